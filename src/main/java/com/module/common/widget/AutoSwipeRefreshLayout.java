package com.module.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * SwipeRefreshLayout that can start a refresh from code: autoRefresh shows the spinner and runs
 * the refresh listener, as a pull by the user would.
 */
public class AutoSwipeRefreshLayout extends SwipeRefreshLayout {

    private OnRefreshListener mOnRefreshListener;

    public AutoSwipeRefreshLayout(Context context) {
        super(context);
    }

    public AutoSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        super.setOnRefreshListener(listener);
        // Kept here because setRefreshing(true) does not call the listener, so autoRefresh must
        // call it itself.
        mOnRefreshListener = listener;
    }

    public void autoRefresh() {
        // The spinner is shown first so that it is already running if onRefresh finishes at once
        // and turns it off.
        setRefreshing(true);
        if (mOnRefreshListener != null) {
            mOnRefreshListener.onRefresh();
        }
    }
}
