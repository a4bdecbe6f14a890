// Stand-in for the maker's billing wrapper: product details callbacks.
package app.payments.listener;

import com.android.billingclient.api.ProductDetails;

import java.util.List;

public interface ProductDetailsListener {
    void onQueryFailed(String message);

    void onInitFailed(String message);

    void onQueryResult(List<ProductDetails> productDetails);
}
