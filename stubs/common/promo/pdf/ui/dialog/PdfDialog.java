// Stand-in for the maker's promotion kit (common.promo.*): the PDF-app promotion dialog. It shows a plain
// dialog and calls the callback when it closes.
package common.promo.pdf.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public class PdfDialog extends DialogFragment {
    public interface Callback {
        void onClosed();
    }

    private Callback callback;

    public static PdfDialog newInstance(Callback callback) {
        PdfDialog dialog = new PdfDialog();
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext()).setMessage("PDF").setPositiveButton(android.R.string.ok, null).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (callback != null) {
            callback.onClosed();
        }
    }

    public void show(FragmentManager manager) {
        show(manager, "PdfDialog");
    }
}
