package app.dialog2;

import res.DialogLayouts;
import res.ViewIds;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import log.AppLogger;
import ui.dialog.BaseDialog;

/**
 * Bottom sheet offering two actions and a cancel button.
 */
public final class OptionDialogs {
    public static final OptionDialogs instance = new OptionDialogs();

    private OptionDialogs() {
    }

    /**
     * Interface for option events
     */
    public interface OptionListener {
        /**
         * Each option fires before the sheet is dismissed.
         */
        void onFirstOption();
        void onSecondOption();
    }

    /**
     * Show an option dialog with two action options
     *
     * @param context     Context
     * @param theme        Theme resource ID
     * @param isCancelable  Whether the dialog can be dismissed
     * @param optionListener Listener for option selections
     * @return Dialog instance or null if failed
     */
    public static Dialog showOptionDialog(Context context, int theme, boolean isCancelable, OptionListener optionListener) {
        // A null context returns null before inflating.
        if (context== null) return null;

        try {
            Dialog bottomSheet = BaseDialog.createBottomSheet(
                    context,
                    DialogLayouts.dialog_option,
                    theme,
                    isCancelable
            );

            // Set option listeners
            View option1 = bottomSheet.findViewById(ViewIds.btn_option_first);
            // None of the three buttons is null-checked; a missing one throws, and the catch
            // returns null before show.
            option1.setOnClickListener(v -> {
                if (optionListener != null) optionListener.onFirstOption();
                bottomSheet.dismiss();
            });

            View option2 = bottomSheet.findViewById(ViewIds.btn_option_second);
            option2.setOnClickListener(v -> {
                if (optionListener != null) optionListener.onSecondOption();
                bottomSheet.dismiss();
            });

            // Set cancel button
            View cancelButton = bottomSheet.findViewById(ViewIds.btn_cancel);
            // Cancel only dismisses. With no dismiss listener set, the listener hears nothing on
            // cancel, back or outside touch.
            cancelButton.setOnClickListener(v -> bottomSheet.dismiss());

            bottomSheet.show();
            return bottomSheet;
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }
}
