/*
 * Starts the app and checks that the first screen is Stage 1, with four logos and a Google banner.
 * It then draws the decor view into an ARGB bitmap using Robolectric's native graphics and writes
 * it out as a PNG.
 */
package com.quateren.logotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Also the README's start command: prints the first screen and saves target/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void startsOnLevelOneGridWithBanner() throws Exception {
        start();
        RecyclerView grid = activity.findViewById(R.id.rv_all_logos);
        // The banner is the first child of its container.
        View banner = ((ViewGroup) activity.findViewById(R.id.banner_container)).getChildAt(0);
        System.out.println("Title: " + activity.getActionBar().getTitle() + "; logos: "
                + grid.getAdapter().getItemCount() + "; banner: " + banner.getClass().getName());
        assertEquals("Stage 1", activity.getActionBar().getTitle());
        assertEquals(4, grid.getAdapter().getItemCount());
        assertTrue(banner instanceof AdView);

        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, which is only known after start().
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first drawing starts the grid's layout animation; a drawing by hand does not move
        // its clock, so the animation is ended before the picture.
        root.draw(new Canvas(bitmap));
        for (int i = 0; i < grid.getChildCount(); i++) grid.getChildAt(i).clearAnimation();
        root.draw(new Canvas(bitmap));
        // The target folder must already exist relative to the working directory, or
        // FileOutputStream throws. The quality of 100 is ignored for lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
