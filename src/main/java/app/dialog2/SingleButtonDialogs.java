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
 * Bottom sheet with one button that only closes it.
 */
public final class SingleButtonDialogs {
    public static final SingleButtonDialogs instance = new SingleButtonDialogs();

    private SingleButtonDialogs() {
    }

    /**
     * Show a bottom sheet with a single button
     *
     * @param activity    Activity context
     * @param callback    Callback for events
     * @param theme       Theme resource ID
     * @param isCancelable Whether the dialog can be dismissed
     * @return Dialog instance or null if failed
     */
    public static Dialog showSingleButtonDialog(
            Activity activity,
            DialogCallback callback,
            int theme,
            boolean isCancelable) {

        if (activity == null) return null;

        try {
            Dialog bottomSheet = BaseDialog.createBottomSheet(
                    activity,
                    DialogLayouts.dialog_single_button,
                    theme,
                    isCancelable
            );

            // Set button listener
            View btnGo = bottomSheet.findViewById(ViewIds.btn_positive);
            // btn_positive is not null-checked. If the layout lacks it, the exception is caught
            // and logged, and null is returned before show.
            btnGo.setOnClickListener(v -> bottomSheet.dismiss());

            // The button reports nothing itself, so onDismiss is the only event the callback ever
            // receives.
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
