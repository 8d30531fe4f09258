// Stand-in for Audience Network: code shared by full-screen ads.
package com.facebook.ads;

abstract class FullScreenAd<L extends AdListener> implements Ad {
    private LoadConfig<L> config = new LoadConfig<>();
    private boolean loaded;

    public LoadConfig<L> buildLoadAdConfig() {
        return new LoadConfig<>();
    }

    public void loadAd(LoadConfig<L> config) {
        this.config = config;
        AudienceNetworkAds.load(this, config, () -> loaded = true);
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public boolean isAdInvalidated() {
        // Always false here; the real Audience Network ad reports true once a loaded ad has
        // expired.
        return false;
    }

    public boolean show() {
        L l = config.listener;
        if (!loaded || l == null) return false;
        loaded = false;
        AudienceNetworkAds.post(() -> opened(l));
        AudienceNetworkAds.post(() -> closed(l));
        return true;
    }

    abstract void opened(L listener);

    abstract void closed(L listener);

    public void destroy() {
        loaded = false;
        config.listener = null;
    }
}
