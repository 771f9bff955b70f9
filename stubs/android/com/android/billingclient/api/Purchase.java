/* Stand-in for Google Play Billing: a completed purchase. */
package com.android.billingclient.api;

public class Purchase {
    private final String sku;

    public static final class PurchaseState {
        public static final int PURCHASED = 1;
    }

    Purchase(String sku) {
        this.sku = sku;
    }

    public String getSku() {
        return sku;
    }

    /**
     * Always PURCHASED here; Play Billing can report PENDING.
     */
    public int getPurchaseState() {
        return PurchaseState.PURCHASED;
    }
}
