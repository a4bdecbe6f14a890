package app.dialog2;

import res.DialogLayouts;
import res.DialogStrings;
import res.ViewIds;

import android.app.Activity;
import android.app.Dialog;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import callback.DialogCallback;
import log.AppLogger;
import ui.dialog.BaseDialog;

/**
 * Bottom sheet whose title and description come from string resources containing HTML markup.
 */
public final class HtmlDialogs {
    public static final HtmlDialogs instance = new HtmlDialogs();

    private HtmlDialogs() {}

    /**
     * Show HTML dialog with formatted text
     *
     * @param activity Activity context
     * @param theme Theme resource ID
     * @param isCancelable Whether dialog can be canceled by user
     * @param callback Callback for dialog dismiss
     * @return The dialog instance
     */
    public static Dialog showHtmlDialog(Activity activity, int theme, boolean isCancelable, DialogCallback callback) {
        if (activity == null) return null;

        try {
            Dialog bottomSheet = BaseDialog.createBottomSheet(
                    activity,
                    DialogLayouts.dialog_html,
                    theme,
                    isCancelable
            );

            // Setup HTML text using appropriate method based on Android version
            TextView titleView = bottomSheet.findViewById(ViewIds.tv_html_title);
            // Neither view is null-checked; a layout without them throws, and the catch returns
            // null.
            TextView descView = bottomSheet.findViewById(ViewIds.tv_html_description);

            // The flag overload exists only from API 24 (N). Older releases take the one-argument
            // form, and legacy mode keeps the markup rendered the same way on both paths.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                titleView.setText(Html.fromHtml(
                        activity.getString(DialogStrings.html_title),
                        Html.FROM_HTML_MODE_LEGACY
                ));
                descView.setText(Html.fromHtml(
                        activity.getString(DialogStrings.html_description),
                        Html.FROM_HTML_MODE_LEGACY
                ));
            } else {
                titleView.setText(Html.fromHtml(
                        activity.getString(DialogStrings.html_title)
                ));
                descView.setText(Html.fromHtml(
                        activity.getString(DialogStrings.html_description)
                ));
            }

            // Setup button listener
            View btnGo = bottomSheet.findViewById(ViewIds.btn_positive);
            // The button only closes the sheet; the callback hears nothing but onDismiss.
            btnGo.setOnClickListener(view -> bottomSheet.dismiss());

            // Setup dismiss listener
            bottomSheet.setOnDismissListener(dialog -> {
                // Fires for the button and for any other close allowed by isCancelable.
                if (callback != null) callback.onDismiss();
            });

            bottomSheet.show();
            return bottomSheet;
        } catch (Exception e) {
            AppLogger.logException(e);
            return null;
        }
    }
}
