// Stand-in for the maker's UI kit (common.app.ui.*): the "permission required" dialog with its three steps
// and one button. A plain dialog; the button reports onConfirm, cancel reports onCancel.
package common.app.ui.view.widget.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

public final class PermissionDialogs {
    private PermissionDialogs() {
    }

    public static class Builder {
        String title;
        String message;
        String firstStep;
        String secondStep;
        String thirdStep;
        String buttonText;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setFirstStep(String step) {
            this.firstStep = step;
        }

        public void setSecondStep(String step) {
            this.secondStep = step;
        }

        public void setThirdStep(String step) {
            this.thirdStep = step;
        }

        public void setButtonText(String buttonText) {
            this.buttonText = buttonText;
        }
    }

    public static class PermissionDialog extends DialogFragment {
        private Builder builder = new Builder();
        private PermissionDialogListener listener;

        public PermissionDialog() {
        }

        public PermissionDialog(Builder builder) {
            this.builder = builder;
        }

        public void setListener(PermissionDialogListener listener) {
            this.listener = listener;
        }

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            String text = builder.message + "\n1. " + builder.firstStep + "\n2. " + builder.secondStep + "\n3. " + builder.thirdStep;
            return new AlertDialog.Builder(requireContext()).setTitle(builder.title).setMessage(text)
                    .setPositiveButton(builder.buttonText, (d, w) -> {
                        if (listener != null) listener.onConfirm();
                    })
                    .setNegativeButton(android.R.string.cancel, (d, w) -> {
                        if (listener != null) listener.onCancel();
                    }).create();
        }

        public void show(FragmentManager manager) {
            show(manager, "PermissionDialog");
        }
    }
}
