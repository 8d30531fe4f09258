package com.quateren.logotest;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: launches the app, prints its first screen and saves a screenshot.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void launch() throws Exception {
        start();
        RecyclerView grid = activity.findViewById(R.id.rv_all_logos);
        ViewGroup banner = activity.findViewById(R.id.banner_container);
        System.out.println("Title: " + activity.getActionBar().getTitle());
        System.out.println("Logos in the grid: " + grid.getAdapter().getItemCount());
        System.out.println("Banner: " + (banner.getChildCount() > 0 ? banner.getChildAt(0).getClass().getName() : "none"));
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        // The first drawing starts the grid's layout animation. A drawing by hand does not move
        // the animation clock, so the animation is ended before the picture is taken.
        root.draw(new Canvas(bitmap));
        for (int i = 0; i < grid.getChildCount(); i++) grid.getChildAt(i).clearAnimation();
        root.draw(new Canvas(bitmap));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
