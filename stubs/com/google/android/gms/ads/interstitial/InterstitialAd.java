// Stand-in for AdMob's InterstitialAd: shown, then closed.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};

    public static void load(Context context, String adUnitId, AdRequest request,
            InterstitialAdLoadCallback cb) {
        MobileAds.standInLoad(() -> cb.onAdLoaded(new InterstitialAd()), cb::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        MobileAds.standInPost(callback::onAdShowedFullScreenContent);
        // Dismissal follows at once; the real ad reports it only after the user closes it.
        MobileAds.standInPost(callback::onAdDismissedFullScreenContent);
    }
}
