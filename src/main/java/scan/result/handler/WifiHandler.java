/*
 * Shows a parsed Wi-Fi network as name, password and encryption rows. COPY_PASSWORD is offered
 * only when a password exists. CONNECT_TO_NETWORK copies any password and then launches the intent
 * from connectIntent. That intent picks between the system add-networks screen and the plain Wi-Fi
 * settings, depending on the Android version, the encryption type and whether the suggestion can
 * be built.
 */
package scan.result.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import com.google.zxing.client.result.WifiParsedResult;

import java.util.ArrayList;
import java.util.List;

import action.ResultAction;
import model.ResultItem;
import qrcodereader.barcodescanner.scan.qrscanner.R;
import scan.parse.format.WifiModel;
import scan.result.HandlerConfig;
import scan.result.ResultHandler;

/** A Wi-Fi network: connect offers it to the system (password copied too), else the Wi-Fi settings. */
public final class WifiHandler extends ResultHandler {
    /**
     * The parsed network, taken from the model once; rows, actions and the connect intent all read
     * from it.
     */
    private final WifiParsedResult wifi;

    public WifiHandler(Activity activity, WifiModel model, HandlerConfig config) {
        super(activity, model, config);
        this.wifi = model.getResult();
    }

    @Override
    public List<ResultItem> getItems() {
        List<ResultItem> rows = new ArrayList<>();
        addRow(rows, R.string.row_network_name, wifi.getSsid());
        addRow(rows, R.string.row_password, wifi.getPassword());
        addRow(rows, R.string.row_encryption, wifi.getNetworkEncryption());
        return rows;
    }

    @Override
    public ResultAction[] getActions() {
        // A null or empty password drops the copy-password button, so open networks get three
        // actions instead of four.
        return TextUtils.isEmpty(wifi.getPassword())
                ? new ResultAction[]{ResultAction.CONNECT_TO_NETWORK, ResultAction.SHARE, ResultAction.COPY}
                : new ResultAction[]{ResultAction.CONNECT_TO_NETWORK, ResultAction.COPY_PASSWORD, ResultAction.SHARE, ResultAction.COPY};
    }

    @Override
    public void performAction(ResultAction action) {
        if (action == ResultAction.COPY_PASSWORD) {
            copy(wifi.getPassword());
        } else if (action == ResultAction.CONNECT_TO_NETWORK) {
            // The password goes to the clipboard before the intent is launched, and an empty
            // password is never copied.
            if (!TextUtils.isEmpty(wifi.getPassword())) copy(wifi.getPassword());
            launch(connectIntent());
        } else {
            super.performAction(action);
        }
    }

    private Intent connectIntent() {
        // The type is upper-cased so that wpa and WPA compare alike. A null type becomes "" and so
        // takes the same path as a secured type.
        String type = wifi.getNetworkEncryption() == null ? "" : wifi.getNetworkEncryption().toUpperCase();
        // The add-networks screen is used only from Android R on. WEP types always fall through to
        // the plain Wi-Fi settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && !type.startsWith("WEP")) {
            try {
                WifiNetworkSuggestion.Builder builder = new WifiNetworkSuggestion.Builder()
                        .setSsid(wifi.getSsid()).setIsHiddenSsid(wifi.isHidden());
                // Any non-empty password is set as a WPA2 passphrase unless the type is NOPASS.
                // With no password, the suggestion is built with no passphrase.
                if (!TextUtils.isEmpty(wifi.getPassword()) && !type.equals("NOPASS")) {
                    builder.setWpa2Passphrase(wifi.getPassword());
                }
                ArrayList<WifiNetworkSuggestion> list = new ArrayList<>();
                list.add(builder.build());
                // A one-element list is passed to ACTION_WIFI_ADD_NETWORKS, which asks the user to
                // save that network.
                return new Intent(Settings.ACTION_WIFI_ADD_NETWORKS)
                        .putParcelableArrayListExtra(Settings.EXTRA_WIFI_NETWORK_LIST, list);
            } catch (IllegalArgumentException e) {
                // not a network the system accepts as a suggestion: fall back to the settings
            }
        }
        // This is reached before Android R, for WEP, or when building the suggestion threw, and it
        // opens the Wi-Fi settings with nothing filled in.
        return new Intent(Settings.ACTION_WIFI_SETTINGS);
    }
}
