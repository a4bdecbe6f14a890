/*
 * Builds a centred loading dialog from the dialog_loading layout and returns it without showing
 * it.
 */
package app.dialog2;

import res.DialogLayouts;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;

import log.AppLogger;
import ui.dialog.BaseDialog;

/**
 * Centred progress dialog; the caller shows and dismisses it. Back cancels it, a touch outside does not.
 */
public final class LoadingDialogs {
    private LoadingDialogs() {
    }

    public static Dialog create(Activity activity, DialogInterface.OnCancelListener cancelListener) {
        // The method returns null when there is no activity or when building the dialog throws, so
        // callers must check before calling show().
        if (activity == null) return null;

        try {
            Dialog dialog = BaseDialog.createCenterDialog(activity, DialogLayouts.dialog_loading, 0);
            // Only the back key cancels the dialog, and cancelListener then runs.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(cancelListener);
            return dialog;
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }
}
