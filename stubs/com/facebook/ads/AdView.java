// Stand-in for Audience Network's banner AdView.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout implements Ad {
    private LoadConfig<AdListener> config = new LoadConfig<>();

    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public LoadConfig<AdListener> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    /**
     * No network: the result arrives on a later main-looper pass.
     */
    public void loadAd(LoadConfig<AdListener> config) {
        this.config = config;
        AudienceNetworkAds.load(this, config, () -> {});
    }

    public void destroy() {
        config.listener = null;
    }
}
