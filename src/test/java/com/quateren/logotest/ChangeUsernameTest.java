/*
 * Drives the change-username screen. A valid name is written under this device's id in both the
 * users and speed_game_users nodes and into local general data, and the screen then returns to the
 * stage grid. A blank name is refused with a toast, and nothing is written.
 */
package com.quateren.logotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.quateren.logotest.database.MyDatabase;
import com.quateren.logotest.fragments.ChangeUsernameFragment;
import com.quateren.logotest.services.mSpeedGameUser;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import io.realm.Realm;

public class ChangeUsernameTest extends AppTest {

    private void save(String name) {
        ((EditText) activity.findViewById(R.id.FragmentChangeUsernameEt)).setText(name);
        activity.findViewById(R.id.FragmentChangeUsernameSaveTv).performClick();
        // Idling lets the database writes and the navigation back finish before the asserts run.
        idle();
    }

    private String header() {
        return text(activity.getWindow().getDecorView(), R.id.FragmnetChangeUsernameHeaderTv);
    }

    @Test
    public void savesToBothTablesAndLocally() {
        // A local speed game record of 120 is expected to become the score of the speed table
        // entry.
        general().setmSpeedGameRecord(120);
        // One logo solved in Realm should show up as solvedLogos 1 in the users entry.
        MyDatabase.getInstance().setLogoSolved(Realm.getDefaultInstance(), 1);
        start();
        open(ChangeUsernameFragment.newInstance());
        assertEquals("You have not chosen a username yet", header());
        save("Rex");
        Map<?, ?> user = read(db().child("general").child("users").child(DEVICE_ID)).getValue(Map.class);
        assertEquals("Rex", user.get("name"));
        assertEquals(1, ((Number) user.get("solvedLogos")).intValue());
        mSpeedGameUser speedUser = read(db().child("general").child("speed_game_users").child(DEVICE_ID)).getValue(mSpeedGameUser.class);
        assertEquals("Rex", speedUser.getName());
        assertEquals(120, speedUser.getScore());
        assertEquals("Rex", general().getmRecordsTableUserName());
        assertEquals("Stage 1", activity.getActionBar().getTitle());
        // Reopening the screen shows that the saved name is read back into the header.
        open(ChangeUsernameFragment.newInstance());
        assertEquals("Your username is Rex", header());
    }

    @Test
    public void refusesAnEmptyName() {
        general().setmSpeedGameRecord(120);
        start();
        open(ChangeUsernameFragment.newInstance());
        // Two spaces are refused like an empty name, as the toast's 1 to 15 letters rule shows.
        save("  ");
        assertEquals("A username has 1 to 15 letters", ShadowToast.getTextOfLatestToast());
        assertEquals("", general().getmRecordsTableUserName());
        // Nothing at all under general shows that neither table was written.
        assertFalse(read(db().child("general")).exists());
        assertEquals("Change username", activity.getActionBar().getTitle());
    }
}
