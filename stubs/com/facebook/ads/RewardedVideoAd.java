// Stand-in for Audience Network's RewardedVideoAd.
package com.facebook.ads;

import android.content.Context;

public class RewardedVideoAd extends FullScreenAd<RewardedVideoAdListener> {
    public RewardedVideoAd(Context context, String placementId) {}

    @Override
    void opened(RewardedVideoAdListener listener) {
        // Fires when the ad opens here; the real ad reports completion after playback.
        listener.onRewardedVideoCompleted();
    }

    @Override
    void closed(RewardedVideoAdListener listener) {
        listener.onRewardedVideoClosed();
    }
}
