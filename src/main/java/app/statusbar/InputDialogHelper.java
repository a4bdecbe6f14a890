package app.statusbar;

import kotlin.jvm.internal.Intrinsics;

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

import kotlin.Unit;

import res.LayoutIds;
import res.StringIds;
import res.Strings;
import res.ViewIds;

public final class InputDialogHelper {
    public static final InputDialogHelper instance = new InputDialogHelper();

    private InputDialogHelper() {
    }

    public static final Dialog showInputDialog(final Context context, final AdItem item) {
        Intrinsics.checkNotNullParameter(context, "");
        try {
            final Dialog dialog = BaseDialog.createCenterDialog(context, LayoutIds.inputDialog, 0);
            final EditText editText = (EditText) dialog.findViewById(ViewIds.inputField);
            dialog.setCanceledOnTouchOutside(false);
            Intrinsics.checkNotNull(editText);
            InputFieldHelper.setup(editText);
            editText.setHint(" " + context.getString(StringIds.inputHint));
            View findViewById = dialog.findViewById(ViewIds.confirmButton);
            Intrinsics.checkNotNullExpressionValue(findViewById, Strings.decode("", ""));
            ClickBinder.bind(findViewById, () -> InputDialogHelper.submitInput$lambda$2$lambda$0(editText, item, dialog, context));
            View findViewById2 = dialog.findViewById(ViewIds.cancelButton);
            Intrinsics.checkNotNullExpressionValue(findViewById2, Strings.decode("", ""));
            ClickBinder.bind(findViewById2, () -> InputDialogHelper.cancelDialog$lambda$3$lambda$1(item, dialog));
            dialog.setOnDismissListener(dialogInterface -> InputDialogHelper.onDialogDismissed$lambda$4(item, dialogInterface));
            editText.post(() -> InputDialogHelper.showKeyboard$lambda$5(editText));
            dialog.show();
            return dialog;
        } catch (Exception e) {
            AppLogger.logError(e);
            return null;
        }
    }

    private static final Unit submitInput$lambda$2$lambda$0(EditText editText, AdItem item, Dialog dialog, Context context) {
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            KeyboardUtil.hideKeyboard(editText);
            if (item != null) {
                item.onSubmit(text);
            }
            dialog.dismiss();
        } else {
            int i = LayoutIds.toast;
            String string = context.getString(StringIds.inputEmpty);
            Intrinsics.checkNotNullExpressionValue(string, Strings.decode("", ""));
            ToastUtil.show(context, i, string);
        }
        KeyboardUtil.hideKeyboard(editText);
        return Unit.INSTANCE;
    }

    private static final Unit cancelDialog$lambda$3$lambda$1(AdItem item, Dialog dialog) {
        if (item != null) {
            item.onCancel();
        }
        dialog.dismiss();
        return Unit.INSTANCE;
    }

    private static final void onDialogDismissed$lambda$4(AdItem item, DialogInterface dialogInterface) {
        if (item != null) {
            item.onDismiss();
        }
    }

    private static final void showKeyboard$lambda$5(EditText editText) {
        KeyboardUtil.showKeyboard(editText);
    }
}
