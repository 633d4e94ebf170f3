/*
 * Shows the cancelled waybills tab as a paged, pull-to-refresh list backed by the waybill
 * presenter. A refresh resets to page 1 and a scroll to the end requests the next page. Both go
 * through queryWaybillList, whose results arrive in onSuccess or onFailure keyed by a thread id
 * string. The list loads lazily when the tab becomes visible while empty, and setQueryData stores
 * filters that later queries reuse. On failure a weak-referenced handler switches the adapter's
 * load state after a short delay.
 */
package com.module.waybill.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.common.base.BaseFragment;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.SpacesItemDecoration;
import com.module.waybill.R;
import com.module.waybill.contract.WaybillContract;
import com.module.waybill.presenter.WaybillPresenterImpl;
import com.module.waybill.ui.adapter.WaybillAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/waybill/CancelledFragment")
public class CancelledFragment extends BaseFragment<WaybillContract.IPresenter> implements WaybillContract.IView {
    /* UI */
    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;

    private WaybillAdapter adapter;
    private WaybillHandler mHandler;

    /**
     * Passed to the presenter as the thread id and matched in onSuccess and onFailure. Being a
     * constant string, it can serve as a switch case label.
     */
    private final String QUERY_WAYBILL_LIST = "QUERY_WAYBILL_LIST";

    /**
     * Set in initData; setUserVisibleHint can run before the views and list exist, and this flag
     * keeps it from touching them.
     */
    private boolean isInitComplete;
    private UserInfo userInfo;

    private String createName;
    private String oilCard;
    private String startDate;
    private String endDate;
    private String queryParam;
    /**
     * Mirrors the adapter's rows; here it is only read to check whether the tab still needs its
     * first load.
     */
    private List<HomePageOrderResponseDto.ResponseBodyDto> mList;
    private boolean isVisibleToUser;
    /**
     * Pages are numbered from 1. Refresh resets this and onLoadMore increments it before querying.
     */
    private Integer mCurrentPage = 1;  // 当前页

    private String[] arr_waybillTitleStatus;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waybill;
    }

    @Override
    protected void initView(View parentView) {
        swipeRefresh = parentView.findViewById(R.id.swipeRefresh);
        recyclerView = parentView.findViewById(R.id.recyclerView);

        swipeRefresh.setOnRefreshListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void initData() {
        isInitComplete = true;

        arr_waybillTitleStatus = getResources().getStringArray(R.array.waybillTitleStatus);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mList = new ArrayList<>();
        // Entry 2 of the title status array makes the adapter hide action and status views for
        // every row.
        adapter = new WaybillAdapter(mContext, arr_waybillTitleStatus[2]);
        // 添加条目点击事件
        adapter.setItemClickListener(mItemClickListener);
        recyclerView.setAdapter(adapter);
        mPresenter = new WaybillPresenterImpl<>(this);
        // 获取用户信息
        LoginResponseDto loginDto = CommonHelper.getSPManager(mContext).getUserInfo();
        if (loginDto != null) {
            userInfo = loginDto.getUserInfo();
        }
    }

    @Override
    public void onSuccess(BaseBean bean) {
        switch (bean.getThreadId()) {
            case QUERY_WAYBILL_LIST:
                swipeRefresh.setRefreshing(false);
                // A first-page result replaces the list and scrolls to the top, while later pages
                // append.
                if (mCurrentPage == 1) {
                    recyclerView.scrollToPosition(0);
                    mList.clear();
                }
                HomePageOrderResponseDto homePageDto = (HomePageOrderResponseDto) bean.getData();
                List<HomePageOrderResponseDto.ResponseBodyDto> list = homePageDto.getList();
                if (list != null && !list.isEmpty()) {
                    mList.addAll(list);
                }
                if (mCurrentPage == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addDatas(list);
                }
                // Ten rows per page is taken as full. For example, 7 rows disable load-more and
                // set state 1, and exactly 10 keep it on, so an empty next page is what ends
                // paging.
                if (list == null || list.size() < 10) {
                    onScrollListener.setLoadMore(false);
                    adapter.setLoadState(1);
                } else {
                    onScrollListener.setLoadMore(true);
                    adapter.setLoadState(0);
                }
                break;
        }
    }

    @Override
    public void onFailure(BaseBean bean) {
        switch (bean.getThreadId()) {
            case QUERY_WAYBILL_LIST:
                swipeRefresh.setRefreshing(false);
                // The handler is created lazily on the first failure and applies load state 2
                // after 500 ms.
                if (mHandler == null) {
                    mHandler = new WaybillHandler(new WeakReference<>(this));
                }
                mHandler.sendEmptyMessageDelayed(0, 500);
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        // The first load starts only once initialised, visible and still empty. Switching back to
        // a tab with rows does not reload it.
        if (isVisibleToUser && isInitComplete && mList.isEmpty()) {
            swipeRefresh.autoRefresh();
        }
    }

    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onRefresh() {
            mCurrentPage = 1;
            queryWaybillList();
        }

        @Override
        public void onLoadMore() {
            mCurrentPage += 1;
            queryWaybillList();
        }
    };

    private void queryWaybillList() {
        if (userInfo != null) {
            // All filter fields may be null until setQueryData is called; they are passed through
            // as they stand.
            mPresenter.queryWaybillList("api/orderTransfer/queryPauseOrderList", userInfo.getDriverId(), mCurrentPage, createName, oilCard, startDate, endDate, queryParam, false, QUERY_WAYBILL_LIST);
        }
    }

    public void setQueryData(String createName, String oilCard, String startDate, String endDate, String queryParam) {
        this.createName = createName;
        this.oilCard = oilCard;
        this.startDate = startDate;
        this.endDate = endDate;
        this.queryParam = queryParam;  // 关键字查询
        // A hidden tab only stores the filters and picks them up on its next refresh or load.
        if (isVisibleToUser) {  // 当前页面显示就刷新，不是则不刷新
            swipeRefresh.autoRefresh();
        }
    }

    /**
     * item点击事件的回调接口
     */
    private BaseRvAdapter.ItemClickListener mItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {

        }

        @Override
        public void onItemLongClick(View v, int position) {

        }

        @Override
        public void onItemSubViewClick(View v, int position) {
            // The load-more retry queries mCurrentPage again without incrementing it, so after a
            // failure the same page is requested.
            if (v.getId() == R.id.tv_load_more) {  // 加载更多
                adapter.setLoadState(0);
                queryWaybillList();
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Drops any pending delayed message, so handleMessage cannot reach the adapter after
            // the view is gone.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    /**
     * handler防止内存泄漏
     */
    private static class WaybillHandler extends Handler {
        private WeakReference<CancelledFragment> weakReference;

        WaybillHandler(WeakReference<CancelledFragment> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CancelledFragment fragment = weakReference.get();
            // Skips the update once the fragment has been collected or is being removed. Message 0
            // sets load state 2 after a failed query.
            if (fragment != null && !fragment.isRemoving()) {
                switch (msg.what) {
                    case 0:
                        fragment.adapter.setLoadState(2);
                        break;
                }
            }
        }
    }
}
