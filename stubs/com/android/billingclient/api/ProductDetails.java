// Stand-in for Play Billing's ProductDetails (the store has no products here, so none are made).
package com.android.billingclient.api;

public class ProductDetails {
    ProductDetails() {
    }
}
