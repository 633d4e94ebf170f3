/*
 * Shows a paged list of evaluations with four score-filter tabs, fetching pages through the
 * presenter and merging them into the adapter. Each request carries a tag made of a fixed prefix
 * and a generation counter that rises on every tab switch. onSuccess and onFailure treat a reply
 * as the list query only when its tag matches the current generation, so replies for an earlier
 * tab fall through the switch unhandled. Refresh resets to page 1 and replaces the rows, load-more
 * advances the page and appends, and the reply's total decides whether more pages remain. A
 * failure sets the footer's load state after 500 ms through a static handler that holds the
 * fragment weakly and is cleared in onDestroyView.
 */
package com.module.mine.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Description: 已发布 (已评价)
 */
@Route(path = "/mine/PublishedEvaluatedFragment")
public class PublishedEvaluatedFragment extends BaseFragment<EvaluateContract.IPresenter> implements EvaluateContract.IView, View.OnClickListener {
    private final String QUERY_PUBLISHED_EVALUATE_LIST = "QUERY_PUBLISHED_EVALUATE_LIST";
    /**
     * Generation appended to the request tag; after two tab switches the tag is
     * "QUERY_PUBLISHED_EVALUATE_LIST_2", and a late reply tagged "_1" is ignored.
     */
    private int mTabGeneration;
    /**
     * One-based page number; page 1 makes onSuccess replace the adapter data instead of appending.
     */
    private Integer mCurrentPage = 1;
    /**
     * Row index saved by the last tv_immediate_evaluation click, later used by evaluationSuccess
     * to replace that row.
     */
    private Integer mPosiiton;
    private TextView[] mTvTabs;
    private LinearLayout ll_tab;
    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private EvaluatedAdapter adapter;
    /**
     * Score filter sent with each query: null for the first tab, 8, 5 and 2 for the others, as set
     * in onClick.
     */
    private Integer score = null;
    /**
     * Tab just clicked; compared with currentTabIndex to detect a real switch.
     */
    private int index;

