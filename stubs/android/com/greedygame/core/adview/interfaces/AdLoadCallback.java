/* Stand-in for the GreedyGame ads SDK: the banner's load callback. */
package com.greedygame.core.adview.interfaces;

import com.greedygame.core.adview.modals.AdRequestErrors;

public interface AdLoadCallback {
    void onAdLoaded();

    void onAdLoadFailed(AdRequestErrors errorCode);

    void onUiiOpened();

    void onUiiClosed();

    void onReadyForRefresh();
}
