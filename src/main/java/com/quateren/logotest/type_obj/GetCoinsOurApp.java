/*
 * A get-coins entry for another app that pays a coins reward. Installed and rewarded are its two
 * mutable states, and canClaim combines them.
 */
package com.quateren.logotest.type_obj;

import com.quateren.logotest.interfaces.IGetCoins;

/**
 * One of our apps: its coins can be claimed once it is installed.
 */
public class GetCoinsOurApp implements IGetCoins {

    private final int mId;
    private final String mImageUrl;
    private final String mName;
    private final int mRewardAmount;
    /**
     * Starts from the constructor value and can be changed with setRewarded.
     */
    private boolean mIsRewarded;
    private boolean mIsInstalled;
    /**
     * Nothing here rechecks whether the app is installed; mIsInstalled changes only through
     * setInstalled.
     */
    private final String mAndroidPackage;

    public GetCoinsOurApp(int id, String imageUrl, String name, int rewardAmount, boolean isRewarded,
                          boolean isInstalled, String androidPackage) {
        mId = id;
        mImageUrl = imageUrl;
        mName = name;
        mRewardAmount = rewardAmount;
        mIsRewarded = isRewarded;
        mIsInstalled = isInstalled;
        mAndroidPackage = androidPackage;
    }

    public int getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getName() {
        return mName;
    }

    public int getRewardAmount() {
        return mRewardAmount;
    }

    public boolean isRewarded() {
        return mIsRewarded;
    }

    public void setRewarded(boolean rewarded) {
        mIsRewarded = rewarded;
    }

    public boolean isInstalled() {
        return mIsInstalled;
    }

    public void setInstalled(boolean installed) {
        mIsInstalled = installed;
    }

    public String getAndroidPackage() {
        return mAndroidPackage;
    }

    /**
     * Claim is offered only for an installed app that has not paid yet.
     */
    public boolean canClaim() {
        // For example, installed and not yet rewarded gives true; not installed, or already
        // rewarded, gives false.
        return mIsInstalled && !mIsRewarded;
    }

    @Override
    public int getViewType() {
        return TYPE_ROW;
    }
}
