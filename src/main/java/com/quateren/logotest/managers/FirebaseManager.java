/*
 * Sends Firebase Analytics events that carry one string parameter, source, telling where the
 * action started. GeneralManager and PurchasesManager use it for invites and subscription starts.
 */
package com.quateren.logotest.managers;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.quateren.logotest.app.MyApplication;

public class FirebaseManager {

    private static FirebaseManager instance;

    public static synchronized FirebaseManager getInstance() {
        if (instance == null) {
            instance = new FirebaseManager();
        }
        return instance;
    }

    public void reportEvent(String event, String source) {
        Bundle eventBundle = new Bundle();
        // Every event gets exactly this one key, with values such as popup, coins or a
        // PurchaseSubscriptionFrom name.
        eventBundle.putString("source", source);
        FirebaseAnalytics.getInstance(MyApplication.getInstance().getContext()).logEvent(event, eventBundle);
    }
}
