package com.module.common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v4.widget.SwipeRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** List screens load their first page through autoRefresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AutoSwipeRefreshLayoutTest {

    @Test
    public void autoRefreshShowsTheSpinnerAndRunsTheListener() {
        AutoSwipeRefreshLayout layout = new AutoSwipeRefreshLayout(RuntimeEnvironment.getApplication());
        final int[] refreshes = {0};
        layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }
        });
        layout.autoRefresh();
        assertTrue(layout.isRefreshing());
        assertEquals(1, refreshes[0]);
    }
}
