/*
 * Shows the driver's saved lines as a paged list with a running total, and lets the driver add or
 * delete a line or mark one as default. Every list load goes through queryDriverLinesList, which
 * sends mCurrentPage to the presenter. onSuccess and onFailure then switch on the tag string
 * passed with each request. Pull-to-refresh and event type 1005 reset mCurrentPage to 1 and
 * replace the list, while scrolling or the load-more row advance it and append. Successful delete
 * and set-default calls post event 1005, which this fragment also receives in onMessage to reload
 * from page 1.
 */
package com.solvibex.tms.driver.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.BaseFragment;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.DriverLinesAddress;
import com.module.common.bean.DriverLinesRequestDto;
import com.module.common.bean.DriverLinesResponseDto;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.utils.MessageEvent;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.SpacesItemDecoration;
import com.module.mine.contract.VehicleInfoContract;
import com.solvibex.tms.driver.R;
import com.solvibex.tms.driver.contract.GoodsContract;
import com.solvibex.tms.driver.presenter.GoodsPresenterImpl;
import com.solvibex.tms.driver.ui.adapter.DriverLinesAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/app/DriverLinesFragment")
public class DriverLinesFragment extends BaseFragment<GoodsContract.IPresenter> implements GoodsContract.IView, VehicleInfoContract.IView, View.OnClickListener {
    private TextView tv_line_numer, tv_edit_route;
    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Page number of the last list request; it starts at 1 and goes back to 1 on refresh or on
     * event 1005.
     */
    private Integer mCurrentPage = 1;
    /**
     * These tags are final and set from literals, so they are compile-time constants, which is
     * what lets onSuccess and onFailure use them as switch case labels.
     */
    private final String QUERY_DRIVER_LINES_LIST_A = "QUERY_DRIVER_LINES_LIST_A";
    private final String SET_DEFAULT_DRIVER_LINE = "SET_DEFAULT_DRIVER_LINE";
    private final String DELETE_DRIVER_LINE = "DELETE_DRIVER_LINE";
    private DriverLinesAdapter adapter;
    private Button btn_add;
    private UserInfo userInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_driver_lines;
    }

    @Override
    protected void initView(View mRootView) {
        tv_line_numer = mRootView.findViewById(R.id.tv_line_numer);
        tv_edit_route = mRootView.findViewById(R.id.tv_edit_route);
        swipeRefresh = mRootView.findViewById(R.id.swipeRefresh);
        recyclerView = mRootView.findViewById(R.id.recyclerView);
        btn_add = mRootView.findViewById(R.id.btn_add);
        tv_edit_route.setOnClickListener(this);
        btn_add.setOnClickListener(this);
        swipeRefresh.setOnRefreshListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void initData() {
        // onDestroyView undoes this registration; onMessage only receives events while registered.
        EventBus.getDefault().register(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(2));
        adapter = new DriverLinesAdapter(mContext);
        adapter.setItemClickListener(mItemClickListener);
        recyclerView.setAdapter(adapter);
        // The presenter must exist before queryDriverLinesList runs, since that call uses
        // mPresenter at once.
        this.mPresenter = new GoodsPresenterImpl(this);
        // userInfo stays null when no stored login is found, and queryDriverLinesList reads the
        // driver id from it.
        LoginResponseDto info = CommonHelper.getSPManager(mContext).getUserInfo();
        if (info != null) {
            userInfo = info.getUserInfo();
        }
        queryDriverLinesList();
    }

    private void queryDriverLinesList() {
        DriverLinesRequestDto requestDto = new DriverLinesRequestDto();
        requestDto.setDriverId(userInfo.getDriverId());
        requestDto.setQueryCar("NO");
        requestDto.setCurrentPage(mCurrentPage);
        mPresenter.queryDriverLinesList(requestDto, 1, true, QUERY_DRIVER_LINES_LIST_A);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add) {
            ARouter.getInstance().build("/app/AddLineActivity").navigation();
        } else if (v.getId() == R.id.tv_edit_route) {
            // The selected state of the view doubles as the edit-mode flag, so a click flips the
            // text, the selection and the adapter's edit mode together.
            if (tv_edit_route.isSelected()) {
                tv_edit_route.setText("编辑线路");
                tv_edit_route.setSelected(false);
                adapter.setEdit(false);
            } else {
                tv_edit_route.setText("取消");
                tv_edit_route.setSelected(true);
                adapter.setEdit(true);
            }

        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // The refresh spinner is stopped for every result, whatever its tag.
        swipeRefresh.setRefreshing(false);
        List<DriverLinesAddress> datas = null;
        switch (baseBean.getThreadId()) {
            case QUERY_DRIVER_LINES_LIST_A:
                DriverLinesResponseDto responseDto = (DriverLinesResponseDto) baseBean.getData();
                DriverLinesResponseDto.ResponseBodyDto data = responseDto.getData();
                Long total = null;
                if (data != null) {
                    datas = data.getList();
                    total = data.getTotal();
                }
                // The total drives both the count label and the add button. A missing total shows
                // 0, and a total of 100 or more hides the button: 100 hides it, 99 keeps it
                // visible.
                if (total == null) {
                    tv_line_numer.setText("0");
                    btn_add.setVisibility(View.VISIBLE);
                } else {
                    if (total >= 100) {
                        btn_add.setVisibility(View.GONE);
                    } else {
                        btn_add.setVisibility(View.VISIBLE);
                    }
                    tv_line_numer.setText(total.toString());
                }
                // Page 1 replaces the list and scrolls to the top; later pages are appended to the
                // rows already shown.
                if (mCurrentPage == 1) {
                    recyclerView.scrollToPosition(0);
                    adapter.setData(datas);
                } else {
                    adapter.addDatas(datas);
                }
                // A page of 20 or more rows counts as full, so more may follow. 20 rows enable
                // load-more with state 0, while 7 rows or a null list disable it with state 1.
                if (datas != null && datas.size() >= 20) {
                    onScrollListener.setLoadMore(true);
                    adapter.setLoadState(0);
                } else {
                    onScrollListener.setLoadMore(false);
                    adapter.setLoadState(1);
                }
                break;
            case SET_DEFAULT_DRIVER_LINE:
                // Event 1005 reaches this fragment's onMessage, which reloads the list from page
                // 1.
                EventBus.getDefault().post(new MessageEvent(1005));
                break;
            case DELETE_DRIVER_LINE:
                EventBus.getDefault().post(new MessageEvent(1005));
                break;
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        swipeRefresh.setRefreshing(false);
        switch (baseBean.getThreadId()) {
            case QUERY_DRIVER_LINES_LIST_A:
                // A failed further page steps the counter back so the same page is requested again.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                break;
            case SET_DEFAULT_DRIVER_LINE:
                // Rebinds every row from the adapter's data, which this fragment leaves unchanged
                // when the request fails.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * This is a field initialiser, so the listener exists before initData hands it to the adapter.
     */
    private BaseRvAdapter.ItemClickListener mItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemSubViewClick(View view, int position) {
            // Works like onLoadMore: mCurrentPage goes up by one before the request, so onSuccess
            // appends the new page.
            if (view.getId() == R.id.tv_load_more) {
                adapter.setLoadState(0);
                mCurrentPage++;
                queryDriverLinesList();
            } else if (view.getId() == R.id.sw_set_default) {
                DriverLinesRequestDto requestDto = new DriverLinesRequestDto();
                // Set-default and delete send only the oftenUseLineId of the tapped row. On
                // success the list is refreshed through event 1005, not edited in place.
                DriverLinesAddress lines = adapter.getItem(position);
                requestDto.setOftenUseLineId(lines.getOftenUseLineId());
                mPresenter.setDefaultDriverLine(requestDto, false, SET_DEFAULT_DRIVER_LINE);
            } else if (view.getId() == R.id.tv_del) {
                DriverLinesRequestDto requestDto = new DriverLinesRequestDto();
                DriverLinesAddress lines = adapter.getItem(position);
                requestDto.setOftenUseLineId(lines.getOftenUseLineId());
                mPresenter.deleteDriverLine(requestDto, true, DELETE_DRIVER_LINE);
            }
        }

        @Override
        public void onItemClick(View view, int position) {

        }

        @Override
        public void onItemLongClick(View view, int position) {

        }
    };

    /**
     * This is also a field initialiser, so it is ready when initView attaches it to both the swipe
     * layout and the RecyclerView.
     */
    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onRefresh() {
            mCurrentPage = 1;
            queryDriverLinesList();
        }

        @Override
        public void onLoadMore() {
            mCurrentPage++;
            queryDriverLinesList();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initData, so events stop arriving once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread. Only event type 1005 resets paging and reloads the first page;
     * other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        if (1005 == messageEvent.getType()) {
            mCurrentPage = 1;
            queryDriverLinesList();
        }
    }
}
