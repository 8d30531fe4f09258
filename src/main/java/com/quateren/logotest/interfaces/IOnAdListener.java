/*
 * Lets a screen ask its host to show an interstitial ad without depending on the activity type.
 */
package com.quateren.logotest.interfaces;

public interface IOnAdListener {
    void showInterstitialAd();
}
