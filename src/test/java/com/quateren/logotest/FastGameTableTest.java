/*
 * Checks the speed game leaderboard. openTable seeds three remote scores, sets this device's name,
 * record and table size in local general data, opens the table and returns the names in the order
 * shown. The expected lists show scores sorted highest first and cut to the table size, and a
 * record of 0 is not uploaded.
 */
package com.quateren.logotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quateren.logotest.fragments.FastGameTableFragment;
import com.quateren.logotest.services.mSpeedGameUser;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FastGameTableTest extends AppTest {

    private List<String> openTable(long record, long tableSize) {
        for (mSpeedGameUser user : Arrays.asList(new mSpeedGameUser("a", "Ann", 10),
                new mSpeedGameUser("b", "Ben", 70), new mSpeedGameUser("c", "Cat", 40))) {
            // Each user is stored under its own device id key.
            db().child("general").child("speed_game_users").child(user.getDevice_id()).setValue(user);
        }
        general().setmRecordsTableUserName("Me");
        general().setmSpeedGameRecord(record);
        general().setmMaxFastGameTableRecords(tableSize);
        start();
        open(FastGameTableFragment.newInstance());
        RecyclerView list = laidOut(activity.findViewById(R.id.FragmentSpeedGameTableRecyclerView));
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void uploadsTheRecordThenListsTheTopScores() {
        // Scores of 70, 50 (this device), 40 and 10 with a size of 3 keep Ben, Me and Cat and drop
        // Ann.
        assertEquals(Arrays.asList("Ben", "Me", "Cat"), openTable(50, 3));
        assertEquals(View.GONE, activity.findViewById(R.id.FragmentSpeedGameTableNotInTheTableTv).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.FragmentSpeedGameTableProgressBar).getVisibility());
    }

    @Test
    public void saysWhenThisDeviceIsNotListed() {
        // With a record of 0 and a size of 2, only Ben (70) and Cat (40) are listed, and the
        // not-in-table text is shown.
        assertEquals(Arrays.asList("Ben", "Cat"), openTable(0, 2));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.FragmentSpeedGameTableNotInTheTableTv).getVisibility());
        assertFalse(read(db().child("general").child("speed_game_users").child(DEVICE_ID)).exists());
    }
}
