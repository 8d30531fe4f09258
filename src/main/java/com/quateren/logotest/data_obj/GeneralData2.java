/*
 * A Realm-stored record of game settings and state: a time value, the name shown in the records
 * table, the speed-game record, the limit on fast-game table rows, and the subscription and
 * ad-removal flags. As a RealmObject, its setters on a managed copy must be called inside a Realm
 * write transaction.
 */
package com.quateren.logotest.data_obj;

import io.realm.RealmObject;

public class GeneralData2 extends RealmObject {

    private long mGameTime;
    /**
     * Starts as an empty string rather than null, so reading it before a name is set gives empty
     * text.
     */
    private String mRecordsTableUserName = "";
    private long mSpeedGameRecord;
    /**
     * Defaults to 20 until setmMaxFastGameTableRecords changes it.
     */
    private long mMaxFastGameTableRecords = 20;
    private boolean mIsUserSubscribed;
    private boolean mIsAdsRemoved;

    public long getmGameTime() {
        return mGameTime;
    }

    public String getmRecordsTableUserName() {
        return mRecordsTableUserName;
    }

    public void setmRecordsTableUserName(String mRecordsTableUserName) {
        this.mRecordsTableUserName = mRecordsTableUserName;
    }

    public long getmSpeedGameRecord() {
        return mSpeedGameRecord;
    }

    public void setmSpeedGameRecord(long mSpeedGameRecord) {
        this.mSpeedGameRecord = mSpeedGameRecord;
    }

    public long getmMaxFastGameTableRecords() {
        return mMaxFastGameTableRecords;
    }

    public void setmMaxFastGameTableRecords(long mMaxFastGameTableRecords) {
        this.mMaxFastGameTableRecords = mMaxFastGameTableRecords;
    }

    public boolean ismIsUserSubscribed() {
        return mIsUserSubscribed;
    }

    public void setmIsUserSubscribed(boolean mIsUserSubscribed) {
        this.mIsUserSubscribed = mIsUserSubscribed;
    }

    public boolean ismIsAdsRemoved() {
        return mIsAdsRemoved;
    }

    public void setmIsAdsRemoved(boolean mIsAdsRemoved) {
        this.mIsAdsRemoved = mIsAdsRemoved;
    }
}
