/*
 * Stand-in for the Play Billing library's Purchase, with the member names this app uses.
 */
package com.android.billingclient.api;

public class Purchase {

    private final String sku;
    private final String purchaseToken;

    public Purchase(String sku, String purchaseToken) {
        this.sku = sku;
        this.purchaseToken = purchaseToken;
    }

    /** The purchase token. */
    public String c() {
        return purchaseToken;
    }

    /** The product id. */
    public String e() {
        return sku;
    }
}
