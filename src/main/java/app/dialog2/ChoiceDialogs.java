package app.dialog2;

import res.DialogLayouts;
import res.ViewIds;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import callback.DialogCallback;
import log.AppLogger;
import ui.dialog.BaseDialog;

/**
 * Dialog with up to three clickable views, shown either as a bottom sheet or as a centred dialog.
 */
public final class ChoiceDialogs {
    public static final ChoiceDialogs instance = new ChoiceDialogs();

    private ChoiceDialogs() {
    }

    /**
     * Show a dialog with choice buttons
     *
     * @param activity    Activity context
     * @param callback    Callback for button actions
     * @param isBottomSheet Whether to use bottom sheet
     * @param theme       Theme resource ID
     * @param isCancelable Whether the dialog can be dismissed
     * @return Dialog instance or null if failed
     */
    public static Dialog showChoiceDialog(
            Activity activity,
            DialogCallback callback,
            boolean isBottomSheet,
            int theme,
            boolean isCancelable) {

        if (activity == null) return null;

        try {
            Dialog dialog;

            // theme and isCancelable reach only the bottom-sheet branch. The centred dialog is
            // built without them.
            if (isBottomSheet) {
                // Create bottom sheet
                dialog = BaseDialog.createBottomSheet(
                        activity,
                        DialogLayouts.dialog_choice,
                        theme,
                        isCancelable
                );
            } else {
                // Create center dialog
                dialog = BaseDialog.createCenterDialog(
                        activity,
                        DialogLayouts.dialog_choice,
                        0
                );
            }

            // Set up button listeners
            View btnPositive = dialog.findViewById(ViewIds.btn_positive);
            // Each view is optional; views the layout lacks just get no listener.
            if (btnPositive != null) {
                btnPositive.setOnClickListener(v -> {
                    if (callback != null) callback.onPositive();
                    dialog.dismiss();
                });
            }

            TextView titleView = dialog.findViewById(ViewIds.tv_title);
            if (titleView != null) {
                titleView.setOnClickListener(v -> {
                    if (callback != null) callback.onNegative();
                    dialog.dismiss();
                });
            }

            // onNegative runs before dismiss.
            TextView btnNegative = dialog.findViewById(ViewIds.btn_negative);
            if (btnNegative != null) {
                btnNegative.setOnClickListener(v -> {
                    if (callback != null) callback.onNegative();
                    dialog.dismiss();
                });
            }

            // No dismiss listener is set, so closing by back or outside touch calls nothing on the
            // callback, and onDismiss is never called.
            dialog.show();
            return dialog;
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }
}
