package com.module.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * ScrollView in which the views tagged "sticky" (android:tag="sticky", children of the scrolled
 * content) stay pinned to the top once the content scrolls past them.
 */
public class StickyScrollView extends ScrollView {

    private static final String STICKY = "sticky";

    public StickyScrollView(Context context) {
        super(context);
    }

    public StickyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getChildCount() == 0 || !(getChildAt(0) instanceof ViewGroup)) {
            return;
        }
        ViewGroup content = (ViewGroup) getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            View child = content.getChildAt(i);
            if (STICKY.equals(child.getTag())) {
                float shift = Math.max(0, t - child.getTop());
                child.setTranslationY(shift);
                child.setTranslationZ(shift > 0 ? 1 : 0);
            }
        }
    }
}
