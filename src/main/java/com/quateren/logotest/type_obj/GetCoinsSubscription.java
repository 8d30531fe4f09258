/*
 * PurchasesManager.getSubscriptionListing builds this. The price is fixed at creation, while the
 * subscribed flag can be changed afterwards.
 */
package com.quateren.logotest.type_obj;

import com.quateren.logotest.interfaces.IGetCoins;

/**
 * The weekly subscription: its price, null while unknown, and whether the user has it.
 */
public class GetCoinsSubscription implements IGetCoins {

    private final String mPrice;
    /**
     * Copied from the stored record when built, so it does not follow later changes unless
     * setSubscribed is called.
     */
    private boolean mIsSubscribed;

    public GetCoinsSubscription(String price, boolean isSubscribed) {
        mPrice = price;
        mIsSubscribed = isSubscribed;
    }

    public String getPrice() {
        return mPrice;
    }

    public boolean isSubscribed() {
        return mIsSubscribed;
    }

    public void setSubscribed(boolean subscribed) {
        mIsSubscribed = subscribed;
    }

    @Override
    public int getViewType() {
        return TYPE_ROW;
    }
}
