/*
 * Stand-in for the GreedyGame ads SDK's interstitial (an ad service, not rebuilt here): it loads
 * at once, and show() opens and closes it at once through the listener.
 */
package com.greedygame.core.interstitial.general;

import android.content.Context;
import android.util.Log;

public class GGInterstitialAd {
    private final String unitId;
    private GGInterstitialEventsListener listener;
    private boolean loaded;

    public GGInterstitialAd(Context context, String unitId) {
        this.unitId = unitId;
    }

    public void setListener(GGInterstitialEventsListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        loaded = true;
        listener.onAdLoaded();
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        Log.i("GGInterstitialAd", "shown: " + unitId);
        listener.onAdOpened();
        listener.onAdClosed();
    }

    public void destroy() {
        loaded = false;
    }
}
