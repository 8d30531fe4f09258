/*
 * Adds the same spacing on all four sides of every RecyclerView item, with the size read once from
 * a dimension resource and converted to pixels.
 */
package com.quateren.logotest.dividers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    //~ Instance fields --------------------------------------------------------------------------------------------------

    private int mItemOffset;


    //~ Constructors -----------------------------------------------------------------------------------------------------

    private ItemOffsetDecoration(int itemOffset) {
        mItemOffset = itemOffset;
    }

    public ItemOffsetDecoration(Context context, int itemOffsetId) {
        // The dimension is converted to whole pixels once; for example, a 4dp dimen on a density-2
        // screen gives 8 px per side, so two neighbouring items end up 16 px apart.
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    //~ Methods ----------------------------------------------------------------------------------------------------------

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // This overwrites whatever the superclass set, so every item, edge items included, gets
        // equal left, top, right and bottom offsets.
        outRect.set(mItemOffset, mItemOffset, mItemOffset, mItemOffset);
    }
}
