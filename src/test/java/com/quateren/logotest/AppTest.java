/*
 * Base class for the Robolectric tests, so each test starts like a fresh install. Before each test
 * it resets three singleton managers by reflection, turns off the load-failure switches of both ad
 * SDKs, empties the realtime database and fixes the device id. Tests then call start() to set up
 * the activity and open() to navigate, and use the helpers to read the database and find list
 * rows. Each step that posts work is followed by idle(), because that work runs only when the main
 * looper is drained.
 */
package com.quateren.logotest;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.quateren.logotest.activities.BaseActivity;
import com.quateren.logotest.app.MyApplication;
import com.quateren.logotest.data_obj.GeneralData2;
import com.quateren.logotest.managers.AdsManager;
import com.quateren.logotest.managers.NavigationManager;
import com.quateren.logotest.managers.PurchasesManager;
import com.quateren.logotest.managers.UserAccountManager;
import com.quateren.logotest.utils.Consts;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * Starts the app as a fresh process would: the managers that keep state start anew.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final String DEVICE_ID = "device-1";
    protected ActivityController<BaseActivity> controller;
    protected BaseActivity activity;

    @Before
    public void freshProcess() throws Exception {
        // Each of these classes keeps a static field named instance. Nulling it stops state from
        // an earlier test in the same JVM from being reused, and a renamed field makes this throw
        // NoSuchFieldException.
        for (Class<?> c : new Class<?>[]{AdsManager.class, PurchasesManager.class, NavigationManager.class}) {
            Field instance = c.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
        MobileAds.setStandInLoadsFail(false);
        AudienceNetworkAds.setStandInLoadsFail(false);
        // Writing null at the root removes everything in the database.
        db().setValue(null);
        // Fixing ANDROID_ID lets tests look up this device's entries under DEVICE_ID.
        Settings.Secure.putString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, DEVICE_ID);
    }

    protected BaseActivity start() {
        // setup() takes the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <F extends Fragment> F open(F fragment) {
        NavigationManager.getInstance().goToFragment(activity, fragment);
        idle();
        return fragment;
    }

    protected static GeneralData2 general() {
        return UserAccountManager.getInstance().getGeneral();
    }

    protected static DatabaseReference db() {
        return FirebaseDatabase.getInstance(Consts.REALTIME_DATABASE_URL).getReference();
    }

    protected static DataSnapshot read(DatabaseReference ref) {
        // A one-element array lets the anonymous listener hand the snapshot out. It stays null if
        // the read is cancelled or does not arrive while idling.
        DataSnapshot[] snapshot = new DataSnapshot[1];
        ref.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                snapshot[0] = dataSnapshot;
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
            }
        });
        idle();
        return snapshot[0];
    }

    // Lays the whole list out, as on a tall screen.
    protected static RecyclerView laidOut(RecyclerView list) {
        // Exact specs of 1000 by 20000 pixels leave room to bind every item at once, so row() sees
        // all of them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 20000);
        return list;
    }

    // The visible row whose view textId reads text, or null.
    protected static View row(RecyclerView list, int textId, String text) {
        laidOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView tv = list.getChildAt(i).findViewById(textId);
            // Rows that are INVISIBLE or GONE are skipped, so a hidden row counts as absent.
            if (tv != null && text.equals(tv.getText().toString()) && list.getChildAt(i).getVisibility() == View.VISIBLE)
                return list.getChildAt(i);
        }
        return null;
    }

    protected static String text(View row, int textId) {
        // Throws if textId is missing from the row or is not a TextView.
        return ((TextView) row.findViewById(textId)).getText().toString();
    }
}
