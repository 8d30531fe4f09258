/*
 * Callback fired when an interstitial ad that was shown is closed.
 */
package com.quateren.logotest.interfaces;

public interface InterstitialShowCallback {
    void onClosed();
}
