package com.quateren.logotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;

public class StartTest extends AppTest {

    @Test
    public void startsOnLevelOneGridWithBanner() {
        start();
        assertEquals("Stage 1", activity.getActionBar().getTitle());
        assertEquals(4, ((RecyclerView) activity.findViewById(R.id.rv_all_logos)).getAdapter().getItemCount());
        assertTrue(((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0) instanceof AdView);
    }
}
