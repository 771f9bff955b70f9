/*
 * Checks the VIP purchase path, from HomeActivity's profile button through VIpActivity's buy
 * button, with a BillingClient whose purchases complete only after setPaidForTest(true). Each test
 * reads the status text, the "active" value in the MY_PREFS_NAME shared preferences, and the
 * number of GGInterstitialAd log entries after a tap on Home's more4 link. unpaid clears the
 * static paid flag after each test.
 */
package com.garbelix.musicdownload;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VipTest extends JamendoTest {

    @After
    public void unpaid() {
        // The flag is static and outlives a test, so without this reset a paid test would make
        // later purchases succeed.
        BillingClient.setPaidForTest(false);
    }

    static String buy() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.profile).performClick();
        // VIpActivity is built from the intent that the profile tap recorded, not from a fresh
        // intent.
        VIpActivity vip = Robolectric.buildActivity(VIpActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        vip.findViewById(R.id.buy).performClick();
        return ((TextView) vip.findViewById(R.id.status)).getText().toString();
    }

    /** Taps Home's top-tracks link and gives how many interstitials that showed. */
    static int interstitialsOnAGatedTap() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.more4).performClick();
        assertEquals(TopTrackActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Counts log entries under the interstitial tag. The tap must start TopTrackActivity
        // whether or not an ad ran.
        return ShadowLog.getLogsForTag("GGInterstitialAd").size();
    }

    static String active() {
        // Gives "no" when the purchase never wrote the value.
        return RuntimeEnvironment.getApplication().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).getString("active", "no");
    }

    @Test
    public void unpaidBuyingKeepsTheAds() {
        assertEquals("The purchase was not completed: ads stay on.", buy());
        assertEquals("no", active());
        // Unpaid: the status says the purchase failed, the flag stays "no", and the gated tap logs
        // one interstitial.
        assertEquals(1, interstitialsOnAGatedTap());
    }

    @Test
    public void aCompletedPurchaseTurnsTheAdsOff() {
        BillingClient.setPaidForTest(true);
        // Paid: the flag becomes "yes", and the same tap then logs no interstitial.
        assertEquals("VIP is active: no ads.", buy());
        assertEquals("yes", active());
        assertEquals(0, interstitialsOnAGatedTap());
    }
}
