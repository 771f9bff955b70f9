/*
 * Stand-in for Google Play Billing's client (a billing service, not rebuilt here), with only the
 * members that VIpActivity calls. It connects at once and answers every purchase unpaid; only a
 * test's own call to setPaidForTest(true) makes it answer paid.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.Collections;

public class BillingClient {
    private static boolean paid;
    private final PurchasesUpdatedListener listener;

    public static final class BillingResponseCode {
        public static final int OK = 0;
        public static final int BILLING_UNAVAILABLE = 3;
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
    }

    /** For tests only: whether purchases from now on complete. */
    public static void setPaidForTest(boolean paidForTest) {
        paid = paidForTest;
    }

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(paid ? BillingResponseCode.OK : BillingResponseCode.BILLING_UNAVAILABLE);
        // The listener hears the result before this returns, unlike Play Billing, where it comes
        // after the purchase screen.
        listener.onPurchasesUpdated(result, paid ? Collections.singletonList(new Purchase(params.getSku())) : null);
        return result;
    }

    public void endConnection() {
    }

    public static class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}
