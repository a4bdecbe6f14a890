// Stand-in for the maker's billing wrapper: purchase flow callbacks.
package app.payments.listener;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchaseFailed(String message);

    void onPurchased(List<Purchase> purchases);

    void onInitFailed(String message);
}
