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
public final class SimpleDialogs {
    public static final SimpleDialogs instance = new SimpleDialogs();

    private SimpleDialogs() {
    }

    /**
     * Show a simple bottom sheet dialog with one button
     *
     * @param activity    Activity context
     * @param theme       Theme resource ID
     * @param isCancelable Whether the dialog can be dismissed
     * @param callback     Callback for dismiss action
     * @return Dialog instance or null if failed
     */
    public static Dialog showSimpleDialog(
            Activity activity,
            int theme,
            boolean isCancelable,
            DialogCallback callback) {

        // Any exception while building or showing the sheet, including one caused by a null
        // activity, is logged and returned as null.
        try {
            Dialog bottomSheet = BaseDialog.createBottomSheet(
                    activity,
                    DialogLayouts.dialog_simple,
                    theme,
                    isCancelable
            );

            // Set button listener
            View btnPositive = bottomSheet.findViewById(ViewIds.btn_positive);
            // The button reports nothing itself; the callback learns of the close only through
            // onDismiss.
            btnPositive.setOnClickListener(v -> bottomSheet.dismiss());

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
