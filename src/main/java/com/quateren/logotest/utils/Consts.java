/*
 * Shared constants: link prefixes, billing product ids with their coin amounts, and enums naming
 * reward and subscription sources.
 */
package com.quateren.logotest.utils;

public class Consts {

    public static final String REALTIME_DATABASE_URL = "https://logotest-default-rtdb.firebaseio.com";
    /**
     * Ends with the id query parameter; appending a package name gives that app's store page link.
     */
    public static final String PLAY_STORE_URL = "https://play.google.com/store/apps/details?id=";
    public static final String FACEBOOK_PAGE_URL = "https://www.facebook.com/logotest";
    public static final String INSTAGRAM_PAGE_URL = "https://www.instagram.com/logotest";

    public static final String REMOVE_ADS_PRODUCT_ID = "remove_ads";
    public static final String SUBSCRIPTION_PRODUCT_ID = "king_user_weekly";
    /**
     * The coins products, each with the coins it adds at the same index.
     */
    public static final String[] COINS_PRODUCT_IDS = {"coins_5000", "coins_15000", "coins_50000"};
    /**
     * Must keep the same length and order as COINS_PRODUCT_IDS, because PurchasesManager looks up
     * the amount by the id's index; an id without an amount would throw when bought.
     */
    public static final int[] COINS_PRODUCT_AMOUNTS = {5000, 15000, 50000};

    public enum RewardedAdType {EXTRA_COINS}

    public enum PurchaseSubscriptionFrom {COINS_POPUP}
}
