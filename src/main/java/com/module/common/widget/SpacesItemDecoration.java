package com.module.common.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gaps between RecyclerView items, in pixels. (space): a vertical list, space above every item
 * but the first. (hSpace, vSpace, spanCount): a grid, hSpace between columns shared out so every
 * cell keeps the same width, and vSpace above every row but the first.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int hSpace;
    private final int vSpace;
    private final int spanCount;

    /**
     * A single column: no horizontal gaps, only space between rows.
     */
    public SpacesItemDecoration(int space) {
        this(0, space, 1);
    }

    public SpacesItemDecoration(int hSpace, int vSpace, int spanCount) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views being removed (-1) get no gaps.
        if (position < 0) {
            return;
        }
        // Assumes every item takes one span and spanCount is at least 1.
        int column = position % spanCount;
        // With hSpace 30 and 3 columns, the (left, right) offsets are 0/20, 10/10 and 20/0. Every
        // cell loses 20 and each gap is 30.
        outRect.left = column * hSpace / spanCount;
        outRect.right = hSpace - (column + 1) * hSpace / spanCount;
        if (position >= spanCount) {
            outRect.top = vSpace;
        }
    }
}
