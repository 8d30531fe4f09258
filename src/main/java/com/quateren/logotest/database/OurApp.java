/*
 * A Realm-stored entry for a promoted app: its name, image URL, package name, coin reward, an
 * available flag, and whether the reward has been given. Entries are imported once from the data
 * file. After that, MyDatabase changes only rewarded, through setRewardedForDownloadOurApp inside
 * a transaction.
 */
package com.quateren.logotest.database;

import io.realm.RealmObject;

public class OurApp extends RealmObject {

    private int id;
    private String name;
    private String imageUrl;
    /**
     * Read from the androidPackage field of the data file.
     */
    private String androidPackage;
    private int rewardAmount;
    private boolean available;
    /**
     * The import never sets this, so every entry starts unrewarded.
     */
    private boolean rewarded;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAndroidPackage() {
        return androidPackage;
    }

    public void setAndroidPackage(String androidPackage) {
        this.androidPackage = androidPackage;
    }

    public int getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(int rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean available) {
        this.available = available;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public void setRewarded(boolean rewarded) {
        this.rewarded = rewarded;
    }
}
