package app.dialog2;

import res.DialogLayouts;
import res.ViewIds;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import callback.DialogCallback;
import log.AppLogger;
import ui.dialog.BaseDialog;

/**
 * Bottom sheet with positive and negative buttons, both required in the layout.
 */
public final class TwoButtonDialogs {
    public static final TwoButtonDialogs instance = new TwoButtonDialogs();

    private TwoButtonDialogs() {
    }

    /**
     * Show a bottom sheet with two buttons
     *
     * @param activity    Activity context
     * @param callback    Callback for button actions
     * @param theme       Theme resource ID
     * @param isCancelable Whether the dialog can be dismissed
     * @return Dialog instance or null if failed
     */
    public static Dialog showTwoButtonDialog(
            Activity activity,
            int theme,
            boolean isCancelable,
            DialogCallback callback) {

        if (activity == null) return null;

        try {
            Dialog bottomSheet = BaseDialog.createBottomSheet(
                    activity,
                    DialogLayouts.dialog_two_button,
                    theme,
                    isCancelable
            );

            // Set button listeners
            View btnPositive = bottomSheet.findViewById(ViewIds.btn_positive);
            // The view is not null-checked; a missing button throws, and the catch returns null
            // before show. The callback runs before dismiss.
            btnPositive.setOnClickListener(v -> {
                if (callback != null) callback.onPositive();
                bottomSheet.dismiss();
            });

            View btnNegative = bottomSheet.findViewById(ViewIds.btn_negative);
            btnNegative.setOnClickListener(v -> {
                if (callback != null) callback.onNegative();
                bottomSheet.dismiss();
            });

            // Fires after either button handler as well as on other closes, so a click yields two
            // callback events.
            bottomSheet.setOnDismissListener(dialog -> {
                if (callback != null) {
                    callback.onDismiss();
                }
            });

            bottomSheet.show();
            return bottomSheet;
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }
}
