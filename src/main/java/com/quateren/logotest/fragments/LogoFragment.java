/*
 * Gets a logo id from the arguments set by newInstance and loads the logo from Realm in
 * initBundle. Following the BaseFragment order, it then finds the image and answer views and shows
 * the image. The action bar shows the stage taken from the logo's level. mLogo must be loaded
 * before initFragmentContent and getActionBarItem run, and the base class order ensures this. The
 * check view is the only click source, and onClick plays a sound whether the answer is right or
 * wrong.
 */
package com.quateren.logotest.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.quateren.logotest.R;
import com.quateren.logotest.data_obj.ActionBarItem;
import com.quateren.logotest.database.Logo;
import com.quateren.logotest.database.MyDatabase;
import com.quateren.logotest.managers.SoundManager;
import com.quateren.logotest.managers.UserAccountManager;
import com.quateren.logotest.utils.MyUtils;

/**
 * One logo and an answer field. A right answer marks the logo solved and goes back.
 */
public class LogoFragment extends BaseFragment implements View.OnClickListener {

    private static final String LOGO_ID_PARAMS = "logoId";
    private Logo mLogo;
    private ImageView mLogoIv;
    private EditText mAnswerEt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every logo screen counts towards the next interstitial.
        UserAccountManager.getInstance().increaseLogoFragmentCreatedCount();
    }

    @Override
    protected ActionBarItem getActionBarItem() {
        // For example, a logo at level 3 gives the stage string, a space, and 3.
        return ActionBarItem.createSimpleActionBar(getString(R.string.stage) + " " + mLogo.getLevel());
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // A missing key reads as 0, so a fragment not made through newInstance looks up id 0.
        mLogo = MyDatabase.getInstance().getLogoById(getRealm(), bundle.getInt(LOGO_ID_PARAMS));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_logo;
    }

    @Override
    protected void initFragmentView(View v) {
        mLogoIv = v.findViewById(R.id.iv_logo);
        mAnswerEt = v.findViewById(R.id.et_answer);
        // This fragment is the click listener, so onClick serves only the check view.
        v.findViewById(R.id.tv_check).setOnClickListener(this);
    }

    @Override
    protected void initFragmentContent() {
        mLogoIv.setImageResource(MyUtils.getDrawableId(requireContext(), mLogo.getImage()));
    }

    @Override
    public void onClick(View v) {
        // Surrounding spaces are trimmed from the input only, and case is ignored; for example,
        // the input " Star " matches the name "star".
        if (mAnswerEt.getText().toString().trim().equalsIgnoreCase(mLogo.getName())) {
            // Saved by id in a Realm write transaction rather than through mLogo.
            MyDatabase.getInstance().setLogoSolved(getRealm(), mLogo.getId());
            SoundManager.getInstance().playSound(R.raw.got_cash);
            // Leaves the screen the same way a back press would.
            requireActivity().onBackPressed();
        } else {
            SoundManager.getInstance().playSound(R.raw.sound_letter_click);
            Toast.makeText(getContext(), R.string.wrong_answer, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The id is put into the arguments rather than a field, so it survives when the system
     * recreates the fragment.
     */
    public static LogoFragment newInstance(int logoId) {
        Bundle args = new Bundle();
        args.putInt(LOGO_ID_PARAMS, logoId);
        LogoFragment fragment = new LogoFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
