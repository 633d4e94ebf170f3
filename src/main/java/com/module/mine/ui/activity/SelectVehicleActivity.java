/*
 * Lists the signed-in user's vehicles so the caller can pick one, and lets the user add a vehicle
 * in two steps. Loading depends on stored login info: initData reads userInfo and starts a
 * refresh, and queryMyVehicleList sends userId and agentId to the presenter. Tapping a row returns
 * that VehicleInfo with RESULT_OK. The add button opens PlateNumberActivity; its result is
 * forwarded to VehicleInfoActivity, and a successful return from there reloads the list.
 */
package com.module.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.MyVehicleListResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.bean.VehicleInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.SpacesItemDecoration;
import com.module.mine.R;
import com.module.mine.contract.MyVehicleContract;
import com.module.mine.presenter.MyVehiclePresenterImpl;
import com.module.mine.ui.adapter.MyVehicleAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择车辆
 */
@Route(path = "/mine/SelectVehicleActivity")
public class SelectVehicleActivity extends AbsActivity<MyVehicleContract.IPresenter>
        implements MyVehicleContract.IView {

    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private Button btn_add;
    private MyVehicleAdapter mAdapter;
    private List<VehicleInfo> mList;
    /**
     * Stays null when no login info is stored, and then every list query is skipped.
     */
    private UserInfo userInfo;

    private final String QUERY_MY_VEHICLE_LIST = "QUERY_MY_VEHICLE_LIST";

    /**
     * Request codes that onActivityResult uses to tell the plate-entry return from the
     * vehicle-info return.
     */
    private final int REQUEST_PLATE_NUMBER = 1;
    private final int REQUEST_VEHICLE_INFO = 2;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_vehicle;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_my_vehicle);
        swipeRefresh = (AutoSwipeRefreshLayout) findViewById(R.id.swipeRefresh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        btn_add = (Button) findViewById(R.id.btn_add);

        swipeRefresh.setOnRefreshListener(new OnScrollListener() {
            @Override
            public void onRefresh() {
                queryMyVehicleList();
            }

            @Override
            public void onLoadMore() {

            }
        });

        btn_add.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                // Started with a request code so the entered plate comes back through
                // onActivityResult.
                ARouter.getInstance().build("/mine/PlateNumberActivity")
                        .navigation(mContext, REQUEST_PLATE_NUMBER);
            }
        });
    }

    @Override
    protected void initData() {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mList = new ArrayList<>();
        mAdapter = new MyVehicleAdapter(mContext);
        mAdapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(mAdapter);
        // The presenter is created before autoRefresh, because queryMyVehicleList calls it.
        mPresenter = new MyVehiclePresenterImpl<>(this);

        LoginResponseDto loginInfo = CommonHelper.getSPManager(mContext).getUserInfo();
        // Without stored login info no refresh starts and the list stays empty.
        if (loginInfo != null) {
            userInfo = loginInfo.getUserInfo();
            swipeRefresh.autoRefresh();
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_MY_VEHICLE_LIST:
                swipeRefresh.setRefreshing(false);
                MyVehicleListResponseDto responseDto = (MyVehicleListResponseDto) baseBean.getData();
                if (responseDto != null) {
                    // The list is replaced only when a response arrived; a null response leaves
                    // the rows already shown.
                    mList.clear();
                    mList.addAll(responseDto.getList());
                    // The adapter gets the same list object that onItemClick reads by position.
                    mAdapter.setData(mList);
                }
                break;
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_MY_VEHICLE_LIST:
                swipeRefresh.setRefreshing(false);
                break;
        }
    }

    private void queryMyVehicleList() {
        // Guards every caller, including the refresh listener and the return from
        // VehicleInfoActivity, against a missing login.
        if (userInfo != null) {
            mPresenter.queryMyVehicleList(userInfo.getUserId(), userInfo.getAgentId(),
                    QUERY_MY_VEHICLE_LIST);
        }
    }

    private BaseRvAdapter.ItemClickListener onItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent intent = new Intent();
            // It is passed back under the same "vehicleInfo" key that PlateNumberActivity uses.
            intent.putExtra("vehicleInfo", mList.get(position));
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        @Override
        public void onItemSubViewClick(View view, int position) {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; a cancelled child activity changes nothing here.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_PLATE_NUMBER) {//输入车牌号返回
                if (data != null) {
                    // Passes on the VehicleInfo from PlateNumberActivity, which is either the
                    // server record or a new object holding only the plate, so the user can
                    // complete it.
                    ARouter.getInstance()
                            .build("/mine/VehicleInfoActivity")
                            .withObject("vehicleInfo", data.getSerializableExtra("vehicleInfo"))
                            .navigation(mContext, REQUEST_VEHICLE_INFO);
                }
            } else if (requestCode == REQUEST_VEHICLE_INFO) {//添加车辆信息返回
                // Reloads the list so the newly added vehicle shows up.
                queryMyVehicleList();
            }
        }
    }
}
