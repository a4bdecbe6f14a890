// Stand-in for the maker's billing wrapper: purchase query callbacks.
package app.payments.listener;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

public interface PurchaseQueryListener {
    void onQueryFailed(String message);

    void onQueryResult(ArrayList<Purchase> purchases);

    void onInitFailed(String message);
}
