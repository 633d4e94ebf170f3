/*
 * Lists the signed-in user's vehicles and lets them pick a default vehicle, open a vehicle's
 * details or add a new one. initData reads the login record from shared preferences, and only when
 * one exists does it keep the user and start a refresh. Each refresh sends the user and agent ids
 * to the presenter under QUERY_MY_VEHICLE_LIST, and onSuccess replaces mList and hands it to the
 * adapter. Choosing "set default" stores the row in mPosition and opens a confirm dialog;
 * confirming sends setDefaultVehicle, and its success reloads the list. Adding a vehicle chains
 * two screens: the plate-number screen, then the vehicle-info screen with the vehicle it returned,
 * then a reload.
 */
package com.module.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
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
import com.module.common.interfaces.OnOperationListener;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.SpacesItemDecoration;
import com.module.mine.R;
import com.module.mine.contract.MyVehicleContract;
import com.module.mine.presenter.MyVehiclePresenterImpl;
import com.module.mine.ui.adapter.MyVehicleAdapter;
import com.module.mine.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的车辆
 */
@Route(path = "/mine/MyVehicleActivity")
public class MyVehicleActivity extends AbsActivity<MyVehicleContract.IPresenter> implements
        MyVehicleContract.IView {
    /**
     * Tags sent with each presenter call; onSuccess and onFailure switch on them to tell the
     * responses apart.
     */
    private final String QUERY_MY_VEHICLE_LIST = "QUERY_MY_VEHICLE_LIST";
    private final String SET_DEFAULT_VEHICLE = "SET_DEFAULT_VEHICLE";
    /**
     * Request codes for the screens started from here, matched in onActivityResult to decide what
     * to do on return.
     */
    private final int REQUEST_VEHICLE_DETAILS = 1;
    private final int REQUEST_PLATE_NUMBER = 2;
    private final int REQUEST_VEHICLE_INFO = 3;

    private Resources mRes;
    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private Button btn_add;

    private MyVehicleAdapter mAdapter;
    private List<VehicleInfo> mList;
    /**
     * Row picked in onItemSubViewClick, kept so the dialog's confirm handler, which gets no
     * position, knows which vehicle to send.
     */
    private int mPosition;
    /**
     * Prefix and suffix placed around the plate number to build the confirm dialog's text.
     */
    private String str_setDefaultVehicleFirst;
    private String str_setDefaultVehicleLast;

    /**
     * Stays null when no one is logged in, and queryMyVehicleList then sends nothing.
     */
    private UserInfo userInfo;

    /**
     * 布局ID
     */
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

        // onLoadMore is empty because the whole list is fetched in one request with no paging.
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
            protected void onMultiClick(View view) {
                // Opens the plate-number screen with REQUEST_PLATE_NUMBER so its result starts the
                // second step of adding a vehicle.
                ARouter.getInstance().build("/mine/PlateNumberActivity").navigation(mContext,REQUEST_PLATE_NUMBER);
            }
        });
    }

    @Override
    protected void initData() {
        mRes = getResources();
        str_setDefaultVehicleFirst = mRes.getString(R.string.label_set_default_vehicle_first);
        str_setDefaultVehicleLast = mRes.getString(R.string.label_set_default_vehicle_last);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        // The list is owned by the activity and given to the adapter; click handlers index into
        // it, so it must stay in step with the adapter's data.
        mList = new ArrayList<>();
        mAdapter = new MyVehicleAdapter(mContext);
        mAdapter.setItemClickListener(onItemClickListener);
        recyclerView.setAdapter(mAdapter);

        // One dialog is built and reused; its text is set again before each show.
        defaultVehicleDialog = new CommonDialog.Builder(mContext)
                .setLeftId(R.string.btn_cancel)
                .setRightId(R.string.btn_determine)
                .setOnOperationListener(onOperationListener)
                .create();

        // The presenter must exist before autoRefresh below leads to a list request.
        mPresenter = new MyVehiclePresenterImpl<>(this);

        LoginResponseDto loginResponseDto = CommonHelper.getSPManager(mContext).getUserInfo();
        if (loginResponseDto != null) {
            userInfo = loginResponseDto.getUserInfo();
            // A refresh is started only for a logged-in user.
            swipeRefresh.autoRefresh();
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_MY_VEHICLE_LIST:
                // The spinner is stopped before the data is read, and onFailure stops it too.
                swipeRefresh.setRefreshing(false);
                MyVehicleListResponseDto myVehicleListResponseDto = (MyVehicleListResponseDto) baseBean.getData();
                if (myVehicleListResponseDto != null) {
                    // The old rows are cleared and replaced in full; a null response leaves the
                    // previous list on screen.
                    mList.clear();
                    mList.addAll(myVehicleListResponseDto.getList());
                    mAdapter.setData(mList);
                }
                break;
            case SET_DEFAULT_VEHICLE:
                // 重新加载列表
                queryMyVehicleList();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        // Only a failed list query needs handling, to stop the spinner; a failed set-default
        // request changes nothing on screen.
        switch (baseBean.getThreadId()) {
            case QUERY_MY_VEHICLE_LIST:
                swipeRefresh.setRefreshing(false);
                break;
            default:
                break;
        }
    }

    /**
     * 获取我的车辆列表
     */
    private void queryMyVehicleList() {
        if (userInfo != null) {
            mPresenter.queryMyVehicleList(userInfo.getUserId(), userInfo.getAgentId(), QUERY_MY_VEHICLE_LIST);
        }
    }

    // 每一项点击
    private BaseRvAdapter.ItemClickListener onItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
            // Passes the tapped VehicleInfo under the key "responseBodyDto"; returning with
            // RESULT_OK reloads the list.
            ARouter.getInstance().build("/mine/VehicleDetailsActivity")
            .withObject("responseBodyDto", mList.get(position))
            .navigation(mContext,REQUEST_VEHICLE_DETAILS);
        }

        @Override
        public void onItemSubViewClick(View v, int position) {
            // mPosition is updated for any sub-view tap, but only the set-default view opens the
            // dialog.
            mPosition = position;
            if (v.getId() == R.id.tv_set_default) {
                defaultVehicleDialog.setContent(str_setDefaultVehicleFirst + mList.get(position).getCarNumber() + str_setDefaultVehicleLast);
                defaultVehicleDialog.show();
            }
        }

        @Override
        public void onItemLongClick(View v, int position) {

        }
    };

    // 设为默认车辆dialog
    private CommonDialog defaultVehicleDialog;

    private OnOperationListener onOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            // Only the right-hand confirm button sends the request, using the row saved in
            // mPosition.
            if (view.getId() == R.id.btn_right) {
                //设为默认车辆
                mPresenter.setDefaultVehicle(mList.get(mPosition).getCarId(), mList.get(mPosition).getDriverId(), SET_DEFAULT_VEHICLE);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, for example leaving the plate-number screen, leaves the
        // list unchanged.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (requestCode == REQUEST_VEHICLE_DETAILS) {
                    // 从车辆详情返回，刷新列表
                    queryMyVehicleList();
                } else if (requestCode == REQUEST_PLATE_NUMBER) {
                    // The second step runs only when the plate-number screen returned data, since
                    // its "vehicleInfo" extra is forwarded to the vehicle-info screen.
                    if (data != null){
                        // 绑定新车后完善车辆信息
                        ARouter.getInstance().build("/mine/VehicleInfoActivity")
                        .withObject("vehicleInfo", data.getSerializableExtra("vehicleInfo"))
                        .navigation(mContext,REQUEST_VEHICLE_INFO);
                    }
                } else if (requestCode == REQUEST_VEHICLE_INFO) {
                    // 车辆信息完善成功
                    queryMyVehicleList();
                }
                break;
            default:
                break;
        }
    }
}
