/*
 * Exercises the get-coins list. It covers the one-time rewards for a page like and for installing
 * listed apps, and rows that appear or vanish with installed packages and earlier taps. Rows are
 * found by their title text, and installs are faked through Robolectric's shadow package manager.
 */
package com.quateren.logotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.quateren.logotest.database.MyDatabase;
import com.quateren.logotest.database.OurApp;
import com.quateren.logotest.fragments.CoinsFragment;
import com.quateren.logotest.managers.DataManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import io.realm.Realm;

public class CoinsTest extends AppTest {

    private RecyclerView openCoins() {
        // An activity that is already started is reused, so reopening after an install keeps the
        // same activity.
        if (activity == null) start();
        open(CoinsFragment.newInstance());
        RecyclerView list = activity.findViewById(R.id.rv_get_coins);
        // Without item animations a removed row is gone at the next layout.
        list.setItemAnimator(null);
        return list;
    }

    private void install(String androidPackage) {
        PackageInfo info = new PackageInfo();
        info.packageName = androidPackage;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void facebookRewardIsGivenOnceAndShownAsClaimedOnReturn() {
        RecyclerView list = openCoins();
        // The reward is credited at once, before any idle, and the same tap starts the page's
        // intent.
        row(list, R.id.tv_title, "Like on Facebook").performClick();
        assertEquals(5000, DataManager.getInstance().getCoins());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals("https://www.facebook.com/logotest", page.getDataString());
        // The row is expected to read Claimed only after this pause and resume.
        controller.pause().resume();
        idle();
        assertEquals("Claimed", text(row(list, R.id.tv_title, "Like on Facebook"), R.id.tv_reward));
        // A second tap adds no coins but still opens the page.
        row(list, R.id.tv_title, "Like on Facebook").performClick();
        assertEquals(5000, DataManager.getInstance().getCoins());
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void installedAppIsClaimedOnce() {
        // Only the second listed app is installed, so the first one still offers its 2000-coin
        // install reward.
        install("com.example.flagdash");
        RecyclerView list = openCoins();
        assertEquals("Install: +2000", text(row(list, R.id.tv_title, "Word Rush"), R.id.tv_reward));
        // For an installed app the reward label itself is the claim button, and claiming gives
        // 3000 coins.
        row(list, R.id.tv_title, "Flag Dash").findViewById(R.id.tv_reward).performClick();
        assertEquals(3000, DataManager.getInstance().getCoins());
        assertEquals("Claimed", text(row(list, R.id.tv_title, "Flag Dash"), R.id.tv_reward));
        // performClick returns false once the label has no click listener, so a claimed app cannot
        // be claimed again.
        assertFalse(row(list, R.id.tv_title, "Flag Dash").findViewById(R.id.tv_reward).performClick());
        // Index 1 in Realm is the installed app, and its rewarded flag is stored there.
        OurApp flagDash = MyDatabase.getInstance().getAllOurApps(Realm.getDefaultInstance()).get(1);
        assertTrue(flagDash.isRewarded());
    }

    @Test
    public void conditionalRows() {
        RecyclerView list = openCoins();
        assertNotNull(row(list, R.id.tv_title, "Our games"));
        assertNull(row(list, R.id.tv_title, "Old Puzzle"));
        // The share row stays hidden until its app is installed.
        assertNull(row(list, R.id.tv_title, "Share on WhatsApp"));
        row(list, R.id.tv_title, "Rate us").performClick();
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().endsWith("id=com.quateren.logotest"));
        // Rate us disappears after a single tap, and it stays gone when the screen is rebuilt.
        assertNull(row(list, R.id.tv_title, "Rate us"));
        row(list, R.id.tv_title, "Invite friends").performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());

        install("com.whatsapp");
        // Going back and reopening builds a new list that sees the package just installed.
        activity.onBackPressed();
        list = openCoins();
        assertNotNull(row(list, R.id.tv_title, "Share on WhatsApp"));
        assertNull(row(list, R.id.tv_title, "Rate us"));
        // The close button leads back to the stage grid.
        activity.findViewById(R.id.cv_close).performClick();
        idle();
        assertEquals("Stage 1", activity.getActionBar().getTitle());
    }
}
