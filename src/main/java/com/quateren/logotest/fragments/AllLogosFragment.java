/*
 * Shows a grid of every logo in one level, read from the local database, and opens the logo screen
 * when one is tapped. The level number comes in as a fragment argument from newInstance and is
 * read in initBundle; it feeds the title, the database query and the ad check. Each content init
 * reloads the list. The first init also creates the adapter and a bottom-up layout animation, and
 * later inits only update the adapter. After returning from a tapped logo, onResume may ask the
 * host activity to show an interstitial ad.
 */
package com.quateren.logotest.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import com.quateren.logotest.R;
import com.quateren.logotest.adapters.AllLogosAdapter;
import com.quateren.logotest.data_obj.ActionBarItem;
import com.quateren.logotest.data_obj.AppLogo;
import com.quateren.logotest.database.Logo;
import com.quateren.logotest.database.MyDatabase;
import com.quateren.logotest.interfaces.IOnAdListener;
import com.quateren.logotest.managers.AdsManager;
import com.quateren.logotest.managers.ExceptionManager;
import com.quateren.logotest.managers.NavigationManager;
import com.quateren.logotest.managers.RemoteConfigManager;
import com.quateren.logotest.managers.SoundManager;
import com.quateren.logotest.utils.Logger;
import com.quateren.logotest.widgets.GridRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class AllLogosFragment extends BaseFragment implements AllLogosAdapter.IOnLogoListener {

    private static final String LEVEL_NUM_PARAMS = "levelNum";
    private int mLevelNum = 0;
    private IOnAdListener mIOnAdListener;

    @Override
    protected ActionBarItem getActionBarItem() {
        // Until initBundle runs the level is 0, so the title reads as stage 0.
        return ActionBarItem.createSimpleActionBar(getString(R.string.stage) + " " + mLevelNum);
    }

    @Override
    protected void initBundle(Bundle bundle) {
        mLevelNum = bundle.getInt(LEVEL_NUM_PARAMS);
    }

    private GridRecyclerView mGridRecyclerView;
    /**
     * Refilled in place on every content init rather than replaced; onLogoClicked looks up tapped
     * positions in this list.
     */
    private List<AppLogo> mLogos = new ArrayList<>();
    private AllLogosAdapter mAdapter;

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_all_logos;
    }

    @Override
    protected void initFragmentView(View v) {
        mGridRecyclerView = v.findViewById(R.id.rv_all_logos);
    }

    @Override
    protected void initFragmentContent() {
        getDataFromDatabase();
        if (mAdapter == null) {
            mAdapter = new AllLogosAdapter(this, mLogos);
            LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(),
                    R.anim.grid_layout_animation_from_bottom);
            mGridRecyclerView.setLayoutAnimation(controller);
        } else {
            mAdapter.update(mLogos);
        }
        mGridRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Set when a logo is opened and cleared only when an ad is actually requested, so a resume
     * where the ad conditions fail keeps it set for a later resume.
     */
    private boolean isReturnFromLogoFragment = false;

    private void getDataFromDatabase() {
        mLogos.clear();
        for (Logo logo : MyDatabase.getInstance().getLogosByLevel(getRealm(), mLevelNum)) {
            mLogos.add(new AppLogo(logo, false));
        }
    }

    @Override
    public void onLogoClicked(int position) {
        try {
            SoundManager.getInstance().playSound(R.raw.sound_letter_click);
            isReturnFromLogoFragment = true;
            AppLogo logo = mLogos.get(position);
            NavigationManager.getInstance().goToLogoFragment(getBaseActivity(), logo);
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
            getExceptionManager().handleError(ExceptionManager.errorTypes.NAVIGATION, getName(), getActivity());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Ads can be shown only if the host activity implements IOnAdListener; otherwise onResume
        // never requests an interstitial.
        if (context instanceof IOnAdListener) {
            mIOnAdListener = (IOnAdListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to an activity it has left.
        mIOnAdListener = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every condition must hold: an attached ad listener, a return from the logo screen, a
        // remote config ads mechanism equal to counter, and both AdsManager checks for this level.
        if (mIOnAdListener != null && isReturnFromLogoFragment && RemoteConfigManager.getInstance().getAdsMechanism().equals("counter") && AdsManager.shouldShowAds() && AdsManager.shouldShowLogoQuestionInterstitialAds(mLevelNum)) {
            isReturnFromLogoFragment = false;
            mIOnAdListener.showInterstitialAd();
        }
    }

    public static AllLogosFragment newInstance(int levelNum) {
        Bundle args = new Bundle();
        args.putInt(LEVEL_NUM_PARAMS, levelNum);
        AllLogosFragment fragment = new AllLogosFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
