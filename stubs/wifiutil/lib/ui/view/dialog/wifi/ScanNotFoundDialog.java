// Stand-in for the maker's Wi-Fi UI kit (wifiutil.lib.*): its "no code found" dialog, a plain dialog.
package wifiutil.lib.ui.view.dialog.wifi;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class ScanNotFoundDialog extends DialogFragment {
    public static class Launcher {
        public void show(FragmentManager manager) {
            new ScanNotFoundDialog().show(manager, "ScanNotFoundDialog");
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage("No code found").setPositiveButton(android.R.string.ok, null).create();
    }
}
