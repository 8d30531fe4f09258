/*
 * Checks the ad fallbacks on the banner and on the rewarded video of the coins screen. Each test
 * chooses which ad network's loads fail, then reads the coin balance and the latest dialog.
 */
package com.quateren.logotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.quateren.logotest.fragments.CoinsFragment;
import com.quateren.logotest.managers.DataManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class AdsTest extends AppTest {

    /**
     * Taps the video row and returns the dialog on top once the looper is drained. That dialog is
     * the follow-up offer after a video or the notice when nothing loaded.
     */
    private Dialog watchVideo() {
        start();
        open(CoinsFragment.newInstance());
        row(activity.findViewById(R.id.rv_get_coins), R.id.tv_title, "Watch a video").performClick();
        idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void bannerFallsBackToFacebook() {
        // The test expects that, with Google loads failing, the banner container holds exactly one
        // Audience Network view.
        MobileAds.setStandInLoadsFail(true);
        start();
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        assertEquals(1, banner.getChildCount());
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
    }

    @Test
    public void rewardedVideosChainWhileAccepted() {
        Dialog another = watchVideo();
        // One watched video is worth 1000 coins, and accepting the offer plays another for 1000
        // more.
        assertEquals(1000, DataManager.getInstance().getCoins());
        assertEquals("Another video?", text(another.getWindow().getDecorView(), R.id.tv_title));
        another.findViewById(R.id.tv_positive).performClick();
        idle();
        assertFalse(another.isShowing());
        assertEquals(2000, DataManager.getInstance().getCoins());
        // Accepting closes the old dialog, and a new one shows, so the chain goes on for as long
        // as the user accepts.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noAdAnywhereShowsTheFailedDialog() {
        MobileAds.setStandInLoadsFail(true);
        AudienceNetworkAds.setStandInLoadsFail(true);
        Dialog failed = watchVideo();
        // With both networks failing, no reward is given and only the failure message appears.
        assertEquals(0, DataManager.getInstance().getCoins());
        assertEquals("No video is available right now, try again later", text(failed.getWindow().getDecorView(), R.id.tv_message));
    }
}
