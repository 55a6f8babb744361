/*
 * Stand-in for the Play Billing library's BillingClient. There is no store here: the client
 * connects, owns only the purchases that a test's own call to addOwnedPurchase gives it, and
 * every purchase flow ends with BILLING_UNAVAILABLE, so the user stays unpaid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class BillingClient {

    public static final int OK = 0;
    public static final int BILLING_UNAVAILABLE = 3;
    public static final int ITEM_NOT_OWNED = 8;

    private static final List<Purchase> ownedPurchases = new ArrayList<>();

    private final PurchasesUpdatedListener listener;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** For tests only: the store reports this purchase as owned. */
    public static void addOwnedPurchase(Purchase purchase) {
        ownedPurchases.add(purchase);
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // Answers OK at once on the calling thread, unlike the real client, which binds to the
        // Play Store and answers later.
        stateListener.onBillingSetupFinished(OK);
    }

    public List<Purchase> queryPurchases(String skuType) {
        return new ArrayList<>(ownedPurchases);
    }

    public int launchBillingFlow(Activity activity, String sku, String skuType) {
        listener.onPurchasesUpdated(BILLING_UNAVAILABLE, null);
        return BILLING_UNAVAILABLE;
    }

    public void consumeAsync(String purchaseToken, ConsumeResponseListener consumeListener) {
        boolean owned = ownedPurchases.removeIf(p -> p.getPurchaseToken().equals(purchaseToken));
        consumeListener.onConsumeResponse(owned ? OK : ITEM_NOT_OWNED, purchaseToken);
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
