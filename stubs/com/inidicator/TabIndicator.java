/*
 * Stand-in for the TabIndicator tab strip (package com.inidicator), a library that is not served from
 * Maven Central. A small working replacement: one tab per page title of the bound ViewPager, a
 * click selects the page, the selected tab is marked and underlined.
 */
package com.inidicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.inidicator.callback.OnGetIndicatorViewAdapter;

public class TabIndicator extends LinearLayout {
    private final Paint linePaint = new Paint();
    private ViewPager viewPager;
    private OnGetIndicatorViewAdapter adapter = new OnGetIndicatorViewAdapter();
    private int selected;

    public TabIndicator(Context context) {
        this(context, null);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        linePaint.setColor(OnGetIndicatorViewAdapter.SELECTED_COLOR);
    }

    /** Shows one tab per page of the pager and follows its page changes. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        populate();
    }

    /** Sets what makes and marks each tab's view, and rebuilds the tabs. */
    public void setGetIndicatorViewAdapter(OnGetIndicatorViewAdapter indicatorViewAdapter) {
        adapter = indicatorViewAdapter;
        populate();
    }

    private void populate() {
        removeAllViews();
        PagerAdapter pages = viewPager == null ? null : viewPager.getAdapter();
        if (pages == null || adapter == null) {
            return;
        }
        for (int i = 0; i < pages.getCount(); i++) {
            final int position = i;
            View tab = adapter.getIndicatorView(this, position, pages.getPageTitle(position));
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            adapter.onSelected(getChildAt(i), i == position);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View tab = getChildAt(selected);
        if (tab != null) {
            int height = Math.max(2, getHeight() / 16);
            canvas.drawRect(tab.getLeft(), getHeight() - height, tab.getRight(), getHeight(), linePaint);
        }
    }
}
