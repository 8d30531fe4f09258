/*
 * Handles the Realm queries and writes for logos and our-app entries, plus the one-time import of
 * the bundled JSON data. Every method takes the Realm from the caller, so opening and closing it
 * stays with the caller. Writes run in executeTransaction, which commits the whole block or rolls
 * it back if it throws.
 */
package com.quateren.logotest.database;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import io.realm.Realm;
import io.realm.RealmResults;

public class MyDatabase {

    private static final String DATA_FILE = "data.json";
    private static MyDatabase instance;

    /**
     * Created on first use; synchronized so that two threads cannot each create an instance.
     */
    public static synchronized MyDatabase getInstance() {
        if (instance == null) {
            instance = new MyDatabase();
        }
        return instance;
    }

    public RealmResults<Logo> getLogosByLevel(Realm realm, int level) {
        // Returns live query results; a level with no logos gives an empty result, not null.
        return realm.where(Logo.class).equalTo("level", level).findAll();
    }

    public Logo getLogoById(Realm realm, int id) {
        // findFirst returns null when no logo has this id.
        return realm.where(Logo.class).equalTo("id", id).findFirst();
    }

    public long getTotalSolvedLogosCount(Realm realm) {
        return realm.where(Logo.class).equalTo("solved", true).count();
    }

    /**
     * A copy, so the caller may remove from it.
     */
    public List<OurApp> getAllOurApps(Realm realm) {
        return new ArrayList<>(realm.where(OurApp.class).findAll());
    }

    public void setLogoSolved(Realm realm, int id) {
        // The logo is looked up again through the transaction's Realm r, because the change must
        // be made on an object of the Realm being written.
        realm.executeTransaction(r -> getLogoById(r, id).setSolved(true));
    }

    public void setRewardedForDownloadOurApp(Realm realm, int id) {
        realm.executeTransaction(r -> r.where(OurApp.class).equalTo("id", id).findFirst().setRewarded(true));
    }

    public void loadDataFileIfEmpty(Context context, Realm realm) throws IOException, JSONException {
        // If any logo exists, the import is taken to have run already and the file is not read.
        // Our-app rows are not checked.
        if (realm.where(Logo.class).count() > 0) return;
        JSONObject data;
        try (InputStream in = context.getAssets().open(DATA_FILE)) {
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token; an empty file makes next() throw.
            data = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
        // Both arrays are read before the transaction starts, so a missing key throws
        // JSONException and nothing is written.
        JSONArray logos = data.getJSONArray("logos");
        JSONArray ourApps = data.getJSONArray("our_apps");
        realm.executeTransaction(r -> {
            for (int i = 0; i < logos.length(); i++) {
                JSONObject json = logos.optJSONObject(i);
                Logo logo = new Logo();
                // The opt getters give 0, an empty string or false for missing fields instead of
                // throwing. solved is not set, so every imported logo starts unsolved.
                logo.setId(json.optInt("id"));
                logo.setLevel(json.optInt("level"));
                logo.setName(json.optString("name"));
                logo.setImage(json.optString("image"));
                // copyToRealm stores a managed copy; the unmanaged object built above is then
                // discarded.
                r.copyToRealm(logo);
            }
            for (int i = 0; i < ourApps.length(); i++) {
                JSONObject json = ourApps.optJSONObject(i);
                OurApp ourApp = new OurApp();
                ourApp.setId(json.optInt("id"));
                ourApp.setName(json.optString("name"));
                ourApp.setImageUrl(json.optString("imageUrl"));
                ourApp.setAndroidPackage(json.optString("androidPackage"));
                ourApp.setRewardAmount(json.optInt("rewardAmount"));
                ourApp.setAvailable(json.optBoolean("available"));
                r.copyToRealm(ourApp);
            }
        });
    }
}
