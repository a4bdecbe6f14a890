package app.dialog3;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import app.billing.AnalyticsLogger;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;

import res.ColorIds;
import res.LayoutIds;
import res.Strings;
import res.ViewIds;

import ui.dialog.BaseDialog;

public final class ChoiceDialog {
    public static final Factory Companion = new Factory(null);
    private final Activity activity;
    private final ChoiceListener listener;

    public interface ChoiceListener {
        void onConfirm();

        void onCancel();
    }

    public static final class Factory {
        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        // Falls back to no listener when bit 2 of the mask is set
        public static ChoiceDialog createWithDefaults(Factory factory, Activity activity, ChoiceListener listener, int mask, Object marker) {
            return factory.create(activity, (mask & 2) != 0 ? null : listener);
        }

        private Factory() {
        }

        public final ChoiceDialog create(Activity activity, ChoiceListener listener) {
            Intrinsics.checkNotNullParameter(activity, "activity");
            return new ChoiceDialog(activity, listener);
        }
    }

    public ChoiceDialog(Activity activity, ChoiceListener listener) {
        Intrinsics.checkNotNullParameter(activity, Strings.decode("", ""));
        this.activity = activity;
        this.listener = listener;
    }

    private static final void dismissOnClick(Dialog dialog, View v) {
        AnalyticsLogger.logFailPopup(Strings.decode("", ""));
        dialog.dismiss();
    }

    private static final void showView(View v) {
        v.setVisibility(0);
    }

    private static final void onConfirmClick(ChoiceDialog this$0, Dialog dialog, View v) {
        AnalyticsLogger.logFailPopup(Strings.decode("", ""));
        ChoiceListener choiceListener = this$0.listener;
        if (choiceListener != null) {
            choiceListener.onConfirm();
        }
        dialog.dismiss();
    }

    private static final void onCancelClick(ChoiceDialog this$0, Dialog dialog, View v) {
        AnalyticsLogger.logFailPopup(Strings.decode("", ""));
        ChoiceListener choiceListener = this$0.listener;
        if (choiceListener != null) {
            choiceListener.onCancel();
        }
        dialog.dismiss();
    }

    private static final void onCloseClick(Dialog dialog, View v) {
        AnalyticsLogger.logFailPopup(Strings.decode("", ""));
        dialog.dismiss();
    }

    public final void setupButtons(Dialog dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        View backBtnView = dialog.findViewById(ViewIds.backButton);
        if (backBtnView != null) {
            backBtnView.setOnClickListener((v) -> dismissOnClick(dialog, v));
        }

        // The back button only becomes visible after a delay
        if (backBtnView != null) {
            backBtnView.postDelayed(() -> showView(backBtnView), 2000L);
        }

        View confirmBtnView = dialog.findViewById(ViewIds.confirmButton);
        if (confirmBtnView != null) {
            confirmBtnView.setOnClickListener((v) -> onConfirmClick(this, dialog, v));
        }

        View cancelBtnView = dialog.findViewById(ViewIds.cancelButton);
        if (cancelBtnView != null) {
            cancelBtnView.setOnClickListener((v) -> onCancelClick(this, dialog, v));
        }

        View closeBtnView = dialog.findViewById(ViewIds.closeButton);
        if (closeBtnView != null) {
            closeBtnView.setOnClickListener((v) -> onCloseClick(dialog, v));
        }
    }

    public final void showDialog() {
        Context context = this.activity;
        Dialog dialog = BaseDialog.createBottomSheet(context, LayoutIds.choiceDialog, context.getColor(ColorIds.dialogColor), false);
        setupButtons(dialog);
        AnalyticsLogger.logFailPopup(Strings.decode("", ""));
        dialog.show();
    }
}
