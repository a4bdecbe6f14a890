// Stand-in for the maker's Wi-Fi UI kit (wifiutil.lib.*): its Wi-Fi dialog. Shows a plain dialog with the
// given title, message and button text; the button opens nothing.
package wifiutil.lib.ui.view.dialog.wifi;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class WifiDialog extends DialogFragment {
    public static class UiSetting {
        String title;
        String message;
        String buttonText;
        boolean wifiEnabled;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }

        public void setWifiEnabled(boolean wifiEnabled) {
            this.wifiEnabled = wifiEnabled;
        }
    }

    public static class Launcher {
        private final UiSetting setting;

        public Launcher(UiSetting setting) {
            this.setting = setting;
        }

        public void show(FragmentManager manager) {
            WifiDialog dialog = new WifiDialog();
            dialog.setting = setting;
            dialog.show(manager, "WifiDialog");
        }
    }

    private UiSetting setting = new UiSetting();

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setTitle(setting.title).setMessage(setting.message)
                .setPositiveButton(setting.buttonText != null ? setting.buttonText : getString(android.R.string.ok), null).create();
    }
}
