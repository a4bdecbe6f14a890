/*
 * Offers removing ads in a dialog. The subscription state is checked when the confirm button is
 * pressed, not when the dialog opens. A user who is already subscribed goes straight to the
 * listener with a result code. Otherwise BillingManager's product query runs, and this class
 * reports nothing to the listener. Cancel only closes the dialog, and every way the dialog closes
 * reaches onDismiss, including after the confirm button.
 */
package tools;

import android.app.Activity;
import android.app.AlertDialog;

import app.billing.BillingManager;

import config.AppSettings;

import res.StringIds;

/** The remove-ads offer: confirming starts the no-ads purchase; a screen already paid gets the result at once. */
public final class RemoveAdsDialog {
    /** The screen that offers it. */
    public enum Source {
        CREATE_RESULT
    }

    public interface Listener {
        void onResult(int code);

        void onDismiss();
    }

    private RemoveAdsDialog() {
    }

    public static void show(Activity activity, Source source, Listener listener) {
        new AlertDialog.Builder(activity)
                .setTitle(StringIds.create_remove_ads)
                .setMessage(StringIds.create_remove_ads_message)
                .setPositiveButton(StringIds.create_remove_ads, (dialog, which) -> {
                    if (AppSettings.isSubscribed()) {
                        listener.onResult(101);
                    } else {
                        BillingManager.queryProductDetails(activity);
                    }
                })
                .setNegativeButton(StringIds.cancel, null)
                .setOnDismissListener(dialog -> listener.onDismiss())
                .show();
    }
}
