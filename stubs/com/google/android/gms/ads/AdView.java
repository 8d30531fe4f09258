// Stand-in for AdMob's banner AdView.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private AdListener listener = new AdListener() {};

    public AdView(Context context) {
        super(context);
    }

    /**
     * Ignored here, while the real AdView uses the ID to request ads.
     */
    public void setAdUnitId(String adUnitId) {}

    public void setAdSize(AdSize adSize) {}

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.standInLoad(() -> listener.onAdLoaded(), e -> listener.onAdFailedToLoad(e));
    }

    public void destroy() {
        listener = new AdListener() {};
    }
}
