/*
 * Shows the current status from the preferences, builds a BillingClient whose listener records a
 * successful purchase, and connects it. The buy button stays disabled until setup reports OK and
 * is disabled again if the service disconnects. A tap launches the purchase flow for the single
 * in-app product. The result arrives in onPurchasesUpdated, which updates both the preference and
 * the status text. The connection is ended in onDestroy.
 */
package com.garbelix.musicdownload;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import java.util.List;

/**
 * Sells ad-free use through Google Play Billing. A completed purchase stores "active" = "yes" in
 * the "MY_PREFS_NAME" preferences, which every screen reads to skip its interstitial; anything
 * else leaves it as it was.
 */
public class VIpActivity extends AppCompatActivity {
    /**
     * The one in-app product id, used both to launch the flow and to recognise its purchase.
     */
    static final String SKU = "vip";
    BillingClient billingClient;
    TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        Typeface tf = Typeface.createFromAsset(getAssets(), "fonts/roboto.ttf");
        status = findViewById(R.id.status);
        status.setTypeface(tf);
        final SharedPreferences prefs = getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE);
        // A missing key defaults to "no"; any other stored value, "yes" included, shows the active
        // text.
        status.setText(prefs.getString("active", "no").equals("no") ? R.string.vip_offer : R.string.vip_active);

        billingClient = BillingClient.newBuilder(this).setListener(new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
                // Starts false, so a cancelled, failed or empty update reports failure.
                boolean bought = false;
                if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        // OR-accumulates over all purchases, so one matching item in the PURCHASED
                        // state is enough; a pending one does not count.
                        bought |= SKU.equals(purchase.getSku()) && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED;
                    }
                }
                if (bought) {
                    // apply writes asynchronously to the same key that other screens read.
                    prefs.edit().putString("active", "yes").apply();
                }
                // Every update that is not a completed purchase, a user cancel included, shows the
                // failure text.
                status.setText(bought ? R.string.vip_active : R.string.vip_failed);
            }
        }).enablePendingPurchases().build();

        final View buy = findViewById(R.id.buy);
        // Disabled until setup succeeds, because launching the flow needs a connected client.
        buy.setEnabled(false);
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billingClient.launchBillingFlow(VIpActivity.this,
                        BillingFlowParams.newBuilder().setSku(SKU).setType(BillingClient.SkuType.INAPP).build());
            }
        });
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                buy.setEnabled(result.getResponseCode() == BillingClient.BillingResponseCode.OK);
            }

            @Override
            public void onBillingServiceDisconnected() {
                buy.setEnabled(false);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingClient.endConnection();
    }
}
