/*
 * Debug screen for toggling a stored debug-scan flag and choosing a scan library by the code "ZX",
 * "GV" or "ZB". It also opens sample Wi-Fi dialogs from five buttons. After each check change is
 * written to DebugScanPrefs, the controls are read back from the stored values, so the screen
 * reflects what was saved. The four Wi-Fi variants differ only in the title, message and button
 * text they put into a UiSetting, which a shared showDialog launches.
 */
package qrcodereader.barcodescanner.scan.qrscanner.util.debug;

import android.content.Context;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.Toast;

import wifiutil.lib.ui.view.dialog.wifi.ScanNotFoundDialog;
import wifiutil.lib.ui.view.dialog.wifi.WifiDialog;

import qrcodereader.barcodescanner.scan.qrscanner.R;
import base.BaseActivity;
import qrcodereader.barcodescanner.scan.qrscanner.util.CustomToast;
import util.DimenUtil;

public class DebugScanLibActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    private Switch debugSwitch;
    private RadioButton zxingRadio;
    private RadioButton gvRadio;
    private RadioButton zbarRadio;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_debug_scan_lib;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (compoundButton.getId()) {
            case R.id.switch_is_debug_scan:
                DebugScanPrefs.setDebugScan(this, isChecked);
                break;
            case R.id.rb_scan_zxing:
                // Only the button that becomes checked stores its code; an uncheck event for a
                // radio button leaves the stored library untouched.
                if (isChecked) {
                    DebugScanPrefs.setScanLib(this, "ZX");
                }
                break;
            case R.id.rb_scan_gv:
                if (isChecked) {
                    DebugScanPrefs.setScanLib(this, "GV");
                }
                break;
            case R.id.rb_scan_zbar:
                if (isChecked) {
                    DebugScanPrefs.setScanLib(this, "ZB");
                }
                break;
            default:
                break;
        }
        // Runs after every event, including unknown ids. For example, checking GV stores "GV", and
        // the sync then calls setChecked(true) on the already checked GV button, which changes
        // nothing.
        syncScannerSelection();
    }

    @Override
    protected void initViews() {
        debugSwitch = (Switch) findViewById(R.id.switch_is_debug_scan);
        zxingRadio = (RadioButton) findViewById(R.id.rb_scan_zxing);
        gvRadio = (RadioButton) findViewById(R.id.rb_scan_gv);
        zbarRadio = (RadioButton) findViewById(R.id.rb_scan_zbar);
        // Syncing before the listeners are attached keeps the initial setChecked calls from
        // writing back into DebugScanPrefs.
        syncScannerSelection();
        debugSwitch.setOnCheckedChangeListener(this);
        zxingRadio.setOnCheckedChangeListener(this);
        gvRadio.setOnCheckedChangeListener(this);
        zbarRadio.setOnCheckedChangeListener(this);
        // Every demo button passes false for isWifiEnabled, so each dialog is opened in its
        // Wi-Fi-off state.
        findViewById(R.id.button_1).setOnClickListener(v -> showEnableWifiDialog(this, false));
        findViewById(R.id.button_2).setOnClickListener(v -> showManualEnableWifiDialog(this, false));
        findViewById(R.id.button_3).setOnClickListener(v -> {
            showConnectWifiDialog(this, false);
            try {
                // The toast is laid over the connect dialog at the top of the screen, 120dp down.
                // Failures while building it are logged, so the dialog still stays up.
                CustomToast toast = CustomToast.makeText(this, R.layout.layout_wifi_toast, getResources().getString(R.string.password_copied), Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.TOP, 0, DimenUtil.dpToPx(this, 120.0F));
                toast.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        findViewById(R.id.button_4).setOnClickListener(v -> showManualConnectDialog(this, false));
        findViewById(R.id.button_5).setOnClickListener(v -> showScanNotFoundDialog());
    }

    // Reflects the stored debug flag and scan library; anything other than GV or ZX selects ZBar
    private void syncScannerSelection() {
        debugSwitch.setChecked(DebugScanPrefs.isDebugScan());
        RadioButton selected = zbarRadio;
        if (DebugScanPrefs.getScanLib().equals("GV")) {
            selected = gvRadio;
        } else if (DebugScanPrefs.getScanLib().equals("ZX")) {
            selected = zxingRadio;
        }
        selected.setChecked(true);
    }

    private void showConnectWifiDialog(Context context, boolean isWifiEnabled) {
        WifiDialog.UiSetting uiSetting = new WifiDialog.UiSetting();
        uiSetting.setTitle(context.getResources().getString(R.string.connect_to_wifi));
        uiSetting.setWifiEnabled(isWifiEnabled);
        showDialog(uiSetting);
    }
    /**
     * Same as showConnectWifiDialog, with an added enable-Wi-Fi button label.
     */
    private void showEnableWifiDialog(Context context, boolean isWifiEnabled) {

        WifiDialog.UiSetting uiSetting = new WifiDialog.UiSetting();
        uiSetting.setTitle(context.getResources().getString(R.string.connect_to_wifi));
        uiSetting.setButtonText(context.getResources().getString(R.string.enable_wifi));
        uiSetting.setWifiEnabled(isWifiEnabled);
        showDialog(uiSetting);
    }
    private void showManualConnectDialog(Context context, boolean isWifiEnabled) {
        WifiDialog.UiSetting uiSetting = new WifiDialog.UiSetting();
        uiSetting.setTitle(context.getResources().getString(R.string.tip));
        uiSetting.setMessage(context.getResources().getString(R.string.manually_connect_wifi));
        uiSetting.setWifiEnabled(isWifiEnabled);
        showDialog(uiSetting);
    }

    /**
     * Uses the manual-connect title and message together with the enable-Wi-Fi button label.
     */
    private void showManualEnableWifiDialog(Context context, boolean isWifiEnabled) {


        WifiDialog.UiSetting uiSetting = new WifiDialog.UiSetting();
        uiSetting.setTitle(context.getResources().getString(R.string.tip));
        uiSetting.setMessage(context.getResources().getString(R.string.manually_connect_wifi));
        uiSetting.setButtonText(context.getResources().getString(R.string.enable_wifi));
        uiSetting.setWifiEnabled(isWifiEnabled);
        showDialog(uiSetting);
    }

    private void showScanNotFoundDialog() {
        try {

            // This dialog takes no UiSetting and is launched directly.
            ScanNotFoundDialog.Launcher dialogFragment = new ScanNotFoundDialog.Launcher();
            dialogFragment.show(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * All four Wi-Fi variants end here. Exceptions from building or showing the fragment are
     * logged and not rethrown, so a button press does not crash the screen.
     */
    private void showDialog(WifiDialog.UiSetting uiSetting) {

        try {
            WifiDialog.Launcher dialogFragment = new WifiDialog.Launcher(uiSetting);
            dialogFragment.show(getSupportFragmentManager());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
