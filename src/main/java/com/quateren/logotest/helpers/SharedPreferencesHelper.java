/*
 * Gives static access to one private preferences file for ints and booleans, plus a counter for
 * interstitial ads. Every call gets the preferences through MyApplication.getInstance, so the
 * helper works only after the application's onCreate has set that instance.
 */
package com.quateren.logotest.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import com.quateren.logotest.app.MyApplication;

public class SharedPreferencesHelper {

    private static final String PREFS_NAME = "logotest_prefs";
    private static final String INTERSTITIAL_COUNTER = "interstitial_counter";

    private static SharedPreferences getPrefs() {
        return MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static void putInt(String key, int value) {
        // apply writes to disk in the background but updates the in-memory value at once, so a
        // getInt right after sees the new value.
        getPrefs().edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getPrefs().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void increaseInterstitialCounter() {
        // Reads the counter and stores it plus one. An absent key counts as 0, so the first call
        // stores 1.
        putInt(INTERSTITIAL_COUNTER, getInterstitialCounter() + 1);
    }

    public static int getInterstitialCounter() {
        return getInt(INTERSTITIAL_COUNTER, 0);
    }
}
