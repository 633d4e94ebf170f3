/*
 * Scroll listener for a RecyclerView that calls onLoadMore once the list comes to rest at its last
 * item. As an abstract refresh listener, it leaves onRefresh to subclasses. onScrolled recomputes
 * a bottom flag on every scroll, and onScrollStateChanged acts on that flag only when scrolling
 * goes idle and loading is enabled. The item count recorded at each load means linear layouts
 * trigger again only after the adapter has grown.
 */
package com.module.common.interfaces;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

public abstract class OnScrollListener extends RecyclerView.OnScrollListener implements SwipeRefreshLayout.OnRefreshListener {
    private boolean mLoadMoreIsAtBottom;
    private boolean mLoadMore = true;
    private int mItemCount;

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            if (mLoadMoreIsAtBottom && mLoadMore) {
                // The flag is cleared before onLoadMore so later idle events can't fire it twice.
                // The recorded count makes a load that adds nothing block the linear check. For
                // example, with 20 items and no new rows, 20 > 20 fails.
                mItemCount = recyclerView.getAdapter().getItemCount();
                mLoadMoreIsAtBottom = false;
                onLoadMore();
            }
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if (recyclerView == null) {
            return;
        }
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            int lastItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();
            mLoadMoreIsAtBottom = recyclerView.getAdapter().getItemCount() > mItemCount && (lastItemPosition + 1 == recyclerView.getAdapter().getItemCount());
        } else if (recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sgm = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            int[] lastVisibleItemPositions = sgm.findLastVisibleItemPositions(new int[sgm.getSpanCount()]);
            int lastVisibleItemPosition = getMaxElem(lastVisibleItemPositions);
            // Staggered grids skip the growth check and compare the largest last-visible position
            // across spans with the final index.
            mLoadMoreIsAtBottom = lastVisibleItemPosition == sgm.getItemCount() - 1;
        }
    }

    private int getMaxElem(int[] arr) {
        int size = arr.length;
        int maxVal = Integer.MIN_VALUE;
        for (int i = 0; i < size; i++) {
            if (arr[i] > maxVal)
                maxVal = arr[i];
        }
        return maxVal;
    }

    public abstract void onLoadMore();

    /**
     * 设置是否可以加载更多了
     */
    public void setLoadMore(boolean loadMore) {
        this.mLoadMore = loadMore;
        if (loadMore) {
            // Resetting to 0 lets the next bottom reach trigger again even if the list has not
            // grown.
            mItemCount = 0;
        }
    }
}
