/*
 * Shows one paged list of consumption records fed by two presenter queries, a newer source and an
 * older one. initData wires the adapter and listeners and starts a refresh. A refresh or tab
 * change resets paging and asks for new records first. Once the loaded new records reach the
 * reported total, onSuccess switches to paging the old records. From then on, mOldCurrentPage
 * being 1 or more tells load-more and retry which source to ask. mList holds records from both
 * sources, each tagged "1" or "2" in its subtitle, and item clicks read that tag to pick the cast
 * and the detail id. Failures of either query post a delayed message that shows the error load
 * state.
 */
package com.module.mine.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ConsumptionListResponseDto;
import com.module.common.bean.ItemBaseBean;
import com.module.common.bean.OldConsumptionListResponseDto;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.SpacesItemDecoration;
import com.module.mine.R;
import com.module.mine.contract.ConsumptionListContract;
import com.module.mine.presenter.ConsumptionListPresenterImpl;
import com.module.mine.ui.adapter.ConsumptionAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

@Route(path = "/mine/ConsumptionListActivity")
public class ConsumptionListActivity extends AbsActivity<ConsumptionListContract.IPresenter> implements ConsumptionListContract.IView {

    /**
     * Tab picked by the latest click. It is compared with currentTabIndex to decide whether to
     * reload.
     */
    private int tabIndex;                    //点中tabIndex
    private int currentTabIndex;            //当前tabIndex
    private TextView[] mTabs;                //导航栏
    /**
     * A 1-based page of new records. Both refresh and a tab change put it back to 1, and load-more
     * increments it before querying.
     */
    private Integer mCurrentPage = 1;        //当前页
    private Long totalCount;                    //消费总数
    /**
     * 日期类型 1-当日  2-近一周  3-近一月  0-全部
     */
    private Integer dateType = 1;
    /**
     * It is 0 in new-record mode and 1 or more while paging old records. It starts null, so
     * onRefresh or onTabClick must set it before onLoadMore or a retry unboxes it.
     */
    private Integer mOldCurrentPage;            //老数据当前页
    @Autowired(name = "acctBalanceId")
    String acctBalanceId;                    //用户账号ID
    private RecyclerView rv_consumption_details;
    private ConsumptionAdapter adapter;
    /**
     * Items from both sources in display order. Item clicks look up positions here, so it has to
     * match the adapter's order.
     */
    private List<ItemBaseBean> mList;
    private AutoSwipeRefreshLayout sr_consumption_details;
    private String[] dateTitle;
    private ConsumptionHandler mHandler;
    /**
     * Tags are passed with each presenter call and read back as result.getThreadId(), which tells
     * onSuccess and onFailure which query answered.
     */
    private final String QUERY_CONSUMPTION_LIST = "QUERY_CONSUMPTION_LIST";                        //新的消费记录
    private final String QUERY_OLD_CONSUMPTION_LIST = "QUERY_OLD_CONSUMPTION_LIST";                //老的消费记录

    @Override
    protected int getLayoutId() {
        return R.layout.activity_consumption_list;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_consumption);

        // Array order must match the tabIndex values that onTabClick assigns.
        mTabs = new TextView[4];
        mTabs[0] = findViewById(R.id.tv_same_day);
        mTabs[1] = findViewById(R.id.tv_nearly_week);
        mTabs[2] = findViewById(R.id.tv_nearly_one);
        mTabs[3] = findViewById(R.id.tv_all);

