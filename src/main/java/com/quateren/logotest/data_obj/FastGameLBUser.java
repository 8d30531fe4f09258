/*
 * Immutable leaderboard entry: a display name, a score, and the device id that the table adapter
 * compares to find this device's row.
 */
package com.quateren.logotest.data_obj;

public class FastGameLBUser {

    private final String mName;
    private final long mScore;
    private final String mDeviceId;

    public FastGameLBUser(String name, long score, String deviceId) {
        mName = name;
        mScore = score;
        mDeviceId = deviceId;
    }

    public String getName() {
        return mName;
    }

    public long getScore() {
        return mScore;
    }

    public String getDeviceId() {
        return mDeviceId;
    }
}
