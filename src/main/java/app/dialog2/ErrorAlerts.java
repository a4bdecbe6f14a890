/*
 * Shows a standard AlertDialog with a fixed error title, message and OK button; a null context
 * shows nothing, and any failure while building or showing it is logged.
 */
package app.dialog2;

import res.DialogStrings;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import log.AppLogger;

public final class ErrorAlerts {
    public static final ErrorAlerts instance = new ErrorAlerts();

    private ErrorAlerts() {
    }

    /**
     * Display a general error AlertDialog
     *
     * @param context Context to display the AlertDialog
     */
    public static void showErrorAlert(Context context) {
        if (context == null) return;

        try {
            // The OK button has no listener because AlertDialog buttons dismiss the dialog
            // themselves, so OK simply closes it.
            new AlertDialog.Builder(context)
                    .setTitle(DialogStrings.error_title)
                    .setMessage(DialogStrings.error_message)
                    .setPositiveButton(DialogStrings.ok, null)
                    .show();
        } catch (Exception e) {
            AppLogger.logException(e);
        }
    }
}
