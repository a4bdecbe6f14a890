/*
 * Shows a bottom-sheet dialog with confirm and cancel buttons and passes the user's choice to an
 * optional listener. showDialog builds the sheet, wires the buttons through setupButtons, logs an
 * analytics event and shows it. Every button handler logs an event and then dismisses the dialog.
 * The confirm and cancel handlers call the listener first, if it is non-null. Buttons missing from
 * the layout are skipped.
 */
package app.dialog3;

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
    public static final Factory Companion = new Factory();
    private final Activity activity;
    private final ChoiceListener listener;

    /**
     * Listener for the user's choice. It may be null, and the click handlers then only dismiss.
     */
    public interface ChoiceListener {
        void onConfirm();

        void onCancel();
    }

    public static final class Factory {
        private Factory() {
        }

        public final ChoiceDialog create(Activity activity, ChoiceListener listener) {
            return new ChoiceDialog(activity, listener);
        }
    }

    public ChoiceDialog(Activity activity, ChoiceListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Handles the back button. It dismisses without notifying the listener, unlike confirm and
     * cancel.
     */
    private static final void dismissOnClick(Dialog dialog, View v) {
        AnalyticsLogger.logFailPopup(Strings.decode("", ""));
        dialog.dismiss();
    }

    private static final void showView(View v) {
        v.setVisibility(View.VISIBLE);
    }

    private static final void onConfirmClick(ChoiceDialog choiceDialog, Dialog dialog, View v) {
        AnalyticsLogger.logFailPopup(Strings.decode("", ""));
        ChoiceListener choiceListener = choiceDialog.listener;
        if (choiceListener != null) {
            // The listener runs before dismiss, so it sees the dialog still open.
            choiceListener.onConfirm();
        }
        dialog.dismiss();
    }

    private static final void onCancelClick(ChoiceDialog choiceDialog, Dialog dialog, View v) {
        AnalyticsLogger.logFailPopup(Strings.decode("", ""));
        ChoiceListener choiceListener = choiceDialog.listener;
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
        View backBtnView = dialog.findViewById(ViewIds.backButton);
        if (backBtnView != null) {
            backBtnView.setOnClickListener((v) -> dismissOnClick(dialog, v));
        }

        // The back button only becomes visible after a delay
        if (backBtnView != null) {
            // 2000L is in milliseconds, so the button appears after two seconds. Its click handler
            // is already attached before then.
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
        // The background color is resolved from the activity's theme.
        Dialog dialog = BaseDialog.createBottomSheet(context, LayoutIds.choiceDialog, context.getColor(ColorIds.dialogColor), false);
        // Buttons are wired before show, so the handlers exist when the dialog first appears.
        setupButtons(dialog);
        AnalyticsLogger.logFailPopup(Strings.decode("", ""));
        dialog.show();
    }
}
