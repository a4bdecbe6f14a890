/*
 * Receives the outcome of a billing flow for one activity. Failures are recorded to Analytics with
 * their message. A result holding at least one PURCHASED entry sets the subscribe type to 101 and
 * records the success.
 */
package app.billing;

import app.logging.Analytics;
import res.Strings;
import config.AppSettings;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;

import com.android.billingclient.api.Purchase;

import java.util.List;

import app.payments.listener.PurchaseListener;

public final class PurchaseResultListener implements PurchaseListener {
    final Activity activity;

    PurchaseResultListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPurchaseFailed(String message) {
        Intrinsics.checkNotNullParameter(message, Strings.resolve("", ""));
        Analytics.instance.record(activity, "startBilling: onPurchaseFailed: " + message);
    }

    @Override
    public void onPurchased(List<Purchase> purchases) {
        // A null list, or one holding only pending or null entries, leaves settings untouched and
        // records nothing.
        if (!hasCompletedPurchase(purchases)) {
            return;
        }
        AppSettings.getInstance(activity).setSubscribeType(activity, 101);
        Analytics.instance.record(activity, Strings.resolve("", ""));
    }

    /**
     * Returns at the first PURCHASED entry. A null list gives false, and null entries are skipped.
     */
    private static boolean hasCompletedPurchase(List<Purchase> purchases) {
        if (purchases == null) {
            return false;
        }
        for (Purchase purchase : purchases) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onInitFailed(String message) {
        Intrinsics.checkNotNullParameter(message, Strings.resolve("", ""));
        Analytics.instance.record(activity, "startBilling: initFailed: " + message);
    }

}
