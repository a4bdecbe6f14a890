/*
 * Drives Play Billing through BillingClientHelper by querying owned purchases, consuming them and
 * launching a purchase flow. queryPurchases stores each query result in the static
 * cachedPurchases, and cancelPurchases later walks that list to consume every entry, so
 * cancelPurchases does nothing until a query result has arrived. When a completed purchase of the
 * resolved product is found, the subscribe type is set to 101, and each successful consume sets it
 * back to 0. queryProductDetails returns early for subscribed users; otherwise it fetches product
 * details and launches a billing flow whose outcome goes to PurchaseResultListener.
 */
package app.billing;

import app.logging.Analytics;
import log.AppLogger;
import app.dialog2.ErrorAlerts;
import app.messages.DebugMessages;
import app.payments.BillingClientHelper;
import res.Strings;
import config.AppSettings;
import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.payments.listener.ConsumeListener;
import app.payments.listener.ProductDetailsListener;
import app.payments.listener.PurchaseQueryListener;

public final class BillingManager {

    /**
     * Written only by setCachedPurchases and read by cancelPurchases. It is null until the first
     * query result, and a null result resets it to null.
     */
    private static ArrayList<Purchase> cachedPurchases;

    /**
     * The product id string passed to queryProductDetails, resolved once when the class loads.
     */
    private static final String productIds = Strings.resolve("",
            "");

    public static final BillingManager instance = new BillingManager();

    private BillingManager() {
    }

    /**
     * Takes a raw ArrayList, so element types are not checked, and the caller's list is stored as
     * given.
     */
    public static final void setCachedPurchases(ArrayList purchases) {
        cachedPurchases = purchases;
    }

    /**
     * Keeps only entries in the PURCHASED state and skips nulls and pending ones, so [PURCHASED,
     * PENDING, null] yields a one-element list. The input must be non-null.
     */
    private static ArrayList<Purchase> completedPurchases(ArrayList<Purchase> purchases) {
        ArrayList<Purchase> completed = new ArrayList<>();
        for (Purchase purchase : purchases) {
            if (purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                completed.add(purchase);
            }
        }
        return completed;
    }

    /**
     * Consumes every cached purchase whatever its state or product. Each consume reports back
     * asynchronously, and an exception thrown while starting one is logged and stops the loop.
     */
    public static final void cancelPurchases(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        try {
            ArrayList<Purchase> purchases = cachedPurchases;
            if (purchases != null) {
                Iterator iterator = purchases.iterator();
                Intrinsics.checkNotNullExpressionValue(iterator, Strings.resolve("", ""));
                while (iterator.hasNext()) {
                    Object obj = iterator.next();
                    Intrinsics.checkNotNullExpressionValue(obj, Strings.resolve("", ""));
                    Purchase purchase = (Purchase) obj;
                    // A separate listener is created per purchase, so three cached purchases can
                    // produce three messages and three resets.
                    BillingClientHelper.getInstance().consume(activity, purchase, new ConsumeListener() {
                        @Override
                        public void onConsumeFailed(String message) {
                            // Messages go through runOnUiThread, so the UI call runs on the main
                            // thread whatever thread delivers the callback.
                            activity.runOnUiThread(() -> DebugMessages.show(activity,
                                    "cancelPurchase onConsumeFailed: " + message));
                        }

                        @Override
                        public void onConsumed() {
                            // The subscribe type is reset on each successful consume, whichever
                            // product was consumed.
                            AppSettings.getInstance(activity).setSubscribeType(activity, 0);
                            activity.runOnUiThread(() -> DebugMessages.show(activity, Strings.resolve("", "")));
                        }

                        @Override
                        public void onInitFailed(String message) {
                            activity.runOnUiThread(() -> DebugMessages.show(activity,
                                    "cancelPurchase initFailed: " + message));
                        }
                    });
                }
            }
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    public static final void queryPurchases(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            // The query is asynchronous, and the listener keeps the given context for the settings
            // and analytics calls.
            BillingClientHelper.getInstance().queryPurchases(context, new PurchaseQueryListener() {
                @Override
                public void onQueryFailed(String message) {
                    // On a query failure the billing connection is ended before the failure is
                    // logged and recorded.
                    BillingClientHelper.getInstance().endConnection();
                    Log.e(Strings.resolve("", ""), "onQueryFailed == " + message);
                    Analytics.instance.record(context,
                            "queryPurchase onQueryFailed: " + message);
                }

                @Override
                public void onQueryResult(ArrayList<Purchase> purchases) {
                    // The cache is replaced before the null check, so a null result clears any
                    // earlier list.
                    setCachedPurchases(purchases);
                    Log.e(Strings.resolve("", ""),
                            "onQueryResult" + (purchases != null ? purchases.size() : null));
                    if (purchases != null) {
                        // Only completed purchases count. When the product is absent the subscribe
                        // type is left unchanged rather than lowered.
                        boolean isRemoveAd = BillingClientHelper.containsProduct(
                                Strings.resolve("",
                                        ""), completedPurchases(purchases));
                        if (isRemoveAd) {
                            AppSettings.getInstance(context).setSubscribeType(context, 101);
                        }
                        Analytics.instance.record(context,
                                "queryPurchase onQueryResult isRemoveAd=" + isRemoveAd);
                    }
                }

                @Override
                public void onInitFailed(String message) {
                    Log.e(Strings.resolve("", ""), "initFailed == " + message);
                    Analytics.instance.record(context, "queryPurchase initFailed: " + message);
                }
            });
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }

    public static final void queryProductDetails(final Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // For subscribed users this records an event and returns without contacting billing.
        if (AppSettings.isSubscribed()) {
            Analytics.instance.record(activity, Strings.resolve("", ""));
            return;
        }
        try {
            BillingClientHelper.getInstance().queryProductDetails(activity, productIds,
                    Strings.resolve("", ""),
                    new ProductDetailsListener() {
                        @Override
                        public void onQueryFailed(String message) {
                            Intrinsics.checkNotNullParameter(message, Strings.resolve("", ""));
                            Analytics.instance.record(activity, "querySkuDetails onQueryFailed: " + message);
                            // Both failure paths record the message and show an error alert on the
                            // UI thread.
                            activity.runOnUiThread(() -> ErrorAlerts.showErrorAlert(activity));
                        }

                        @Override
                        public void onInitFailed(String message) {
                            Intrinsics.checkNotNullParameter(message, Strings.resolve("", ""));
                            Analytics.instance.record(activity, "querySkuDetails initFailed: " + message);
                            activity.runOnUiThread(() -> ErrorAlerts.showErrorAlert(activity));
                        }

                        @Override
                        public void onQueryResult(List<ProductDetails> productDetails) {
                            Intrinsics.checkNotNullParameter(productDetails, Strings.resolve("", ""));
                            Analytics.instance.record(activity, "querySkuDetails onQueryResult: " + productDetails);
                            ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();
                            // One ProductDetailsParams is built per returned product, and an empty
                            // result launches no flow and shows nothing.
                            for (ProductDetails productDetail : productDetails) {
                                productDetailsParamsList.add(BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetail)
                                        .build());
                            }
                            if (!productDetailsParamsList.isEmpty()) {
                                BillingClientHelper billing = BillingClientHelper.getInstance();
                                // The purchase outcome is delivered to a new
                                // PurchaseResultListener bound to this activity.
                                billing.launchBillingFlow(activity, productDetailsParamsList, new PurchaseResultListener(activity));
                            }
                        }
                    });
        } catch (Exception e) {
            AppLogger.logError(e);
        }
    }
}
