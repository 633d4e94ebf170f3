/*
 * Pages through orders waiting for evaluation, using the presenter and EvaluatedAdapter.
 * Pull-to-refresh goes back to page 1 and replaces the list, and load-more moves to the next page
 * and appends. Each reply decides whether more pages remain by comparing the total with the
 * adapter's count. Tapping an order's evaluation button records its position and opens the
 * evaluation screen, and evaluationSuccess later removes that row. A failed request shows the
 * failed load state after 500 ms through a handler that holds the fragment weakly and is cleared
 * when the view is destroyed.
 */
package com.module.mine.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.BaseFragment;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.EvaluatedResponseDto;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.SpacesItemDecoration;
import com.module.mine.R;
import com.module.mine.contract.EvaluateContract;
import com.module.mine.presenter.EvaluatePresenterImpl;
import com.module.mine.ui.adapter.EvaluatedAdapter;

import java.lang.ref.WeakReference;

/**
 * 评价已完成得订单
 */
@Route(path = "/mine/EvaluatedFragment")
public class EvaluatedFragment extends BaseFragment<EvaluateContract.IPresenter> implements EvaluateContract.IView {
    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private EvaluatedAdapter adapter;
    private EvaluateHandler mHandler;
    /**
     * Set only when the evaluation button is tapped; evaluationSuccess removes the row at this
     * position.
     */
    private Integer mPosiiton;

    /**
     * Sent with each request and matched in onSuccess and onFailure to route the replies to the
     * right branch.
     */
    private final String QUERY_EVALUATE_LIST = "QUERY_EVALUATE_LIST";
    /**
     * One-based; page 1 means the reply replaces the list instead of being appended.
     */
    private Integer mCurrentPage = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate;
    }

    @Override
    protected void initView(View root) {
        swipeRefresh = root.findViewById(R.id.swipeRefresh);
        recyclerView = root.findViewById(R.id.recyclerView);
        // One listener handles both the swipe refresh and the scroll-triggered load-more, so
        // onSuccess can switch load-more on or off through it.
        swipeRefresh.setOnRefreshListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void initData() {
        adapter = new EvaluatedAdapter(mContext, "EVALUATED");
        adapter.setItemClickListener(mItemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        // The first query runs right away, and its reply writes to the adapter, so the adapter
        // must be set up first.
        mPresenter = new EvaluatePresenterImpl<>(this);
        queryEvaluateList();
    }

    /**
     * 查询评价列表
     */
    private void queryEvaluateList() {
        // The "wait" status and the null argument are passed as they stand, and the tag routes the
        // reply.
        mPresenter.queryEvaluateList(mCurrentPage, "wait", null, QUERY_EVALUATE_LIST);
    }

    /**
     * 评价成功移除那条订单
     */
    public void evaluationSuccess() {
        adapter.removeData(mPosiiton);
    }

    private BaseRvAdapter.ItemClickListener mItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        @Override
        public void onItemSubViewClick(View view, int position) {
            if (view.getId() == R.id.tv_evaluation) {
                mPosiiton = position;
                EvaluatedResponseDto.ResponseBodyDto.EvaluatedInfo info = adapter.mDatas.get(position);
                // Hands the tapped item to the evaluation screen and opens it with request code 1.
                ARouter.getInstance().build("/mine/EvaluationActivity").withObject("evaluationInfo", info).navigation(mContext, 1);
            } else if (view.getId() == R.id.tv_load_more) {
                // Resets the footer to load state 0 and retries. A failure leaves mCurrentPage
                // already advanced, so this requests the same page that failed.
                adapter.setLoadState(0);
                queryEvaluateList();
            }
        }

    };

    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onRefresh() {
            // Going back to page 1 makes onSuccess replace the list.
            mCurrentPage = 1;
            queryEvaluateList();
        }

        @Override
        public void onLoadMore() {
            // The page goes up before the request is sent and is not rolled back on failure.
            mCurrentPage++;
            queryEvaluateList();
        }
    };

    @Override
    public void onSuccess(BaseBean body) {
        switch (body.getThreadId()) {
            case QUERY_EVALUATE_LIST:
                swipeRefresh.setRefreshing(false);
                EvaluatedResponseDto.ResponseBodyDto responseBodyDto = ((EvaluatedResponseDto) body.getData()).getPageInfo();
                if (mCurrentPage == 1) {
                    adapter.setData(responseBodyDto.getList());
                } else {
                    adapter.addDatas(responseBodyDto.getList());
                }
                // For example, with a total of 25 and 10 items after page 1, 25 > 10, so load-more
                // stays on with state 0. Once 25 items are loaded it turns off with state 1. A
                // null total also counts as finished.
                if (responseBodyDto.getTotal() != null && responseBodyDto.getTotal() > adapter.getItemCount()) {
                    onScrollListener.setLoadMore(true);
                    adapter.setLoadState(0);
                } else {
                    onScrollListener.setLoadMore(false);
                    adapter.setLoadState(1);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(BaseBean body) {
        switch (body.getThreadId()) {
            case QUERY_EVALUATE_LIST:
                swipeRefresh.setRefreshing(false);
                if (mHandler == null) {
                    mHandler = new EvaluateHandler(new WeakReference<>(this));
                }
                // The 500 ms delay before load state 2 is applied in
                // EvaluateHandler.handleMessage; the handler is created on the first failure and
                // reused afterwards.
                mHandler.sendEmptyMessageDelayed(0, 500);
                break;

            default:
                break;
        }
    }

    /**
     * The handler is static and holds only a weak reference, so a pending message does not keep
     * the fragment alive.
     */
    private static class EvaluateHandler extends Handler {
        private WeakReference<EvaluatedFragment> weakReference;

        EvaluateHandler(WeakReference<EvaluatedFragment> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EvaluatedFragment evaluatedFragment = weakReference.get();
            // Drops the message if the fragment has been collected or is being removed, so the
            // adapter is not touched after that.
            if (evaluatedFragment == null || evaluatedFragment.isRemoving()) {
                return;
            }
            if (msg.what == 0) {
                evaluatedFragment.adapter.setLoadState(2);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Clears any pending failure message so it cannot run after the view is gone; the next
            // failure creates a new handler.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }
}
