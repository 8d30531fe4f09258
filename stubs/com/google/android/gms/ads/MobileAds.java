// Stand-in for Google Mobile Ads (no network): test switch, helpers.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.function.Consumer;

public class MobileAds {
    private static boolean loadsFail;

    /**
     * A stub-only switch, absent from the real MobileAds, that fails later loads.
     */
    public static void setStandInLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    public static void standInPost(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public static void standInLoad(Runnable loaded, Consumer<LoadAdError> failed) {
        boolean fail = loadsFail;
        standInPost(() -> {
            if (fail) failed.accept(new LoadAdError(3, "No fill.", "stand-in"));
            else loaded.run();
        });
    }
}
