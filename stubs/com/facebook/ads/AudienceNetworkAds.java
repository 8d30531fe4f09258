// Stand-in for Audience Network (no network): test switch, helpers.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

public class AudienceNetworkAds {
    private static boolean loadsFail;

    /**
     * A test-only switch the library lacks, which makes later loads report an error.
     */
    public static void setStandInLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    static void load(Ad ad, Ad.LoadConfig<?> config, Runnable loaded) {
        boolean fail = loadsFail;
        post(() -> {
            AdListener l = config.listener;
            if (l == null) return;
            if (fail) {
                l.onError(ad, new AdError(1001, "No fill"));
            } else {
                loaded.run();
                l.onAdLoaded(ad);
            }
        });
    }
}
