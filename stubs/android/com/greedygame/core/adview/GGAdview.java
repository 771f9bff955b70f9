/*
 * Stand-in for the GreedyGame ads SDK's banner view (an ad service, not rebuilt here): a plain
 * view usable in layouts that reports a loaded ad at once and shows nothing.
 */
package com.greedygame.core.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.greedygame.core.adview.interfaces.AdLoadCallback;

public class GGAdview extends View {
    public GGAdview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdLoadCallback callback) {
        callback.onAdLoaded();
    }
}
