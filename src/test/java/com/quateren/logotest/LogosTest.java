/*
 * Plays the stage grid: opening a logo, answering it, and the interstitial counter that advances
 * as logo screens are left. Grid children are picked by position after a full layout, and every
 * tap is followed by idle() so fragment transactions finish.
 */
package com.quateren.logotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.quateren.logotest.database.MyDatabase;
import com.quateren.logotest.fragments.LogoFragment;
import com.quateren.logotest.helpers.SharedPreferencesHelper;
import com.quateren.logotest.managers.UserAccountManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import io.realm.Realm;

public class LogosTest extends AppTest {

    private RecyclerView grid() {
        return laidOut(activity.findViewById(R.id.rv_all_logos));
    }

    private void openLogo(int position) {
        grid().getChildAt(position).performClick();
        idle();
    }

    private void answer(String text) {
        ((EditText) activity.findViewById(R.id.et_answer)).setText(text);
        activity.findViewById(R.id.tv_check).performClick();
        idle();
    }

    @Test
    public void rightAnswerMarksTheLogoSolvedOnTheGrid() {
        start();
        openLogo(1);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof LogoFragment);
        answer("Kavo");
        // A wrong answer leaves the user on the logo screen with a toast.
        assertEquals("Not this one, try again", ShadowToast.getTextOfLatestToast());
        // The answer is accepted despite the surrounding spaces.
        answer("  bluor ");
        // A right answer goes back to the grid, where logo 1 alone shows the solved mark.
        assertEquals("Stage 1", activity.getActionBar().getTitle());
        assertEquals(View.VISIBLE, grid().getChildAt(1).findViewById(R.id.iv_solved).getVisibility());
        assertEquals(View.GONE, grid().getChildAt(0).findViewById(R.id.iv_solved).getVisibility());
        assertEquals(1, MyDatabase.getInstance().getTotalSolvedLogosCount(Realm.getDefaultInstance()));
    }

    /**
     * Opens logo 0 and backs out the given number of times, then reads the stored interstitial
     * count. That count keeps adding up across calls within one test.
     */
    private int interstitialsAfterLogoVisits(int visits) {
        for (int i = 0; i < visits; i++) {
            openLogo(0);
            activity.onBackPressed();
            idle();
        }
        return SharedPreferencesHelper.getInterstitialCounter();
    }

    @Test
    public void interstitialShowsOnEveryThirdReturnToTheGrid() {
        start();
        // Visits 1 and 2 show nothing, and visit 3 shows one and sets the logo screen count back
        // to 0. Visits 4 and 5 show nothing, and visit 6 shows the second.
        assertEquals(0, interstitialsAfterLogoVisits(2));
        assertEquals(1, interstitialsAfterLogoVisits(1));
        assertEquals(0, UserAccountManager.getInstance().getLogoFragmentCreatedCount());
        assertEquals(1, interstitialsAfterLogoVisits(2));
        assertEquals(2, interstitialsAfterLogoVisits(1));
    }

    @Test
    public void interstitialFallsBackToFacebook() {
        MobileAds.setStandInLoadsFail(true);
        start();
        // With Google loads failing, three visits still count one interstitial.
        assertEquals(1, interstitialsAfterLogoVisits(3));
    }

    @Test
    public void noInterstitialWhenAdsAreRemoved() {
        general().setmIsAdsRemoved(true);
        start();
        // With ads removed, six visits count none, and the banner container is hidden.
        assertEquals(0, interstitialsAfterLogoVisits(6));
        assertEquals(View.GONE, activity.findViewById(R.id.banner_container).getVisibility());
    }
}
