/*
 * Shows a centered text-input dialog and routes its outcome to an AdItem. Confirm passes non-empty
 * text to onSubmit, the cancel button calls onCancel, and every dismissal reaches onDismiss
 * through the dismiss listener. A null item is allowed and just means no callbacks. The keyboard
 * is requested through a posted call and hidden again on confirm.
 */
package app.statusbar;

import common.AdItem;
import click.ClickBinder;

import util.KeyboardUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import ui.dialog.BaseDialog;

import log.AppLogger;
import input.InputFieldHelper;
import toast.ToastUtil;

import res.LayoutIds;
import res.StringIds;
import res.ViewIds;

public final class InputDialogHelper {
    public static final InputDialogHelper instance = new InputDialogHelper();

    private InputDialogHelper() {
    }

    /**
     * Returns the shown dialog, or null after logging if building or showing it throws.
     */
    public static final Dialog showInputDialog(final Context context, final AdItem item) {
        try {
            final Dialog dialog = BaseDialog.createCenterDialog(context, LayoutIds.inputDialog, 0);
            final EditText editText = dialog.findViewById(ViewIds.inputField);
            // Touching outside the dialog does not close it. A dismissal that bypasses both
            // buttons reaches the item only as onDismiss.
            dialog.setCanceledOnTouchOutside(false);
            InputFieldHelper.setup(editText);
            editText.setHint(" " + context.getString(StringIds.inputHint));
            View confirmButton = dialog.findViewById(ViewIds.confirmButton);
            ClickBinder.bind(confirmButton, () -> InputDialogHelper.submitInput(editText, item, dialog, context));
            View cancelButton = dialog.findViewById(ViewIds.cancelButton);
            ClickBinder.bind(cancelButton, () -> InputDialogHelper.cancelDialog(item, dialog));
            // Fires for every dismissal, including those after onSubmit or onCancel, so the item
            // gets onDismiss after either of those calls as well.
            dialog.setOnDismissListener(dialogInterface -> InputDialogHelper.onDialogDismissed(item, dialogInterface));
            // Posting defers the keyboard request until after show() below has run and the field
            // is attached.
            editText.post(() -> InputDialogHelper.showKeyboard(editText));
            dialog.show();
            return dialog;
        } catch (Exception e) {
            AppLogger.logError(e);
            return null;
        }
    }

    private static final void submitInput(EditText editText, AdItem item, Dialog dialog, Context context) {
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            KeyboardUtil.hideKeyboard(editText);
            if (item != null) {
                item.onSubmit(text);
            }
            dialog.dismiss();
        } else {
            // Empty input keeps the dialog open and only shows a toast; onSubmit is not called.
            ToastUtil.show(context, LayoutIds.toast, context.getString(StringIds.inputEmpty));
        }
        // Runs on both branches, so the keyboard is also hidden when empty input leaves the dialog
        // open.
        KeyboardUtil.hideKeyboard(editText);
    }

    private static final void cancelDialog(AdItem item, Dialog dialog) {
        if (item != null) {
            item.onCancel();
        }
        dialog.dismiss();
    }

    private static final void onDialogDismissed(AdItem item, DialogInterface dialogInterface) {
        if (item != null) {
            item.onDismiss();
        }
    }

    private static final void showKeyboard(EditText editText) {
        KeyboardUtil.showKeyboard(editText);
    }
}
