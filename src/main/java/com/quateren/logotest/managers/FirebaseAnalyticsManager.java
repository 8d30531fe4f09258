/*
 * Sends parameterless Firebase Analytics events through the application context. One of them is
 * sent only when the interstitial counter kept in shared preferences equals one. The single
 * instance is created on the first getInstance call.
 */
package com.quateren.logotest.managers;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quateren.logotest.app.MyApplication;
import com.quateren.logotest.helpers.SharedPreferencesHelper;

public class FirebaseAnalyticsManager {

    private static FirebaseAnalyticsManager instance;

    public static synchronized FirebaseAnalyticsManager getInstance() {
        if (instance == null) {
            instance = new FirebaseAnalyticsManager();
        }
        return instance;
    }

    public void logEvent(String event) {
        // The event is sent with a null parameter bundle, so only its name is recorded.
        FirebaseAnalytics.getInstance(MyApplication.getInstance().getContext()).logEvent(event, null);
    }

    /**
     * Logged once: when the interstitial counter has just reached one.
     */
    public void logFirstInterstitialEvent() {
        if (SharedPreferencesHelper.getInterstitialCounter() == 1) {
            logEvent("first_interstitial");
        }
    }
}
