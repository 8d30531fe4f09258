/*
 * Hosts every screen in one fragment container and sets up the ads. The first screen is the level
 * 1 logo list; later screens are opened from the options menu through NavigationManager. Fragments
 * call setActionBarItem when they resume, to set or hide the bar title. The activity answers
 * IOnAdListener requests by passing them to AdsManager. The three AdsManager calls run on every
 * creation, including after a configuration change.
 */
package com.quateren.logotest.activities;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.quateren.logotest.R;
import com.quateren.logotest.data_obj.ActionBarItem;
import com.quateren.logotest.fragments.AllLogosFragment;
import com.quateren.logotest.fragments.ChangeUsernameFragment;
import com.quateren.logotest.fragments.CoinsFragment;
import com.quateren.logotest.fragments.FastGameTableFragment;
import com.quateren.logotest.interfaces.IOnAdListener;
import com.quateren.logotest.managers.AdsManager;
import com.quateren.logotest.managers.NavigationManager;

public class BaseActivity extends FragmentActivity implements IOnAdListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base);
        // This runs only on a fresh start: after a recreation the fragment manager restores the
        // fragments itself, and replacing them here would drop the screen the user was on.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, AllLogosFragment.newInstance(1)).commit();
        }
        // findViewById depends on setContentView above having run first; before that the banner
        // container could not be found.
        AdsManager.getInstance().loadAndShowBannerAd(this, findViewById(R.id.banner_container));
        AdsManager.getInstance().createAndLoadInterstitialAds(this);
        AdsManager.getInstance().createAndLoadRewardedAds(this);
    }

    /**
     * Shows the visible screen's title; a screen without an ActionBarItem hides the bar.
     */
    public void setActionBarItem(ActionBarItem actionBarItem) {
        ActionBar actionBar = getActionBar();
        if (actionBar == null) return;
        if (actionBarItem == null) {
            actionBar.hide();
        } else {
            actionBar.setTitle(actionBarItem.getTitle());
            actionBar.show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The string resource ids also serve as menu item ids, so onOptionsItemSelected can
        // compare getItemId against the same R.string constants.
        menu.add(Menu.NONE, R.string.get_coins, Menu.NONE, R.string.get_coins);
        menu.add(Menu.NONE, R.string.change_username, Menu.NONE, R.string.change_username);
        menu.add(Menu.NONE, R.string.speed_game_table, Menu.NONE, R.string.speed_game_table);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        // Each known id opens its screen through NavigationManager and returns true. Any other id
        // is passed to the framework, and its result is returned.
        if (item.getItemId() == R.string.get_coins) fragment = CoinsFragment.newInstance();
        else if (item.getItemId() == R.string.change_username) fragment = ChangeUsernameFragment.newInstance();
        else if (item.getItemId() == R.string.speed_game_table) fragment = FastGameTableFragment.newInstance();
        else return super.onOptionsItemSelected(item);
        NavigationManager.getInstance().goToFragment(this, fragment);
        return true;
    }

    @Override
    public void showInterstitialAd() {
        AdsManager.getInstance().showInterstitialAd(this, () -> {
        });
    }
}
