/*
 * Reserves mHeight pixels under every item except the adapter's last one and paints a rectangle of
 * that height into the gap, as wide as the list inside its padding. getItemOffsets and onDraw use
 * the same position test, so the line fills just the space that was reserved.
 */
package com.module.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider lines of one colour between the items of a vertical RecyclerView.
 */
public class CommItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint mPaint = new Paint();
    private final int mHeight;

    private CommItemDecoration(@ColorInt int color, int height) {
        mPaint.setColor(color);
        mHeight = height;
    }

    /**
     * @param height line thickness in pixels
     */
    public static CommItemDecoration createVertical(@ColorInt int color, int height) {
        return new CommItemDecoration(color, height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position (-1) gets no offset, and neither does the last item.
        // Example: with 5 items, positions 0 to 3 get a line.
        if (position >= 0 && position < parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = mHeight;
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position >= 0 && position < parent.getAdapter().getItemCount() - 1) {
                // Adding translationY keeps the line under its item while the item is animated.
                float top = child.getBottom() + child.getTranslationY();
                c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + mHeight, mPaint);
            }
        }
    }
}
