/*
 * Places the visible children in rows: each child goes after the previous one unless its margin
 * box would pass the content width, in which case it starts the next row. onMeasure and onLayout
 * walk the children in the same order with the same wrap test, so the layout uses the sizes and
 * rows the measure pass found. A row is as tall as its tallest margin box, rows stack with no gap,
 * and gone children take no space.
 */
package com.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * LinearLayout that lays its children out left to right and starts a new line when the next one
 * no longer fits (tags, chips). Children's margins are kept.
 */
public class AutoLineLinearLayout extends LinearLayout {

    public AutoLineLinearLayout(Context context) {
        super(context);
    }

    public AutoLineLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In UNSPECIFIED mode the spec's size sets no limit, so bounded turns wrapping off and
        // every child is measured onto one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        boolean bounded = MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED;
        int lineWidth = 0, lineHeight = 0, usedWidth = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // Each child is measured against the parent's full spec with nothing counted as used,
            // so a child may be as wide as the whole content area.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // The lineWidth > 0 test keeps the first child of a row on that row even when it alone
            // is too wide. Example: maxWidth 300 and children 120, 120 and 100 wide give 240, then
            // 340 > 300, so the third child starts row two and row one's height is added.
            if (bounded && lineWidth > 0 && lineWidth + w > maxWidth) {
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
            // usedWidth is the widest row, so a wrap_content parent shrinks to its content.
            usedWidth = Math.max(usedWidth, lineWidth);
        }
        // Adds the last row, which the loop never closes. With no visible children, height stays 0
        // and only the padding is measured.
        height += lineHeight;
        setMeasuredDimension(
                resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int h = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // x > getPaddingLeft() plays the part of lineWidth > 0 in onMeasure. x + w > maxRight
            // is the same test as lineWidth + w > maxWidth, with both sides moved by the left
            // padding.
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            // Margins move the child inside its slot, while x moves on by the whole margin box.
            int left = x + lp.leftMargin;
            int top = y + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
