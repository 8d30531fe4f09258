/*
 * Covers ApplicationDialog and the grid's ItemOffsetDecoration. Empty texts hide their views, and
 * with no listener either button closes the dialog. With a listener the clicks go to it, and the
 * dialog stays open. The decoration's offsets are measured from where the grid children are laid
 * out.
 */
package com.quateren.logotest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.quateren.logotest.dialogs.ApplicationDialog;
import com.quateren.logotest.dividers.ItemOffsetDecoration;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class DialogTest extends AppTest {

    private ApplicationDialog show(String title, String negative) {
        ApplicationDialog dialog = new ApplicationDialog(activity, title, "Message", "Yes", negative);
        dialog.show();
        return dialog;
    }

    private static int color(View button) {
        // The button background is a GradientDrawable, and its color state list is read as a
        // single default color.
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }

    @Test
    public void hidesEmptyPartsAndClosesWithoutListener() {
        start();
        ApplicationDialog full = show("Title", "No");
        for (int id : new int[]{R.id.tv_title, R.id.tv_message, R.id.tv_positive, R.id.tv_negative}) {
            assertEquals(View.VISIBLE, full.findViewById(id).getVisibility());
        }
        // The positive button's fill color differs between this full dialog and the bare one
        // below.
        assertEquals(0xFF43A047, color(full.findViewById(R.id.tv_positive)));
        full.findViewById(R.id.tv_negative).performClick();
        assertFalse(full.isShowing());

        // Empty strings, not null, are what hide the title and the negative button.
        ApplicationDialog bare = show("", "");
        assertEquals(View.GONE, bare.findViewById(R.id.tv_title).getVisibility());
        assertEquals(View.GONE, bare.findViewById(R.id.tv_negative).getVisibility());
        assertEquals(0xFF9E9E9E, color(bare.findViewById(R.id.tv_positive)));
    }

    @Test
    public void listenerGetsEachButtonAndKeepsTheDialogOpen() {
        start();
        ApplicationDialog dialog = show("Title", "No");
        List<String> clicks = new ArrayList<>();
        dialog.setOnClickListener(new ApplicationDialog.ApplicationDialogListener() {
            @Override
            public void onPositiveClicked(ApplicationDialog d) {
                clicks.add("positive");
            }

            @Override
            public void onNegativeClicked(ApplicationDialog d) {
                clicks.add("negative");
            }
        });
        dialog.findViewById(R.id.tv_negative).performClick();
        dialog.findViewById(R.id.tv_positive).performClick();
        // The listener gets the clicks in the order they were made.
        assertEquals(List.of("negative", "positive"), clicks);
        assertTrue(dialog.isShowing());
    }

    @Test
    public void decorationOffsetsEveryItemOnEverySide() {
        start();
        RecyclerView grid = activity.findViewById(R.id.rv_all_logos);
        // Left padding is read before the decoration is added, so the first child's position is
        // padding plus one offset.
        int padding = grid.getPaddingLeft();
        grid.addItemDecoration(new ItemOffsetDecoration(activity, android.R.dimen.app_icon_size));
        laidOut(grid);
        // android.R.dimen.app_icon_size serves only as a dimension resource the platform always
        // provides.
        int offset = activity.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        View first = grid.getChildAt(0);
        assertEquals(padding + offset, first.getLeft());
        assertEquals(padding + offset, first.getTop());
        // Neighbours are separated by the offset twice, once from each item's own side, hence 2 *
        // offset. Child 3 sits directly below child 0, so this grid has three columns.
        assertEquals(first.getRight() + 2 * offset, grid.getChildAt(1).getLeft());
        assertEquals(first.getBottom() + 2 * offset, grid.getChildAt(3).getTop());
    }
}
