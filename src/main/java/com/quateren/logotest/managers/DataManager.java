/*
 * Keeps the coin balance and several one-time flags in SharedPreferencesHelper under fixed keys.
 * Every getter reads from storage and every setter writes at once, so no value is cached here. The
 * three social flags default to false and can only be turned on. The two dialog flags default to
 * true and can be set either way.
 */
package com.quateren.logotest.managers;

import com.quateren.logotest.helpers.SharedPreferencesHelper;

public class DataManager {

    private static final String COINS = "coins";
    private static final String LIKED_FACEBOOK_PAGE = "liked_facebook_page";
    private static final String FOLLOWED_INSTAGRAM_PAGE = "followed_instagram_page";
    private static final String SHARED_ON_WHATSAPP = "shared_on_whatsapp";
    private static final String SHOW_REVIEW_REWARD_DIALOG = "show_review_reward_dialog";
    private static final String SHOW_RATING_DIALOG_QUESTION = "show_rating_dialog_question";
    private static DataManager instance;

    /**
     * Created on first use and synchronized. The instance holds no state, since all values live in
     * preferences.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    public int getCoins() {
        // An absent key counts as 0 coins.
        return SharedPreferencesHelper.getInt(COINS, 0);
    }

    public void increaseCoinsByAmount(int amount) {
        // Adds the amount to the stored balance; for example, 10 coins plus an amount of 5 stores
        // 15, and a negative amount lowers the balance.
        SharedPreferencesHelper.putInt(COINS, getCoins() + amount);
    }

    public boolean isLikedFacebookPage() {
        return SharedPreferencesHelper.getBoolean(LIKED_FACEBOOK_PAGE, false);
    }

    public void setFacebookPageLiked() {
        SharedPreferencesHelper.putBoolean(LIKED_FACEBOOK_PAGE, true);
    }

    public boolean isFollowedInstagramPage() {
        return SharedPreferencesHelper.getBoolean(FOLLOWED_INSTAGRAM_PAGE, false);
    }

    public void setFollowedInstagramPage() {
        SharedPreferencesHelper.putBoolean(FOLLOWED_INSTAGRAM_PAGE, true);
    }

    public boolean isSharedOnWhatsapp() {
        return SharedPreferencesHelper.getBoolean(SHARED_ON_WHATSAPP, false);
    }

    public void setSharedOnWhatsapp() {
        SharedPreferencesHelper.putBoolean(SHARED_ON_WHATSAPP, true);
    }

    public boolean shouldShowReviewRewardDialog() {
        // Defaults to true, so the review reward dialog is offered until it is turned off.
        return SharedPreferencesHelper.getBoolean(SHOW_REVIEW_REWARD_DIALOG, true);
    }

    public void setShouldShowReviewRewardDialog(boolean shouldShow) {
        SharedPreferencesHelper.putBoolean(SHOW_REVIEW_REWARD_DIALOG, shouldShow);
    }

    public boolean shouldShowRatingDialogQuestion() {
        return SharedPreferencesHelper.getBoolean(SHOW_RATING_DIALOG_QUESTION, true);
    }

    public void setShouldShowRatingDialogQuestion(boolean shouldShow) {
        SharedPreferencesHelper.putBoolean(SHOW_RATING_DIALOG_QUESTION, shouldShow);
    }
}
