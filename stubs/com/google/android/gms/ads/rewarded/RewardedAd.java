// Stand-in for AdMob's RewardedAd: shown, rewarded, closed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};

    public static void load(Context context, String adUnitId, AdRequest request,
            RewardedAdLoadCallback cb) {
        MobileAds.standInLoad(() -> cb.onAdLoaded(new RewardedAd()), cb::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        MobileAds.standInPost(callback::onAdShowedFullScreenContent);
        // Every show grants a fixed reward here; the real ad waits until the user earns it.
        MobileAds.standInPost(() -> listener.onUserEarnedReward(new RewardItem(1, "reward")));
        MobileAds.standInPost(callback::onAdDismissedFullScreenContent);
    }
}
