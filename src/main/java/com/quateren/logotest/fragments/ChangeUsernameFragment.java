/*
 * Lets the user choose or change the name shown in the online records tables. initFragmentContent
 * loads the stored general data, the solved logo count and the game time, then shows a header that
 * either asks for a name or highlights the current one. Saving checks the text, hides the keyboard
 * and writes the name to the general and speed game records in Firebase Realtime Database, but
 * only where the user already has a score. It then stores the name locally through
 * UserAccountManager and leaves the screen with a back press.
 */
package com.quateren.logotest.fragments;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.quateren.logotest.R;
import com.quateren.logotest.data_obj.ActionBarItem;
import com.quateren.logotest.data_obj.GeneralData2;
import com.quateren.logotest.database.MyDatabase;
import com.quateren.logotest.managers.SoundManager;
import com.quateren.logotest.managers.UserAccountManager;
import com.quateren.logotest.services.mSpeedGameUser;
import com.quateren.logotest.services.mUser;
import com.quateren.logotest.textviews.AutoResizeTextView;
import com.quateren.logotest.utils.Consts;
import com.quateren.logotest.utils.Logger;
import com.quateren.logotest.utils.MyUtils;

public class ChangeUsernameFragment extends BaseFragment implements View.OnClickListener {
    private GeneralData2 mGeneral;
    /**
     * Captured once at content init and reused when saving; a count of 0 skips the general records
     * write.
     */
    private long mSolvedLogos;
    private long mGameTime;

    private EditText mUsernameEt;
    private LinearLayout mUsernameEtContainer;
    private TextView mTopText;
    private AutoResizeTextView mSaveTv;

    @Override
    protected ActionBarItem getActionBarItem() {
        return ActionBarItem.createSimpleActionBar(getString(R.string.change_username));
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_change_username;
    }

    @Override
    protected void initFragmentView(View v) {
        mUsernameEt = v.findViewById(R.id.FragmentChangeUsernameEt);
        mUsernameEtContainer = v.findViewById(R.id.FragmentChangeUserNameEtContainer);
        mTopText = v.findViewById(R.id.FragmnetChangeUsernameHeaderTv);
        mSaveTv = v.findViewById(R.id.FragmentChangeUsernameSaveTv);
    }

    @Override
    protected void initFragmentContent() {
        mGeneral = UserAccountManager.getInstance().getGeneral();
        mSolvedLogos = MyDatabase.getInstance().getTotalSolvedLogosCount(getRealm());
        mGameTime = mGeneral.getmGameTime();

        // An empty stored name means none has been chosen yet, so the edit text stays empty and
        // the header shows the prompt text.
        if (mGeneral.getmRecordsTableUserName().equals("")) {
            mTopText.setText(getString(R.string.change_username_username_yet_selected_text));
        } else {
            String unFormattedStr = getString(R.string.change_username_username_selected_text);
            // Every % in the string resource is replaced by the current name inside an orange font
            // tag and then rendered with Html.fromHtml; for example, "Your name is %" with the
            // name player1 shows "Your name is player1" with the name in orange.
            String formattedStr = unFormattedStr.replace("%", "<font color='#ff6701'>" + mGeneral.getmRecordsTableUserName() + "</font>");
            mTopText.setText(Html.fromHtml(formattedStr));
            mUsernameEt.setText(mGeneral.getmRecordsTableUserName());
        }

        mSaveTv.setOnClickListener(this);
        setUsernameEditTextBackground();
        setSaveUsernameLayout();
    }

    private void updateInFastGameTable(String username) {
        // Only users with a speed game record above zero get an entry in this table.
        if (mGeneral.getmSpeedGameRecord() > 0) {
            // Entries are keyed by device id, and the id falls back to an empty string when no
            // activity is attached.
            String userId = getActivity() != null ? MyUtils.getDeviceId(getActivity()) : "";
            mSpeedGameUser speedGameUser = new mSpeedGameUser(userId, username, mGeneral.getmSpeedGameRecord());
            FirebaseDatabase database = FirebaseDatabase.getInstance(Consts.REALTIME_DATABASE_URL);
            database.getReference().child("general").child("speed_game_users").child(userId).setValue(speedGameUser);
        }
    }

    private void updateInGeneralRecordsTable(String username) {
        if (mSolvedLogos > 0) {
            String userId = getActivity() != null ? MyUtils.getDeviceId(getActivity()) : "";
            mUser generalUser = new mUser(userId, mSolvedLogos, username, mGameTime);
            FirebaseDatabase database = FirebaseDatabase.getInstance(Consts.REALTIME_DATABASE_URL);
            // setValue replaces the whole node at general/users/<device id> with the solved count,
            // the new name and the game time.
            database.getReference().child("general").child("users").child(userId).setValue(generalUser);
        }
    }

    private void updateUserInTable(String username) {
        try {
            // Firebase setValue runs asynchronously, so the local update and the back navigation
            // below go ahead without waiting for either remote write to finish.
            updateInGeneralRecordsTable(username);
            updateInFastGameTable(username);
            mGeneral.setmRecordsTableUserName(username);
            UserAccountManager.getInstance().updateGeneral(mGeneral);
            if (getActivity() != null) {
                getActivity().onBackPressed();
            }
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    private void setUsernameEditTextBackground() {
        GradientDrawable backgroundGradient = new GradientDrawable();
        backgroundGradient.setShape(GradientDrawable.RECTANGLE);
        backgroundGradient.setColor(Color.BLACK);
        // The 10 dp radius is converted to pixels and also used for the save button, so both
        // shapes match.
        backgroundGradient.setCornerRadius(MyUtils.dpToPx(10));
        mUsernameEtContainer.setBackground(backgroundGradient);
    }

    private void setSaveUsernameLayout() {
        GradientDrawable backgroundGradient = new GradientDrawable();
        backgroundGradient.setShape(GradientDrawable.RECTANGLE);
        backgroundGradient.setColor(Color.WHITE);
        backgroundGradient.setCornerRadius(MyUtils.dpToPx(10));
        mSaveTv.setBackground(backgroundGradient);
    }

    @Override
    public void onClick(View v) {
        try {
            SoundManager.getInstance().playSound(R.raw.sound_letter_click);
            switch (v.getId()) {
                case R.id.FragmentChangeUsernameSaveTv:
                    String newUsername = mUsernameEt.getText().toString();
                    // An invalid name stops here and nothing is saved or written.
                    if (MyUtils.isUsernameValid(getActivity(), newUsername)) {
                        MyUtils.hideSoftKeyboard(getActivity(), mUsernameEt);
                        updateUserInTable(newUsername);
                    }
                    break;
            }
        } catch (Exception e) {
            Logger.e("AppDebugger", e.getMessage(), e);
        }
    }

    public static ChangeUsernameFragment newInstance() {
        Bundle args = new Bundle();
        ChangeUsernameFragment fragment = new ChangeUsernameFragment();
        fragment.setArguments(args);
        return fragment;
    }

}
