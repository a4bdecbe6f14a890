/*
 * Shows two centered dialogs, a confirmation and a tip, built the same way: a static entry point
 * inflates the layout through BaseDialog and passes it to a private setup method on the shared
 * instance. That method sets cancel-on-outside-touch, fills the title from one of two string
 * resources, attaches button and dismiss listeners and calls show(). Both paths return the showing
 * dialog, or null when the context is null or any step throws, logging the exception. The tip
 * variant also fills a detail line and opens the app settings screen after a positive click.
 */
package app.dialog2;

import res.DialogLayouts;
import res.DialogStrings;
import res.ViewIds;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import callback.DialogCallback;
import log.AppLogger;
import ui.dialog.BaseDialog;
import navigation.ActivityHelper;

public final class ConfirmDialogs {
    /**
     * The static entry points go through this instance because the setup methods are instance
     * methods.
     */
    public static final ConfirmDialogs instance = new ConfirmDialogs();

    private ConfirmDialogs() {
    }

    /**
     * Show a confirmation dialog with custom or default title
     *
     * @param context     Context
     * @param useCustomTitle Whether to use custom title
     * @param isCancelable Whether touching outside cancels the dialog
     * @param callback    Callback for events
     * @return Dialog instance or null if failed
     */
    public static Dialog showConfirmDialog(Context context, boolean useCustomTitle, boolean isCancelable, DialogCallback callback) {
        if (context == null) return null;

        try {
            Dialog dialog = BaseDialog.createCenterDialog(
                    context,
                    DialogLayouts.dialog_confirm,
                    0
            );

            return instance.setupConfirmDialog(context, dialog, useCustomTitle, isCancelable, callback);
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }

    private Dialog setupConfirmDialog(Context context, Dialog dialog, boolean useCustomTitle, boolean isCancelable, DialogCallback callback) {
        try {
            if (context == null) return null;

            // Only touches outside the window are governed by isCancelable here; setCancelable is
            // not called, so the back key keeps whatever behavior the created dialog already has.
            dialog.setCanceledOnTouchOutside(isCancelable);

            // The title comes from title_custom when useCustomTitle is true and from title_default
            // otherwise; without a tv_title view the title stays as inflated.
            if (useCustomTitle) {
                // Use custom title from resources
                TextView titleView = dialog.findViewById(ViewIds.tv_title);
                if (titleView != null) {
                    titleView.setText(context.getString(DialogStrings.title_custom));
                }
            } else {
                // Use default title
                TextView titleView = dialog.findViewById(ViewIds.tv_title);
                if (titleView != null) {
                    titleView.setText(context.getString(DialogStrings.title_default));
                }
            }

            // Set button listeners
            View btnPositive = dialog.findViewById(ViewIds.btn_positive);
            if (btnPositive != null) {
                // dismiss() after the callback fires the dismiss listener below, so each button
                // click produces onPositive or onNegative and then onDismiss.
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

            // Registered before show() so dismissals from any source notify the callback.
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


    /**
     * Dismiss handler for the tip dialog; the DialogInterface argument is ignored and only
     * onDismiss is forwarded, with a null callback skipped.
     */
    private void tipDismissed(DialogCallback callback,DialogInterface dialog) {
        if (callback != null) callback.onDismiss();
    }
    /**
     * Show a tip dialog
     *
     * @param context      Context
     * @param useCustomTitle Whether to use custom title
     * @param isCancelable  Whether touching outside cancels the dialog
     * @param callback     Callback for events
     * @return Dialog instance or null if failed
     */




    public static Dialog showTipDialog(Context context, boolean useCustomTitle, boolean isCancelable, DialogCallback callback) {
        if (context == null) return null;

        try {
            Dialog dialog = BaseDialog.createCenterDialog(
                    context,
                    DialogLayouts.dialog_tip,
                    0
            );

            return instance.setupTipDialog(context, dialog, useCustomTitle, isCancelable, callback);
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }

    private Dialog setupTipDialog(Context context, Dialog dialog, boolean customTitle, boolean isCancelable, DialogCallback callback) {
        try {
            if (context == null) return null;

            dialog.setCanceledOnTouchOutside(isCancelable);

            if (customTitle) {
                // Use custom tip text from resources
                TextView titleView = dialog.findViewById(ViewIds.tv_title);
                if (titleView != null) {
                    titleView.setText(context.getString(DialogStrings.title_custom));
                }
            } else {
                // Use default tip text
                TextView titleView = dialog.findViewById(ViewIds.tv_title);
                if (titleView != null) {
                    titleView.setText(context.getString(DialogStrings.title_default));
                }
            }

            // Set up the second tip paragraph
            TextView tipSecondView = dialog.findViewById(ViewIds.tv_tip_detail);
            // The detail line is filled from tip_detail whenever the view exists, whatever
            // customTitle is.
            if (tipSecondView != null) {
                tipSecondView.setText(context.getString(DialogStrings.tip_detail));
            }

            // Set button listeners
            View btnPositive = dialog.findViewById(ViewIds.btn_positive);
            if (btnPositive != null) {
                btnPositive.setOnClickListener(v -> {
                    // The callback runs first, then the dialog is dismissed, and only after that
                    // is the settings screen opened.
                    if (callback != null) callback.onPositive();
                    dialog.dismiss();
                    // The cast requires the context given to showTipDialog to be an Activity;
                    // otherwise this click throws ClassCastException, which the surrounding try
                    // cannot catch because the lambda runs later.
                    ActivityHelper.openAppSettings((Activity) context);
                });
            }

            View btnNegative = dialog.findViewById(ViewIds.btn_negative);
            if (btnNegative != null) {
                btnNegative.setOnClickListener(v -> {
                    if (callback != null) callback.onNegative();
                    dialog.dismiss();
                });
            }
            // Forwards onDismiss through tipDismissed, matching the confirm dialog's inline
            // listener.
            dialog.setOnDismissListener(d -> tipDismissed(callback, d));

            dialog.show();
            return dialog;
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }
}
