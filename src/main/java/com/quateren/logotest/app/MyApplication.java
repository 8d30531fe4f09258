/*
 * Keeps a static reference to the application for code that has no Context, starts Realm, and
 * fills the database from the bundled data file at startup.
 */
package com.quateren.logotest.app;

import android.app.Application;
import android.content.Context;

import com.quateren.logotest.database.MyDatabase;
import com.quateren.logotest.utils.Logger;

import io.realm.Realm;

public class MyApplication extends Application {

    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Realm.init must run before Realm.getDefaultInstance below.
        Realm.init(this);
        // The data file is loaded only into an empty database, that is on the first start.
        try {
            MyDatabase.getInstance().loadDataFileIfEmpty(this, Realm.getDefaultInstance());
        } catch (Exception e) {
            // A failed load is only logged; the app goes on with whatever the database already
            // holds.
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }
}
