/*
 * Shows the driver's finished waybills in a paged, pull-to-refresh list and opens report, appeal
 * or evaluation screens for a row. A refresh or a scroll to the end sets mCurrentPage and calls
 * queryWaybillList. That method asks the presenter for the page using the stored filter fields.
 * onSuccess or onFailure then updates mList, the adapter and the load-more flag. Filters arrive
 * from the parent pager through setQueryData, and an EventBus event reloads page one.
 */
package com.module.waybill.ui.fragment;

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
import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.utils.MessageEvent;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.SpacesItemDecoration;
import com.module.waybill.R;
import com.module.waybill.contract.WaybillContract;
import com.module.waybill.presenter.WaybillPresenterImpl;
import com.module.waybill.ui.adapter.WaybillAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/waybill/CompletedFragment")
public class CompletedFragment extends BaseFragment<WaybillContract.IPresenter> implements WaybillContract.IView {

    private String[] arr_waybillTitleStatus;
    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;

    private WaybillAdapter adapter;
    /**
     * Holds the same rows as the adapter: cleared on a page-one result and appended on later
     * pages, so click positions can index it directly.
     */
    private List<HomePageOrderResponseDto.ResponseBodyDto> mList;
    /**
     * Stays null when no stored login info exists, and then queryWaybillList sends nothing.
     */
    private UserInfo userInfo;

    /**
     * Set once initData has run; setUserVisibleHint checks it first, so it never reads mList or
     * swipeRefresh before they exist.
     */
    private boolean isInitComplete;
    private boolean isVisibleToUser;

