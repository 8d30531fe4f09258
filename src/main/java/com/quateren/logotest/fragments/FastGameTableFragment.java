/*
 * Shows a speed-game leaderboard read from Firebase Realtime Database. When the stored personal
 * record is nonzero, the fragment first writes the player's name and score under the device id
 * key. It then downloads the top entries ordered by score whether that write succeeds or fails;
 * with a zero record it only downloads. The downloaded rows are reversed into descending order and
 * given to SpeedGameTableRecyclerAdapter, which reports through onUserInTable whether the player
 * appears. The progress bar is shown at the start of each request and hidden once the table is set
 * up or the read is cancelled.
 */
package com.quateren.logotest.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quateren.logotest.R;
import com.quateren.logotest.adapters.SpeedGameTableRecyclerAdapter;
import com.quateren.logotest.data_obj.FastGameLBUser;
import com.quateren.logotest.data_obj.GeneralData2;
import com.quateren.logotest.managers.UserAccountManager;
import com.quateren.logotest.services.mSpeedGameUser;
import com.quateren.logotest.utils.Consts;
import com.quateren.logotest.utils.Logger;
import com.quateren.logotest.utils.MyUtils;

import java.util.ArrayList;
import java.util.Collections;

public class FastGameTableFragment extends Fragment implements SpeedGameTableRecyclerAdapter.UserInTableListener{

    /**
     * This is the inflated layout root, kept so setUpUi can look up its child views.
     */
    private View view;

    private GeneralData2 mGeneral;

    private RecyclerView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private SpeedGameTableRecyclerAdapter mAdapter;

    private ArrayList<FastGameLBUser> mUsers;
    private ProgressBar mProgressBar;
    private TextView mNotInTableTv;

    public static final String TAG = "com.quateren.logotest.fragments.FastGameTableFragment";

    // Required empty public constructor
    public FastGameTableFragment() {
    }



    public static FastGameTableFragment newInstance() {
        Bundle args = new Bundle();
        FastGameTableFragment fragment = new FastGameTableFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.fragment_fast_game_table, container, false);

        setUpUi();

        return view;
    }

    private void setUpUi() {
        //get general data
        mGeneral = UserAccountManager.getInstance().getGeneral();

        mRecyclerView = view.findViewById(R.id.FragmentSpeedGameTableRecyclerView);
        mProgressBar = view.findViewById(R.id.FragmentSpeedGameTableProgressBar);
        mNotInTableTv = view.findViewById(R.id.FragmentSpeedGameTableNotInTheTableTv);
        mNotInTableTv.setVisibility(View.GONE);

        // A zero record means there is nothing to submit, so only the table is read; otherwise the
        // record is uploaded first.
        if (mGeneral.getmSpeedGameRecord() == 0) {
            // get users from database
            getUsersFromService();
        }else {
            //update user record
            updateUserInService();
        }
    }

    private void getUsersFromService() {
        mProgressBar.setVisibility(View.VISIBLE);

        DatabaseReference dbRef = FirebaseDatabase.getInstance(Consts.REALTIME_DATABASE_URL)
                .getReference();

        // limitToLast on a score ordering returns the highest scores in ascending order, which is
        // why onDataChange reverses the list. For example, with a maximum of 3 and scores 5, 9, 7
        // and 2, the snapshot yields 5, 7, 9, which is shown as 9, 7, 5.
        dbRef.child("general")
                .child("speed_game_users")
                .orderByChild("score")
                .limitToLast((int) mGeneral.getmMaxFastGameTableRecords())
                .addListenerForSingleValueEvent(new ValueEventListener() {
                    @Override
                    public void onDataChange(DataSnapshot dataSnapshot) {

                        Logger.d("AppDebugger", this.getClass().getSimpleName(), "users downloaded!");

                        //init user list
                        mUsers = new ArrayList<>();

                        //get all users
                        for (DataSnapshot userDataSnapshot: dataSnapshot.getChildren()) {
                            //get the user's data
                            mSpeedGameUser user = userDataSnapshot.getValue(mSpeedGameUser.class);
                            // Children whose value maps to null are skipped, so the list can be
                            // shorter than the requested limit.
                            if(user!=null)
                                mUsers.add(new FastGameLBUser(user.getName(), user.getScore(), user.getDevice_id()));

                        }

                        //change the users' order (from higher to lower)
                        Collections.reverse(mUsers);

                        //set up users table
                        setUpUsersTable();
                    }

                    @Override
                    public void onCancelled(DatabaseError databaseError) {
                        // On cancellation the table is never set up; the progress bar is hidden
                        // and a general error toast is shown instead.
                        Logger.d("AppDebugger", this.getClass().getSimpleName(), "Getting users canceled!");
                        mProgressBar.setVisibility(View.GONE);
                        Toast.makeText(getContext(), R.string.general_error, Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void updateUserInService() {
        mProgressBar.setVisibility(View.VISIBLE);

        // The entry is written at the device id key, so each device replaces its own earlier entry
        // instead of adding a new row.
        final mSpeedGameUser user = new mSpeedGameUser();

        final String deviceId = MyUtils.getDeviceId(getActivity());
        user.setDevice_id(deviceId);
        user.setName(mGeneral.getmRecordsTableUserName());
        user.setScore(mGeneral.getmSpeedGameRecord());

        DatabaseReference dbRef = FirebaseDatabase.getInstance(Consts.REALTIME_DATABASE_URL)
                .getReference();
        dbRef.child("general")
                .child("speed_game_users")
                .child(deviceId)
                .setValue(user)
                .addOnSuccessListener(new OnSuccessListener<Void>() {
                    @Override
                    public void onSuccess(Void aVoid) {
                        Logger.d("AppDebugger", this.getClass().getSimpleName(), "AppUser entered to table!");
                        //get all users
                        getUsersFromService();
                    }
                })
                .addOnFailureListener(new OnFailureListener() {
                    @Override
                    public void onFailure(Exception e) {
                        Logger.d("AppDebugger", this.getClass().getSimpleName(), "Failed to enter!");
                        //get all users
                        getUsersFromService();
                    }
                });
    }

    /**
     * A new adapter and layout manager are built on every download, replacing any earlier ones,
     * and the progress bar is hidden only after the adapter is attached.
     */
    private void setUpUsersTable() {
        mAdapter = new SpeedGameTableRecyclerAdapter(getActivity(), mUsers, this);
        mLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(mAdapter);

        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onUserInTable(boolean userInTable) {
        if(userInTable){
            mNotInTableTv.setVisibility(View.GONE);
        }else {
            mNotInTableTv.setVisibility(View.VISIBLE);
        }
    }
}