        //默认选择当日
        mTabs[0].setSelected(true);
        sr_consumption_details = findViewById(R.id.sr_consumption_details);
        rv_consumption_details = findViewById(R.id.rv_consumption_details);
    }

    @Override
    protected void initData() {
        // Must run before any query, because both queries send acctBalanceId.
        ARouter.getInstance().inject(this);
        dateTitle = mContext.getResources().getStringArray(R.array.dateTitle);
        mList = new ArrayList<>();
        adapter = new ConsumptionAdapter(mContext);
        adapter.setItemClickListener(mItemClickListener);
        rv_consumption_details.setLayoutManager(new LinearLayoutManager(mContext));
        rv_consumption_details.addItemDecoration(new SpacesItemDecoration(20));
        sr_consumption_details.setOnRefreshListener(onScrollListener);
        rv_consumption_details.addOnScrollListener(onScrollListener);
        rv_consumption_details.setAdapter(adapter);
        mPresenter = new ConsumptionListPresenterImpl<>(this);
        // dateTitle needs at least four entries, one per tab.
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setText(dateTitle[i]);
        }
        // Comes last so the presenter, adapter and listeners already exist when the refresh
        // starts.
        sr_consumption_details.autoRefresh();
    }

    @Override
    public void onSuccess(BaseBean result) {
        switch (result.getThreadId()) {
            case QUERY_CONSUMPTION_LIST:                                //查询新的消费记录列表
                // On the first page, earlier results from either source are dropped and the list
                // returns to the top.
                if (mCurrentPage == 1) {
                    rv_consumption_details.scrollToPosition(0);
                    mList.clear();
                }
                ConsumptionListResponseDto dto = (ConsumptionListResponseDto) result.getData();
                if (dto != null) {
                    ConsumptionListResponseDto.ResponseBodyDto page;
                    page = dto.getPage();
                    List<ItemBaseBean> tempList = new ArrayList<>();
                    if (page != null) {
                        totalCount = page.getTotalCount();
                        List<ConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails> mConsumptionList = page.getList();
                        if (mConsumptionList != null && !mConsumptionList.isEmpty()) {
                            ItemBaseBean<ConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails> itemBaseBean;
                            for (ConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails consumptionDetails : mConsumptionList) {
                                itemBaseBean = new ItemBaseBean<>();
                                itemBaseBean.setData(consumptionDetails);
                                itemBaseBean.setSubtitle("1");        //类型：1-新的消费记录  2-老的。。。
                                tempList.add(itemBaseBean);
                            }
                            mList.addAll(tempList);
                        }
                    }
                    if (page != null && page.getTotalCount() <= mList.size()) {                    //查询老的查询记录
                        mOldCurrentPage = 1;
                        queryOldConsumptionList();
                    } else {
                        sr_consumption_details.setRefreshing(false);
                        if (mCurrentPage == 1) {
                            // The first page replaces the adapter contents, and later pages are
                            // appended.
                            adapter.setData(tempList);
                        } else {
                            adapter.addDatas(tempList);
                        }
                        onScrollListener.setLoadMore(true);
                        adapter.setLoadState(0);
                    }
                }
                break;
            case QUERY_OLD_CONSUMPTION_LIST:                            //查询老的消费记录列表
                sr_consumption_details.setRefreshing(false);
                OldConsumptionListResponseDto oldDto = (OldConsumptionListResponseDto) result.getData();
                OldConsumptionListResponseDto.ResponseBodyDto page = null;
                List<ItemBaseBean> oldList = new ArrayList<>();
                if (oldDto != null) {
                    page = oldDto.getPage();
                    if (page != null) {
                        List<OldConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails> mConsumptionList = page.getList();
                        if (mConsumptionList != null && !mConsumptionList.isEmpty()) {
                            ItemBaseBean<OldConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails> itemBaseBean;
                            for (OldConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails consumptionDetails : mConsumptionList) {
                                itemBaseBean = new ItemBaseBean<>();
                                itemBaseBean.setData(consumptionDetails);
                                itemBaseBean.setSubtitle("2");        //类型：1-新的消费记录  2-老的。。。
                                oldList.add(itemBaseBean);
                            }
                            mList.addAll(oldList);
                        }
                    }
                }

                adapter.setData(mList);
                // Compares the old total with the number of old records loaded, that is mList size
                // minus the new total. For example, with a new total of 25 and an old total of 30,
                // an mList of 35 still loads more, and 55 gives 30 and stops. A missing page also
                // stops paging.
                if (page == null || page.getTotal() <= mList.size() - totalCount) {
                    onScrollListener.setLoadMore(false);
                    adapter.setLoadState(1);
                } else {
                    onScrollListener.setLoadMore(true);
                    adapter.setLoadState(0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(BaseBean result) {
        switch (result.getThreadId()) {
            case QUERY_CONSUMPTION_LIST:                                //查询新的消费记录列表
            case QUERY_OLD_CONSUMPTION_LIST:                            //查询老的消费记录列表
                sr_consumption_details.setRefreshing(false);
                // Created lazily with only a weak reference, so a pending delayed message does not
                // keep a finished activity reachable.
                if (mHandler == null) {
                    mHandler = new ConsumptionHandler
                            (new WeakReference<>(ConsumptionListActivity.this));
                }
                // Load state 2 is set 500 ms later, after the refresh spinner has been hidden.
                mHandler.sendEmptyMessageDelayed(0, 500);
                break;
            default:
                break;
        }
    }

    /**
     * 导航栏Tab切换
     */
    public void onTabClick(View view) {
        // Maps the tabs 0 to 3 to date types 1, 2, 3 and 0. An unknown view id leaves tabIndex at
        // the previous click, so nothing reloads.
        if (view.getId() == R.id.tv_same_day) {
            tabIndex = 0;
            dateType = 1;
        } else if (view.getId() == R.id.tv_nearly_week) {
            tabIndex = 1;
            dateType = 2;
        } else if (view.getId() == R.id.tv_nearly_one) {
            tabIndex = 2;
            dateType = 3;
        } else if (view.getId() == R.id.tv_all) {
            tabIndex = 3;
            dateType = 0;
        }
        if (currentTabIndex != tabIndex) {
            // Clears mList right away, but the adapter keeps showing the old rows until the
            // first-page result replaces them.
            mList.clear();
            mTabs[currentTabIndex].setSelected(false);
            mTabs[tabIndex].setSelected(true);
            sr_consumption_details.setRefreshing(true);                //切换导航栏，刷新数据
            // Resets to new-record mode so the new tab starts from the new source.
            mOldCurrentPage = 0;
            mCurrentPage = 1;
            queryConsumptionDetailsList();
        }
        currentTabIndex = tabIndex;


    }

    //下拉刷新、上拉加载回调
    private OnScrollListener onScrollListener = new OnScrollListener() {

        @Override
        public void onRefresh() {
            // Both counters are reset so the next results replace the list, starting again with
            // new records.
            mCurrentPage = 1;
            mOldCurrentPage = 0;
            queryConsumptionDetailsList();
        }

        @Override
        public void onLoadMore() {
            // Sources are chosen by mode. Old pages follow new pages and never go back until a
            // refresh or a tab change.
            if (mOldCurrentPage >= 1) {
                ++mOldCurrentPage;
                queryOldConsumptionList();
            } else {
                ++mCurrentPage;
                queryConsumptionDetailsList();
            }
        }
    };

    /**
     * 查询新的消费记录列表
     */
    private void queryConsumptionDetailsList() {
        mPresenter.queryConsumptionList(mCurrentPage, acctBalanceId, dateType, QUERY_CONSUMPTION_LIST);
    }

    /**
     * 查询老的消费记录
     */
    private void queryOldConsumptionList() {
        mPresenter.queryOldConsumptionList(mOldCurrentPage, acctBalanceId, dateType, QUERY_OLD_CONSUMPTION_LIST);
    }

    //Item点击回调
    private BaseRvAdapter.ItemClickListener mItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // The "1" or "2" tag set in onSuccess decides which DTO class the data is cast to.
            if ("1".equals(mList.get(position).getSubtitle())) {
                ConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails consumptionDetails = (ConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails) mList.get(position).getData();
                if (consumptionDetails != null) {
                    ConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails.GasOrderDetails orderDetails = consumptionDetails.getGasOrderDetailsDetailRes();
                    if (orderDetails != null && orderDetails.getId() != null) {
                        ARouter.getInstance().build("/mine/ConsumptionDetailsActivity").withLong("orderId", consumptionDetails.getGasOrderDetailsDetailRes().getId()).navigation(mContext);
                    }
                }
            } else if ("2".equals(mList.get(position).getSubtitle())) {
                OldConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails oldConsumptionDetails = (OldConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails) mList.get(position).getData();
                if (oldConsumptionDetails != null && oldConsumptionDetails.getId() != null) {
                    ARouter.getInstance().build("/mine/ConsumptionDetailsActivity").withLong("orderId", oldConsumptionDetails.getId()).navigation(mContext);
                }
            }
        }

        @Override
        public void onItemLongClick(View v, int position) {
        }

        @Override
        public void onItemSubViewClick(View v, int position) {
            // Retries the same page without incrementing, because the counter was already advanced
            // before the failed request.
            if (v.getId() == R.id.tv_load_more) {
                adapter.setLoadState(0);
                if (mOldCurrentPage >= 1) {
                    queryOldConsumptionList();
                } else {
                    queryConsumptionDetailsList();
                }
            }
        }
    };

    //加载失败后延时显示加载错误状态
    private static class ConsumptionHandler extends Handler {
        private WeakReference<ConsumptionListActivity> weakReference;

        ConsumptionHandler(WeakReference<ConsumptionListActivity> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            ConsumptionListActivity activity = weakReference.get();
            // Skips the update if the activity has been collected or is finishing.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (msg.what == 0) {
                activity.adapter.setLoadState(2);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mHandler != null) {
            // Drops any pending error-state message so it cannot reach a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }
}
