/*
 * Reads and writes the single stored GeneralData2 record, creating and saving a default one on the
 * first read. The counter is a plain shared-preferences int with increase and reset.
 */
package com.quateren.logotest.managers;

import com.quateren.logotest.data_obj.GeneralData2;
import com.quateren.logotest.helpers.SharedPreferencesHelper;

import io.realm.Realm;

/**
 * The user's record, kept as one Realm row, and the count of logo screens since the last
 * interstitial.
 */
public class UserAccountManager {

    private static final String LOGO_FRAGMENT_CREATED_COUNT = "logo_fragment_created_count";
    private static UserAccountManager instance;

    public static synchronized UserAccountManager getInstance() {
        if (instance == null) {
            instance = new UserAccountManager();
        }
        return instance;
    }

    public GeneralData2 getGeneral() {
        // findFirst takes whichever row comes first, so this relies on there being at most one
        // row.
        GeneralData2 general = Realm.getDefaultInstance().where(GeneralData2.class).findFirst();
        if (general == null) {
            general = new GeneralData2();
            updateGeneral(general);
        }
        return general;
    }

    public void updateGeneral(GeneralData2 general) {
        // copyToRealmOrUpdate inserts the record or overwrites the one with the same primary key,
        // inside a single transaction.
        Realm.getDefaultInstance().executeTransaction(realm -> realm.copyToRealmOrUpdate(general));
    }

    public int getLogoFragmentCreatedCount() {
        return SharedPreferencesHelper.getInt(LOGO_FRAGMENT_CREATED_COUNT, 0);
    }

    public void increaseLogoFragmentCreatedCount() {
        // The count starts from 0 when the key is absent, so the first call stores 1.
        SharedPreferencesHelper.putInt(LOGO_FRAGMENT_CREATED_COUNT, getLogoFragmentCreatedCount() + 1);
    }

    public void resetLogoFragmentCreatedCount() {
        SharedPreferencesHelper.putInt(LOGO_FRAGMENT_CREATED_COUNT, 0);
    }
}