    /**
     * Starts at 0, matching the first tab selected in initView and the null score.
     */
    private int currentTabIndex;
    private EvaluateHandler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_evaluate;
    }

    @Override
    protected void initView(View view) {
        mTvTabs = new TextView[4];
        ll_tab = view.findViewById(R.id.ll_tab);
        mTvTabs[0] = view.findViewById(R.id.tv_all);
        mTvTabs[1] = view.findViewById(R.id.tv_favorable_comment);
        mTvTabs[2] = view.findViewById(R.id.tv_medium_review);
        mTvTabs[3] = view.findViewById(R.id.tv_negative_comment);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);

        swipeRefresh.setOnRefreshListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);

        mTvTabs[0].setOnClickListener(this);
        mTvTabs[1].setOnClickListener(this);
        mTvTabs[2].setOnClickListener(this);
        mTvTabs[3].setOnClickListener(this);
        ll_tab.setVisibility(View.VISIBLE);
        mTvTabs[0].setSelected(true);
    }

    @Override
    protected void initData() {
        adapter = new EvaluatedAdapter(mContext, "PUBLISHEDEVALUATED");
        adapter.setItemClickListener(mItemClickListener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));

        // The presenter must exist before the first query, which dereferences mPresenter.
        mPresenter = new EvaluatePresenterImpl<>(this);

        queryPublishedEvaluateList();
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (matchedThreadId(baseBean)) {
            case QUERY_PUBLISHED_EVALUATE_LIST:
                swipeRefresh.setRefreshing(false);
                EvaluatedResponseDto.ResponseBodyDto pageInfo = ((EvaluatedResponseDto) baseBean.getData()).getPageInfo();
                // Page 1 (first load, refresh or tab switch) replaces the rows; later pages
                // append.
                if (mCurrentPage == 1) {
                    adapter.setData(pageInfo.getList());
                } else {
                    adapter.addDatas(pageInfo.getList());
                }
                // If the server total exceeds the adapter's item count, load-more stays on and
                // load state 0 is set; e.g. total 25 with 20 held keeps paging, and a null total
                // ends paging with state 1.
                if (pageInfo.getTotal() != null && pageInfo.getTotal() > adapter.getItemCount()) {
                    onScrollListener.setLoadMore(true);
                    adapter.setLoadState(0);
                } else {
                    onScrollListener.setLoadMore(false);
                    adapter.setLoadState(1);
                }

                break;
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        switch (matchedThreadId(baseBean)) {
            case QUERY_PUBLISHED_EVALUATE_LIST:
                swipeRefresh.setRefreshing(false);
                // Created lazily on the first failure and reused for later ones.
                if (mHandler == null) {
                    mHandler = new EvaluateHandler(new WeakReference<>(this));
                }
                // Message 0 makes the handler set load state 2 after 500 ms; a pending message is
                // dropped in onDestroyView.
                mHandler.sendEmptyMessageDelayed(0, 500);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        //全部：score传null
        if (v.getId() == R.id.tv_all) {
            index = 0;
            score = null;
        }
        //好评
        else if (v.getId() == R.id.tv_favorable_comment) {
            index = 1;
            score = 8;
        }
        //中评
        else if (v.getId() == R.id.tv_medium_review) {
            index = 2;
            score = 5;
        }
        //差评
        else if (v.getId() == R.id.tv_negative_comment) {
            index = 3;
            score = 2;
        }
        // Re-clicking the selected tab does nothing, and a click on any other view leaves index
        // unchanged, so no query is sent.
        if (currentTabIndex != index) {
            adapter.clear();
            mTvTabs[currentTabIndex].setSelected(false);
            mTvTabs[index].setSelected(true);
            currentTabIndex = index;
            // Bumping the generation before querying makes replies still in flight for the old
            // filter fail the tag match.
            mTabGeneration++;
            mCurrentPage = 1;
            queryPublishedEvaluateList();

        }
    }

    /**
     * 查询已发布列表
     */
    private void queryPublishedEvaluateList() {
        // The tag is rebuilt on every call so it always carries the current generation.
        mPresenter.queryEvaluateList(mCurrentPage, null, score, currentQueryTag());
    }

    private String currentQueryTag() {
        return QUERY_PUBLISHED_EVALUATE_LIST + "_" + mTabGeneration;
    }

    private String matchedThreadId(BaseBean baseBean) {
        String threadId = baseBean.getThreadId();
        // Maps the current tag back to the bare constant so the switch cases in onSuccess and
        // onFailure can match it.
        return currentQueryTag().equals(threadId) ? QUERY_PUBLISHED_EVALUATE_LIST : threadId;
    }

    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onRefresh() {
            // Refresh keeps the current score filter and generation and only rewinds the page.
            mCurrentPage = 1;
            queryPublishedEvaluateList();
        }

        @Override
        public void onLoadMore() {
            // The page is advanced before querying and is not rewound on failure, so a later
            // tv_load_more retry asks for the same page again.
            mCurrentPage++;
            queryPublishedEvaluateList();
        }
    };

    /**
     * 适配器的子View监听器
     */
    private BaseRvAdapter.ItemClickListener mItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onItemSubViewClick(View view, int position) {
            if (view.getId() == R.id.tv_my_evaluation) {
                // The position indexes the adapter's own list, so it must match the displayed
                // order.
                EvaluatedResponseDto.ResponseBodyDto.EvaluatedInfo evaluatedInfo = adapter.mDatas.get(position);
                ARouter.getInstance().build("/mine/EvaluationDetailsActivity")
                        .withObject("evaluationInfo", evaluatedInfo)
                        .navigation();
            } else if (view.getId() == R.id.tv_immediate_evaluation) {
                mPosiiton = position;
                EvaluatedResponseDto.ResponseBodyDto.EvaluatedInfo evaluatedInfo = adapter.mDatas.get(position);
                // Opened with request code 2; the saved position lets evaluationSuccess update the
                // same row.
                ARouter.getInstance().build("/mine/EvaluationActivity")
                        .withObject("evaluationInfo", evaluatedInfo)
                        .navigation(mContext, 2);
            } else if (view.getId() == R.id.tv_load_more) {
                // Resets the footer state and re-sends the query for the current mCurrentPage and
                // score.
                adapter.setLoadState(0);
                queryPublishedEvaluateList();
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * Replaces the row at the position saved by the most recent tv_immediate_evaluation click with
     * the returned evaluation.
     */
    public void evaluationSuccess(EvaluatedResponseDto.ResponseBodyDto.EvaluatedInfo evaluatedInfo) {
        adapter.setData(mPosiiton, evaluatedInfo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Passing null removes every pending message, so no delayed load-state change reaches
            // the adapter after the view is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    /**
     * Static, so it holds no implicit reference to the fragment; the fragment is reached only
     * through the weak reference.
     */
    private static class EvaluateHandler extends Handler{
        private WeakReference<PublishedEvaluatedFragment> weakReference;

        EvaluateHandler(WeakReference<PublishedEvaluatedFragment> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PublishedEvaluatedFragment fragment = weakReference.get();
            // Skips the update when the fragment has been collected or is being removed.
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            if (msg.what == 0) {
                fragment.adapter.setLoadState(2);
            }
        }
    }
}
