package com.symedor.multivideoplayer.interfaces;

/**
 * Screen callbacks of the older screens; each screen overrides the one it uses.
 */
public interface ActivityContract {
    default void refreshAd() {
    }

    default void onViewReady() {
    }
}
