/*
 * A get-coins entry for a free action: inviting, sharing, following a page or watching a video. It
 * carries an icon, title, reward text, background colour and kind; only the rewarded flag can
 * change after creation.
 */
package com.quateren.logotest.type_obj;

import com.quateren.logotest.interfaces.IGetCoins;

public class GetCoinsNormal implements IGetCoins {

    /**
     * Tells which action the entry triggers, since all these entries share the TYPE_ROW view type.
     */
    public enum rowType {INVITE_FRIEND, WHATSAPP, FACEBOOK, INSTAGRAM, VIDEO}

    private final int mIcon;
    private final String mTitle;
    /**
     * The reward is display text, not a number of coins.
     */
    private final String mReward;
    private final int mBackgroundColor;
    private final rowType mRowType;
    private boolean mIsRewarded;

    public GetCoinsNormal(int icon, String title, String reward, int backgroundColor, rowType rowType) {
        mIcon = icon;
        mTitle = title;
        mReward = reward;
        mBackgroundColor = backgroundColor;
        mRowType = rowType;
    }

    public int getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getReward() {
        return mReward;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public rowType getRowType() {
        return mRowType;
    }

    public boolean isRewarded() {
        return mIsRewarded;
    }

    public void setRewarded(boolean rewarded) {
        mIsRewarded = rewarded;
    }

    @Override
    public int getViewType() {
        return TYPE_ROW;
    }
}
