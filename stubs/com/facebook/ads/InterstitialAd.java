// Stand-in for Audience Network's InterstitialAd.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd extends FullScreenAd<InterstitialAdListener> {
    /**
     * Context and placement ID are ignored here, unlike the real ad.
     */
    public InterstitialAd(Context context, String placementId) {}

    @Override
    void opened(InterstitialAdListener listener) {
        listener.onInterstitialDisplayed(this);
    }

    @Override
    void closed(InterstitialAdListener listener) {
        listener.onInterstitialDismissed(this);
    }
}
