/*
 * Callback for a rewarded ad: either closed, with whether the reward was earned, or reported as
 * failed to show.
 */
package com.quateren.logotest.interfaces;

public interface RewardedShowCallback {
    void onClosed(Boolean isRewarded);

    void onFailToShow();
}
