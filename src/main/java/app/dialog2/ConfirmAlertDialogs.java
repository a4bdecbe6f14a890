/*
 * Builds a centered confirmation dialog and wires its buttons to a DialogCallback.
 * showConfirmAlert creates the dialog from the confirm-alert layout and hands it to
 * setupConfirmAlert, which attaches the click and dismiss listeners and then shows it. Both steps
 * log any exception and return null instead of a dialog, so a non-null result is always already
 * showing.
 */
package app.dialog2;

import res.DialogLayouts;
import res.ViewIds;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import callback.DialogCallback;
import log.AppLogger;
import ui.dialog.BaseDialog;

public final class ConfirmAlertDialogs {
    public static final ConfirmAlertDialogs instance = new ConfirmAlertDialogs();

    private ConfirmAlertDialogs() {
    }

    /**
     * Show a confirmation dialog
     *
     * @param activity     Activity to display the dialog
     * @param confirmationListener Listener for user response
     * @return Dialog instance or null if failed
     */
    public static Dialog showConfirmAlert(Activity activity, DialogCallback confirmationListener) {
        // A null activity returns null before any dialog is created.
        if (activity == null) return null;

        try {
            Dialog dialog = BaseDialog.createCenterDialog(
                    activity,
                    DialogLayouts.dialog_confirm_alert,
                    0
            );

            return setupConfirmAlert(activity, dialog, confirmationListener);
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }

    private static Dialog setupConfirmAlert(Activity activity, Dialog dialog, DialogCallback callback) {
        try {
            if (activity == null) return null;

            // Set button listeners
            View btnPositive = dialog.findViewById(ViewIds.btn_positive);
            // A button missing from the layout is skipped rather than causing a failure.
            if (btnPositive != null) {
                // dismiss() after the callback triggers the dismiss listener set below, so a
                // positive click reaches the callback as onPositive followed by onDismiss; the
                // negative button works the same way with onNegative.
                btnPositive.setOnClickListener(v -> {
                    if (callback != null) callback.onPositive();
                    dialog.dismiss();
                });
            }

            View btnNegative = dialog.findViewById(ViewIds.btn_negative);
            if (btnNegative != null) {
                btnNegative.setOnClickListener(v -> {
                    if (callback != null) callback.onNegative();
                    dialog.dismiss();
                });
            }

            // Set before show() so that any dismissal of the dialog, not only the buttons, reports
            // onDismiss to the callback.
            dialog.setOnDismissListener(d -> {
                if (callback != null) callback.onDismiss();
            });

            dialog.show();
            return dialog;
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }
}
