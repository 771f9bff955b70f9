/* Stand-in for the GreedyGame ads SDK: why an ad failed to load. */
package com.greedygame.core.adview.modals;

public enum AdRequestErrors {
    NO_FILL
}