    /**
     * Filter values passed unchanged to each query; they stay null until setQueryData is called.
     */
    private String createName;
    private String oilCard;
    private String startDate;
    private String endDate;
    private String queryParam;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waybill;
    }

    @Override
    protected void initView(View view) {
        swipeRefresh = (AutoSwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        // One listener serves both gestures: pull-to-refresh reloads page one and scrolling to the
        // end requests the next page.
        swipeRefresh.setOnRefreshListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void initData() {
        EventBus.getDefault().register(this);
        isInitComplete = true;
        arr_waybillTitleStatus = getResources().getStringArray(R.array.waybillTitleStatus);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mList = new ArrayList<>();
        // The adapter gets the second entry of the title array, matching this fragment's slot at
        // index 1 in WaybillFragment's pager.
        adapter = new WaybillAdapter(mContext, arr_waybillTitleStatus[1]);
        adapter.setItemClickListener(mItemClickListener);
        recyclerView.setAdapter(adapter);

        // mPresenter is created here, so queryWaybillList can only send requests after initData
        // has run.
        mPresenter = new WaybillPresenterImpl<>(this);
        LoginResponseDto info = CommonHelper.getSPManager(mContext).getUserInfo();
        if (info != null) {
            userInfo = info.getUserInfo();
        }
    }

    /**
     * Created on the first failure and discarded in onDestroyView.
     */
    private WaybillHandler mHandler;

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_WAYBILL_LIST:
                swipeRefresh.setRefreshing(false);
                // A page-one result scrolls back to the top and replaces the rows; results for
                // later pages are appended instead.
                if (mCurrentPage == 1) {
                    recyclerView.scrollToPosition(0);
                    mList.clear();
                }
                HomePageOrderResponseDto homePageOrderResponseDto = (HomePageOrderResponseDto) baseBean.getData();
                List<HomePageOrderResponseDto.ResponseBodyDto> list = homePageOrderResponseDto.getList();
                if (list != null && !list.isEmpty()) {
                    mList.addAll(list);
                }
                if (mCurrentPage == 1)
                    adapter.setData(list);
                else
                    adapter.addDatas(list);
                // A page of ten or more rows means another page may exist, so load more stays on
                // with load state 0. A shorter page, for example 7 rows, turns further loading off
                // and sets state 1.
                if (list != null && list.size() >= 10) {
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
        switch (baseBean.getThreadId()) {
            case QUERY_WAYBILL_LIST:
                swipeRefresh.setRefreshing(false);
                // The footer change is posted 500 ms later through the handler. mCurrentPage is
                // left unchanged, so a retry from the footer requests the same page again.
                if (mHandler == null)
                    mHandler = new WaybillHandler(new WeakReference<>(this));
                mHandler.sendEmptyMessageDelayed(0, 500);
                break;

        }
    }

    // Switches the list footer to the load-failed state after a short delay
    private static class WaybillHandler extends Handler {
        /**
         * Holds the fragment only weakly, so a pending delayed message does not keep it reachable;
         * handleMessage drops the message once the fragment is gone or being removed.
         */
        private WeakReference<CompletedFragment> weakReference;

        WaybillHandler(WeakReference<CompletedFragment> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CompletedFragment fragment = weakReference.get();
            if (fragment == null || fragment.isRemoving())
                return;
            switch (msg.what) {
                case 0:
                    fragment.adapter.setLoadState(2);
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Remembered so that setQueryData knows whether to refresh at once.
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // Loads automatically only when the tab becomes visible with no rows yet;
            // isInitComplete is tested first because mList is null before initData.
            if (isInitComplete && mList.isEmpty())
                swipeRefresh.autoRefresh();
        }
    }

    private final String QUERY_WAYBILL_LIST = "QUERY_WAYBILL_LIST";

    private void queryWaybillList() {
        // The result comes back with QUERY_WAYBILL_LIST as its thread id, which onSuccess and
        // onFailure switch on. The request carries the finished-order endpoint, the driver id, the
        // current page and the five filters.
        if (userInfo != null)
            mPresenter.queryWaybillList("api/orderTransfer/queryFinishedOrderList", userInfo.getDriverId(),
                    mCurrentPage, createName, oilCard, startDate, endDate, queryParam, false, QUERY_WAYBILL_LIST);
    }

    public void setQueryData(String createName, String oilCard, String startDate, String endDate, String queryParam) {
        this.createName = createName;
        this.oilCard = oilCard;
        this.startDate = startDate;
        this.endDate = endDate;
        this.queryParam = queryParam;
        // A tab that is not visible only stores the filters; they take effect on its next refresh
        // or page load.
        if (isVisibleToUser)
            swipeRefresh.autoRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent event) {
        // An event of type 1006 reloads page one directly, without calling autoRefresh.
        if (1006 == event.getType()) {
            mCurrentPage = 1;
            queryWaybillList();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in initData and drops any pending delayed failure message,
        // so it cannot touch the adapter after the view is gone.
        EventBus.getDefault().unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    /**
     * Page number sent to the server, starting at 1; onRefresh resets it and onLoadMore increments
     * it before querying.
     */
    private Integer mCurrentPage = 1;
    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onRefresh() {
            mCurrentPage = 1;
            queryWaybillList();
        }

        @Override
        public void onLoadMore() {
            mCurrentPage++;
            queryWaybillList();
        }
    };

    private BaseRvAdapter.ItemClickListener mItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        @Override
        public void onItemSubViewClick(View view, int position) {
            if (view.getId() == R.id.tv_report) {
                HomePageOrderResponseDto.ResponseBodyDto responseBodyDto = mList.get(position);
                ARouter.getInstance().build("/waybill/ReportActivity")
                        .withString("transportOrderId", responseBodyDto.getTransportOrderId())
                        .withString("agentId", responseBodyDto.getAgentId())
                        .withString("agentCustId", responseBodyDto.getAgentCustId()).navigation();
            } else if (view.getId() == R.id.tv_appeal) {
                HomePageOrderResponseDto.ResponseBodyDto responseBodyDto = mList.get(position);
                // A null appeal flag or NO_APPLYFOR opens the appeal form; any other flag value
                // opens the complaint record for that order.
                if ("NO_APPLYFOR".equals(responseBodyDto.getApprealFlag()) || responseBodyDto.getApprealFlag() == null) {
                    ARouter.getInstance().build("/waybill/AppealActivity")
                            .withString("transportOrderId", responseBodyDto.getTransportOrderId())
                            .withString("agentId", responseBodyDto.getAgentId())
                            .withString("agentCustId", responseBodyDto.getAgentCustId()).navigation();
                } else {
                    ARouter.getInstance().build("/waybill/ComplaintRecordActivity")
                            .withString("transportOrderId", responseBodyDto.getTransportOrderId())
                            .withString("agentId", responseBodyDto.getAgentId())
                            .withString("agentCustId", responseBodyDto.getAgentCustId()).navigation();
                }
            } else if (view.getId() == R.id.tv_evaluation) {
                HomePageOrderResponseDto.ResponseBodyDto responseBodyDto = mList.get(position);
                List<HomePageOrderResponseDto.ResponseBodyDto.Info> infos = responseBodyDto.getInfos();
                // Rows without stops do nothing. Otherwise the line name joins the first and last
                // stop cities; for example, stops A, B, C give "A - C".
                if (infos == null || infos.isEmpty()) return;
                ARouter.getInstance().build("/mine/EvaluationActivity")
                        .withString("transportOrderId", responseBodyDto.getTransportOrderId())
                        .withString("lineName",
                                infos.get(0).getCityName() + " - " + infos.get(infos.size() - 1).getCityName())
                        .navigation(mContext);
            } else if (view.getId() == R.id.tv_load_more) {
                // Retries the current page after resetting the footer to state 0, without changing
                // mCurrentPage.
                adapter.setLoadState(0);
                queryWaybillList();
            }
        }
    };
}
