/*
 * Returns fixed ads settings from constants, so other code reads the ads mechanism and
 * interstitial frequency from one place.
 */
package com.quateren.logotest.managers;

/**
 * The ads settings, at their defaults: no remote service is asked.
 */
public class RemoteConfigManager {

    private static final String ADS_MECHANISM = "counter";
    private static final int INTERSTITIAL_FREQUENCY = 3;
    private static RemoteConfigManager instance;

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public String getAdsMechanism() {
        return ADS_MECHANISM;
    }

    public int getInterstitialFrequencyForLevel(int levelNum) {
        // levelNum is not read, so every level gets the same frequency, 3.
        return INTERSTITIAL_FREQUENCY;
    }
}
