// Stand-in for the maker's Play Billing wrapper (Play Billing cannot be had here). It answers unpaid:
// the account owns no purchases, the store lists no products, and a purchase flow ends cancelled.
// Nothing here completes a purchase. Every answer is posted on the main looper.
package app.payments;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import app.payments.listener.ConsumeListener;
import app.payments.listener.ProductDetailsListener;
import app.payments.listener.PurchaseListener;
import app.payments.listener.PurchaseQueryListener;

public class BillingClientHelper {
    private static final BillingClientHelper instance = new BillingClientHelper();

    public static BillingClientHelper getInstance() {
        return instance;
    }

    public static boolean containsProduct(String productId, List<Purchase> purchases) {
        for (Purchase purchase : purchases) {
            if (purchase.getProducts().contains(productId)) {
                return true;
            }
        }
        return false;
    }

    public void queryPurchases(Context context, PurchaseQueryListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onQueryResult(new ArrayList<>()));
    }

    public void queryProductDetails(Activity activity, String productIds, String productType, ProductDetailsListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onQueryFailed("ITEM_UNAVAILABLE: no products for " + productIds));
    }

    public void launchBillingFlow(Activity activity, List<BillingFlowParams.ProductDetailsParams> params, PurchaseListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onPurchaseFailed("USER_CANCELED"));
    }

    public void consume(Activity activity, Purchase purchase, ConsumeListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onConsumeFailed("ITEM_NOT_OWNED"));
    }

    public void endConnection() {
    }
}
