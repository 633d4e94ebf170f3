/*
 * Shows the driver's in-progress waybills in a paged pull-to-refresh list and moves each waybill
 * to its next status from that list. A tap or long press stores the chosen row in mPosition and
 * opens a confirmation dialog, a fence tips dialog or a popup. The dialog callbacks read that same
 * mPosition later, so the list should not be reloaded between the two steps. Status changes and
 * cancellations go through the presenter, whose replies come back to onSuccess or onFailure tagged
 * with a thread-id string and are shown as a new first page. With a location fix, the
 * straight-line distance to the loading point or destination is checked against the order's fence,
 * and a location-reporting service is started on departure or stopped on arrival.
 */
package com.module.waybill.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.module.common.base.BaseFragment;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.bean.LateTips;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.PositionTrack;
import com.module.common.bean.UserInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnOperationListener;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.utils.MessageEvent;
import com.module.common.utils.Utils;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.PositionDialog;
import com.module.common.widget.SpacesItemDecoration;
import com.module.common.widget.UnfoldPopupWindow;
import com.module.mine.widget.CommonDialog;
import com.module.waybill.R;
import com.module.waybill.contract.WaybillContract;
import com.module.waybill.presenter.WaybillPresenterImpl;
import com.module.waybill.ui.adapter.WaybillAdapter;
import com.module.waybill.widget.DepartureTipsDialog;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import static com.module.common.utils.LocationClientUtils.mapLocation;

/**
 * 进行中运单页面
 */
@Route(path = "/waybill/InProgressFragment")
public class InProgressFragment extends BaseFragment<WaybillContract.IPresenter>
        implements WaybillContract.IView {
    /**
     * Thread ids sent to the presenter with each request; onSuccess and onFailure switch on the id
     * returned in BaseBean to tell the replies apart.
     */
    private final String QUERY_WAYBILL_LIST = "QUERY_WAYBILL_LIST";
    private final String CHANGE_WAYBILL_STATUS = "CHANGE_WAYBILL_STATUS";
    private final String CANCEL_WAYBILL_STATUS = "CANCEL_WAYBILL_STATUS";
    private Resources mRes;
    private List<HomePageOrderResponseDto.ResponseBodyDto> mList;
    private WaybillAdapter adapter;
    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    /**
     * Page index for list queries. It is reset to 1 before each fresh load and before each status
     * change or cancel, so that setData replaces the list instead of appending to it.
     */
    private Integer mCurrentPage = 1;
    /**
     * Index in mList of the row picked by the last click or long press. The dialog and popup
     * callbacks and the 1003/1004 event handler read it later, so it points at the right order
     * only while mList is unchanged.
     */
    private int mPosition;
    /**
     * Set when the popup's cancel item opens the confirmation dialog and cleared when the cancel
     * request is sent, so that dialog's confirm button cancels the order only in that case.
     */
    private boolean isCancel;
    /**
     * True when the dialog or popup came from a long press and false when it came from a row
     * button. onOperationListener uses it to route the same button ids either to cancel and
     * venting or to status steps.
     */
    private boolean isMore;
    /**
     * waybillStatus holds status codes that are compared with each item's next status by fixed
     * index; this class uses the indexes 1, 5, 6, 7, 8 and 10.
     */
    private String[] waybillTitleStatus;
    private String[] waybillStatus;

    private PositionDialog positionDialog;//地址弹出框
    private CommonDialog commonDialog;//操作流转确认弹出框
    private DepartureTipsDialog departureTipsDialog;//超出装货位置提示
    private DepartureTipsDialog reportTipsDialog;//报备出库提示
    private DepartureTipsDialog deductionReminderDialog;//罚款提示
    private UnfoldPopupWindow unfoldPopupWindow;//展开popupWindow
    private UserInfo userInfo;
    private String createName;
    private String oilCard;
    private String startDate;
    private String endDate;
    private String queryParam;
    private String driverId;
    private float screenHeight;
    private boolean isInitComplete;
    private boolean isVisibleToUser;
    private boolean isShowDeductionReminderDialog;
    /**
     * Set by departure() for the waybillStatus[5] step so that the next successful status change
     * shows reportTipsDialog once; it is then cleared.
     */
    private boolean isShowReportTipsDialog;
    private WaybillHandler mHandler;

    /**
     * Shared by the swipe layout and the RecyclerView. A pull reloads page 1. Reaching the end,
     * once setData has enabled load-more, first advances the page and then queries it.
     */
    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onRefresh() {
            queryFirstWaybillList(false);
        }

        @Override
        public void onLoadMore() {
            // The page is raised before the request and is not lowered if the request fails, so a
            // retry through tv_load_more asks for the same page again.
            mCurrentPage++;
            queryWaybillList(false);
        }
    };

    private BaseRvAdapter.ItemClickListener mItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemLongClick(View v, int position) {
            isMore = true;
            mPosition = position;
            // Opens the popup below the row when the adapter's rawY is in the top two thirds of
            // the screen, and above it otherwise. For example, on a 1920-pixel screen the cut is
            // 1280, so a rawY of 1500 opens upward.
            if (screenHeight * 2 / 3 > adapter.rawY) {
                unfoldPopupWindow.showAsDropDown(v, 0, -20);
            } else {
                unfoldPopupWindow.showUp(v);
            }
        }

        @Override
        public void onItemSubViewClick(View v, int position) {
            isMore = false;
            // For the operation button, the item's next status picks the step: a confirmation
            // dialog for taking the order, starting transport or arriving at a stop; a fence check
            // for departure and arrival; the receipt upload page; or, for any other status, an
            // immediate status change.
            if (v.getId() == R.id.btn_operation) {//操作
                mPosition = position;
                HomePageOrderResponseDto.ResponseBodyDto responseBodyDto = mList.get(position);
                if (waybillStatus[1].equals(responseBodyDto.getNext())) {
                    //确认接单
                    showDialog(R.string.label_confirm_receiving_order);
                } else if (waybillStatus[5].equals(responseBodyDto.getNext())) {
                    // Without a location fix no distance can be measured, so the location dialog
                    // is shown instead; it can open the system location settings.
                    if (mapLocation != null) {
                        LatLng fromLatLng = new LatLng(responseBodyDto.getFromRegionLatitude(),
                                responseBodyDto.getFromRegionLongitude());
                        LatLng geoLngLat = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                        // calculateLineDistance returns metres, and dividing by 1000 compares
                        // kilometres with the fence value. For example, 2500 m gives 2.5, which
                        // exceeds a fence of 2 and opens the tips dialog.
                        float distance = AMapUtils.calculateLineDistance(fromLatLng, geoLngLat) / 1000;
                        if (distance > responseBodyDto.getElecFence()) {

                            // With the "tips" action the dialog keeps its left button, so the
                            // driver can still confirm. Any other action hides that button, and
                            // onDepartureOperationListener then ignores the confirm button, so the
                            // message only asks the driver to move closer.
                            if ("tips".equals(responseBodyDto.getElecAct())) {
                                showDialog("您的发车位置已超出装货地"
                                        + responseBodyDto.getElecFence() + "公里\n"
                                        + "是否继续操作？", R.drawable.img_departure_tips, View.VISIBLE);
                            } else {
                                showDialog("您的发车位置已超出装货地"
                                        + responseBodyDto.getElecFence()
                                        + "公里，如需操作请到达合理位置("
                                        + responseBodyDto.getElecFence() + "公里内)", R.drawable.img_departure_tips, View.GONE);
                            }
                        } else {//直接发车
                            showDialog(R.string.label_confirm_departure);
                        }
                    } else {
                        positionDialog.show();
                    }
                } else if (waybillStatus[7].equals(responseBodyDto.getNext())) {
                    //开始运输
                    showDialog(R.string.label_confirm_departure);
                } else if (waybillStatus[6].equals(responseBodyDto.getNext())) {
                    //确认到站
                    showDialog(R.string.label_arrive_stopover);
                } else if (waybillStatus[8].equals(responseBodyDto.getNext())) {
                    //确认到达
                    if (mapLocation != null) {
                        LatLng toLatLng = new LatLng(
                                responseBodyDto.getToRegionLatitude(),
                                responseBodyDto.getToRegionLongitude());
                        LatLng geoLngLat = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                        float distance = AMapUtils.calculateLineDistance(toLatLng, geoLngLat) / 1000;
                        // Same kilometre check as for departure, but measured against the
                        // destination coordinates instead of the loading point.
                        if (distance > responseBodyDto.getElecFence()) {
                            if ("tips".equals(responseBodyDto.getElecAct())) {
                                showDialog("您的到达位置已超出目的地"
                                        + responseBodyDto.getElecFence() + "公里\n"
                                        + "是否继续操作？", R.drawable.img_arrival_tips, View.VISIBLE);
                            } else {
                                showDialog("您的到达位置已超出目的地"
                                        + responseBodyDto.getElecFence()
                                        + "公里，如需操作请到达合理位置("
                                        + responseBodyDto.getElecFence() + "公里内)", R.drawable.img_arrival_tips, View.GONE);
                            }
                        } else {//直接到达
                            showDialog(R.string.label_arrive_destination);
                        }
                    } else {
                        positionDialog.show();
                    }
                } else if (waybillStatus[10].equals(responseBodyDto.getNext())) {
                    //上传回单
                    ARouter.getInstance().build("/waybill/UploadReceiptActivity")
                            .withString("transportOrderId", responseBodyDto.getTransportOrderId())
                            .withString("agentCustId", responseBodyDto.getAgentCustId())
                            .navigation();
                } else {
                    // Statuses not matched above skip the confirmation dialog and change status at
                    // once. They still need a location fix, because the request carries the
                    // current position.
                    if (mapLocation == null) {
                        positionDialog.show();
                        return;
                    }
                    changeWaybillStatus();
                }
            } else if (v.getId() == R.id.tv_copilot) {//挂副驾
                HomePageOrderResponseDto.ResponseBodyDto responseBodyDto = mList.get(position);
                ARouter.getInstance().build("/waybill/SelectCopilotActivity")
                        .withString("transportOrderId", responseBodyDto.getTransportOrderId())
                        .navigation();
            } else if (v.getId() == R.id.tv_report) {//出库申报
                HomePageOrderResponseDto.ResponseBodyDto responseBodyDto = mList.get(position);
                ARouter.getInstance().build("/waybill/ReportActivity")
                        .withString("transportOrderId", responseBodyDto.getTransportOrderId())
                        .withString("agentId", responseBodyDto.getAgentId())
                        .withString("agentCustId", responseBodyDto.getAgentCustId())
                        .navigation();
            } else if (v.getId() == R.id.tv_load_more) {
                // Resets the footer and reloads the page held in mCurrentPage without advancing
                // it. A failed load leaves the footer in state 2, and this is how it is retried.
                adapter.setLoadState(0);
                queryWaybillList(false);
            }
        }

        @Override
        public void onItemClick(View v, int position) {

        }
    };

    /**
     * Used by positionDialog; its confirm button opens the system location source settings so the
     * driver can turn location on.
     */
    private OnOperationListener onPositionOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            if (view.getId() == R.id.btn_right) {
                Intent intent = new
                        Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        }
    };

    /**
     * Serves both commonDialog and unfoldPopupWindow, so R.id.btn_right means cancel after a long
     * press and a status step after a row button. isMore, set by the click that opened them,
     * decides which.
     */
    private OnOperationListener onOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            // Reads the row stored by the opening click; if the list was replaced in between, this
            // index can refer to a different order.
            HomePageOrderResponseDto.ResponseBodyDto responseBodyDto = mList.get(mPosition);
            if (isMore) {//长按事件
                if (view.getId() == R.id.btn_right) {
                    // The popup's venting and cancel items also arrive in this branch. isCancel is
                    // set only for the confirmation of a dialog opened from tv_cancel.
                    if (isCancel) {
                        isCancel = false;
                        //取消运单
                        mPresenter.cancelWaybill(responseBodyDto.getTransportOrderId(),
                                driverId, CANCEL_WAYBILL_STATUS);
                    }
                } else if (view.getId() == R.id.tv_venting) {
                    //运单吐槽
                    ARouter.getInstance().build("/waybill/VentingActivity")
                            .withString("transportOrderId", responseBodyDto.getTransportOrderId())
                            .withString("agentId", responseBodyDto.getAgentId())
                            .navigation();
                } else if (view.getId() == R.id.tv_cancel) {
                    //弹出取消订单弹框
                    isCancel = true;
                    showDialog(R.string.label_cancel_order);
                }
            } else {
                if (view.getId() == R.id.btn_right) {
                    // Accepting an order needs a location fix because changeWaybillStatus attaches
                    // the current position. The Umeng event is recorded with the user's phone.
                    if (waybillStatus[1].equals(responseBodyDto.getNext())) {//确认接单
                        if (mapLocation == null) {
                            positionDialog.show();
                            return;
                        }
                        MobclickAgent.onEvent(mContext, "waybillPageReceipt", userInfo.getPhone());
                        changeWaybillStatus();
                    } else if (waybillStatus[5].equals(responseBodyDto.getNext())
                            || waybillStatus[7].equals(responseBodyDto.getNext())) {
                        //开始运输
                        departure(responseBodyDto);
                    } else if (waybillStatus[6].equals(responseBodyDto.getNext())) {//确认到站
                        // When the order requires a stop report, the driver is sent to the
                        // departure data page instead of the status being changed here.
                        if ("Y".equals(responseBodyDto.getIsStopReport())) {
                            gotoDepartureData(responseBodyDto);
                        } else {
                            if (mapLocation == null) {
                                positionDialog.show();
                                return;
                            }
                            changeWaybillStatus();
                        }
                    } else if (waybillStatus[8].equals(responseBodyDto.getNext())) {//确认到达
                        arrival(responseBodyDto);
                    }
                }
            }
        }
    };


    /**
     * Used only by departureTipsDialog. Its confirm button proceeds only when the left button is
     * shown, which showDialog arranges for the "tips" fence action. It then runs the same
     * departure or arrival step as the confirmation dialog.
     */
    private OnOperationListener onDepartureOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            HomePageOrderResponseDto.ResponseBodyDto responseBodyDto = mList.get(mPosition);
            if (view.getId() == R.id.btn_right) {
                if (waybillStatus[5].equals(responseBodyDto.getNext())
                        || waybillStatus[7].equals(responseBodyDto.getNext())) {
                    if (!departureTipsDialog.isLeftHidden()) {//跳转出发资料
                        departure(responseBodyDto);
                    }
                } else if (waybillStatus[8].equals(responseBodyDto.getNext())) {//确认到达
                    if (!departureTipsDialog.isLeftHidden()) {//确认操作
                        arrival(responseBodyDto);
                    }
                }
            }
        }
    };

    /**
     * Copy of the selected order taken when the late-arrival event arrives, before the list is
     * reloaded, so the appeal button still refers to that order after mList is replaced.
     */
    HomePageOrderResponseDto.ResponseBodyDto arrivalBodyDto;
    /**
     * The confirm button of the late-arrival dialog opens the appeal page for arrivalBodyDto.
     */
    private OnOperationListener onDeductionReminderListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            if (view.getId() == R.id.btn_right) {
                //去申诉
                ARouter.getInstance().build("/waybill/AppealActivity")
                        .withString("transportOrderId", arrivalBodyDto.getTransportOrderId())
                        .withString("agentId", arrivalBodyDto.getAgentId())
                        .withString("agentCustId", arrivalBodyDto.getAgentCustId())
                        .navigation();
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_waybill;
    }

    @Override
    protected void initView(View view) {
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        // onScrollListener serves both as the pull-to-refresh callback and as the scroll listener
        // that detects the end of the list.
        swipeRefresh.setOnRefreshListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void initData() {
        // Registered here and unregistered in onDestroyView. isInitComplete tells
        // setUserVisibleHint that the views and mList now exist.
        EventBus.getDefault().register(this);
        isInitComplete = true;
        mRes = getResources();
        // Screen height in pixels, used only to decide whether the long-press popup opens downward
        // or upward.
        screenHeight = mContext.getWindowManager().getDefaultDisplay().getHeight();
        waybillTitleStatus = mRes.getStringArray(R.array.waybillTitleStatus);
        waybillStatus = mRes.getStringArray(R.array.waybillStatus);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        mList = new ArrayList<>();
        // setData keeps the adapter's data in step with mList by passing it each page that mList
        // receives.
        adapter = new WaybillAdapter(mContext, waybillTitleStatus[0]);
        adapter.setItemClickListener(mItemClickListener);
        recyclerView.setAdapter(adapter);
        positionDialog = new PositionDialog.Builder(mContext)
                .setOnOperationListener(onPositionOperationListener)
                .create();
        commonDialog = new CommonDialog.Builder(mContext)
                .setLeftId(R.string.btn_back)
                .setRightId(R.string.btn_determine)
                .setOnOperationListener(onOperationListener)
                .create();
        departureTipsDialog = new DepartureTipsDialog.Builder(mContext)
                .setTitleId(R.string.label_reminder)
                .setLeftId(R.string.btn_cancel)
                .setRightId(R.string.btn_determine)
                .setOnOperationListener(onDepartureOperationListener)
                .create();
        reportTipsDialog = new DepartureTipsDialog.Builder(mContext)
                .setTitleId(R.string.label_departure)
                .setRightId(R.string.btn_determine)
                .hiddenLeftBtn(true)
                .create();
        deductionReminderDialog = new DepartureTipsDialog.Builder(mContext)
                .setTitleId(R.string.label_deduction_reminder)
                .setLeftId(R.string.btn_close)
                .setRightId(R.string.btn_appeal)
                .setOnOperationListener(onDeductionReminderListener)
                .create();
        // The popup shares onOperationListener with commonDialog; isMore tells their clicks apart.
        unfoldPopupWindow = new UnfoldPopupWindow(mContext, onOperationListener);
        mPresenter = new WaybillPresenterImpl<>(this);
        //获取登陆信息
        LoginResponseDto loginResponseDto = CommonHelper.getSPManager(mContext).getUserInfo();
        // Without stored login info, userInfo stays null: no automatic refresh happens, and
        // queryWaybillList sends nothing.
        if (loginResponseDto != null) {
            userInfo = loginResponseDto.getUserInfo();
            driverId = userInfo.getDriverId();
            //自动刷新
            swipeRefresh.autoRefresh();
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_WAYBILL_LIST:
                setData(baseBean);
                break;
            case CHANGE_WAYBILL_STATUS://改变运单状态
                // The status-change reply is read by setData as list data and shown as a new page
                // 1. Event 1001 is then posted for other subscribers.
                mCurrentPage = 1;
                // Runs only after a departure from the waybillStatus[5] step. The flag is cleared
                // so later status changes do not show the dialog again.
                if (isShowReportTipsDialog) {
                    isShowReportTipsDialog = false;
                    reportTipsDialog.show();
                    String content = "<font color=\"#333333\">你已经成功出发啦！<br>在途过程中有任何异常请</font>" +
                            "<font color=\"#F94445\">及时报备</font>" +
                            "<font color=\"#333333\">，避免罚款</font>";
                    reportTipsDialog.setContent(content);
                    reportTipsDialog.setImageResource(R.drawable.img_report_tips);
                }
                setData(baseBean);
                EventBus.getDefault().post(new MessageEvent<>(1001));
                break;
            case CANCEL_WAYBILL_STATUS://取消运单成功
                mCurrentPage = 1;
                setData(baseBean);
                EventBus.getDefault().post(new MessageEvent<>(1001));
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_WAYBILL_LIST:
                // A failed list load stops the spinner. Half a second later, through
                // WaybillHandler, the footer is set to load state 2, from which tv_load_more can
                // retry.
                swipeRefresh.setRefreshing(false);
                if (mHandler == null) {
                    mHandler = new WaybillHandler(new WeakReference<>(this));
                }
                mHandler.sendEmptyMessageDelayed(0, 500);
                break;
            // Every failed status change opens the contract signing page; failed cancellations
            // fall to the default case and are not handled.
            case CHANGE_WAYBILL_STATUS://去签约
                ARouter.getInstance().build("/mine/ContractSigningActivity").navigation();
                break;
            default:
                break;
        }
    }

    /**
     * The views and mList are null until initData has run, hence the isInitComplete check. An
     * empty list is refreshed automatically each time the page becomes visible.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser && isInitComplete) {
            if (mList.isEmpty()) {
                swipeRefresh.autoRefresh();
            }
        }
    }

    /**
     * Page 1 clears mList and scrolls to the top before adding items; later pages append. A page
     * of ten or more items enables load-more with footer state 0, and a shorter page disables it
     * with state 1. For example, a page of 7 ends the paging.
     */
    private void setData(BaseBean<HomePageOrderResponseDto> baseBean) {
        swipeRefresh.setRefreshing(false);
        if (mCurrentPage == 1) {
            recyclerView.scrollToPosition(0);
            mList.clear();
        }
        HomePageOrderResponseDto responseDto = baseBean.getData();
        List<HomePageOrderResponseDto.ResponseBodyDto> tempList = responseDto.getList();
        if (tempList != null && !tempList.isEmpty()) {
            mList.addAll(tempList);
        }
        if (mCurrentPage == 1) {
            adapter.setData(tempList);
        } else {
            adapter.addDatas(tempList);
        }
        if (tempList != null && tempList.size() >= 10) {
            onScrollListener.setLoadMore(true);
            adapter.setLoadState(0);
        } else {
            onScrollListener.setLoadMore(false);
            adapter.setLoadState(1);
        }
    }

    /**
     * Plain confirmation dialog; its confirm button is handled by onOperationListener.
     */
    private void showDialog(@StringRes int resTextId) {
        commonDialog.setContent(resTextId);
        commonDialog.show();
    }

    /**
     * Fence warning dialog. visibility applies to the left button, and
     * onDepartureOperationListener checks that button to decide whether confirming proceeds.
     */
    private void showDialog(String content, @DrawableRes int imageResId, int visibility) {
        departureTipsDialog.show();
        departureTipsDialog.setContent(content);
        departureTipsDialog.setImageResource(imageResId);
        departureTipsDialog.setLeftVisibility(visibility);
    }

    private void gotoDepartureData(HomePageOrderResponseDto.ResponseBodyDto responseBodyDto) {
        ARouter.getInstance().build("/waybill/DepartureDataActivity")
                .withObject("bodyDto", responseBodyDto)
                .withString("origin", "WAYBILL")
                .navigation();
    }

    /**
     * Sends a status change for the row at mPosition, with its current state, sequence code and
     * position. Does nothing when the list is empty.
     */
    private void changeWaybillStatus() {
        if (mList != null && !mList.isEmpty()) {
            HomePageOrderResponseDto.ResponseBodyDto responseBodyDto = mList.get(mPosition);
            ChangeWaybillRequestDto requestDto = new ChangeWaybillRequestDto();
            // Stays null without a location fix, in which case the request carries no position
            // track.
            PositionTrack positionTrack = null;
            //获取当前位置信息
            if (mapLocation != null) {
                positionTrack = new PositionTrack();
                positionTrack.setPostTime(Utils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
                positionTrack.setLatitude(mapLocation.getLatitude() + "");
                positionTrack.setLongitude(mapLocation.getLongitude() + "");
                positionTrack.setSpeed(mapLocation.getSpeed() + "");
                positionTrack.setAdcode(mapLocation.getAdCode());
                positionTrack.setAddress(mapLocation.getAddress());
                // The fence flag is set only for departure and arrival. For example, 3.1 km from
                // the target with a fence of 3 sends "N", and 2.9 km sends "Y".
                if (waybillStatus[5].equals(responseBodyDto.getNext())
                        || waybillStatus[8].equals(responseBodyDto.getNext())) {
                    LatLng targetLatLng;
                    if (waybillStatus[5].equals(responseBodyDto.getNext())) {
                        targetLatLng = new LatLng(
                                responseBodyDto.getFromRegionLatitude(),
                                responseBodyDto.getFromRegionLongitude());
                    } else {
                        targetLatLng = new LatLng(
                                responseBodyDto.getToRegionLatitude(),
                                responseBodyDto.getToRegionLongitude());
                    }
                    LatLng geoLngLat = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
                    float distance = AMapUtils.calculateLineDistance(targetLatLng, geoLngLat) / 1000;
                    if (distance > responseBodyDto.getElecFence()) {//距离占时使用直线距离
                        requestDto.setIsElec("N");//超出电子围栏
                    } else {
                        requestDto.setIsElec("Y");//在电子围栏内
                    }
                }
            }
            requestDto.setOrderId(responseBodyDto.getTransportOrderId());
            requestDto.setDriverId(driverId);
            requestDto.setCurSts(responseBodyDto.getCirculationState());
            requestDto.setCurSeq(responseBodyDto.getCirculationStateSequenceCode());
            requestDto.setPositionTrack(positionTrack);
            // Set before the request so that setData, rendering the reply, replaces the list
            // instead of appending to it.
            mCurrentPage = 1;
            mPresenter.changeWaybillStatus(requestDto, CHANGE_WAYBILL_STATUS);
        }
    }

    /**
     * Entry point for reloads from the pull gesture and the EventBus handler; it always restarts
     * from page 1.
     */
    public void queryFirstWaybillList(boolean isShowLoading) {
        mCurrentPage = 1;
        queryWaybillList(isShowLoading);
    }

    private void queryWaybillList(boolean isShowLoading) {
        if (userInfo != null) {
            // Sends the page number together with the filter fields stored by setQueryData; the
            // tag routes the reply to setData.
            mPresenter.queryWaybillList("api/orderTransfer/queryReceivedOrderList", userInfo.getDriverId(), mCurrentPage,
                    createName, oilCard, startDate, endDate, queryParam,
                    isShowLoading, QUERY_WAYBILL_LIST);
        }
    }

    /**
     * Stores filter values for the following queries. A refresh starts at once only if the page is
     * visible; otherwise the filters apply to the next load.
     */
    public void setQueryData(String createName, String oilCard, String startDate, String endDate,
                             String queryParam) {
        this.createName = createName;
        this.oilCard = oilCard;
        this.startDate = startDate;
        this.endDate = endDate;
        this.queryParam = queryParam;
        if (isVisibleToUser) {
            swipeRefresh.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // Drops any pending delayed footer update so it cannot run after the view is gone; the
        // handler is built again on the next failure.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    /**
     * 上传位置信息
     */
    private void uploadLocationInfo(HomePageOrderResponseDto.ResponseBodyDto responseBodyDto) {
        // Reports only for orders whose getIsSettle is "Y" and that have both start and end
        // subdivision codes.
        if (responseBodyDto == null) {
            return;
        }
        if (!"Y".equals(responseBodyDto.getIsSettle())
                || TextUtils.isEmpty(responseBodyDto.getStartCountrySubdivisionCode())
                || TextUtils.isEmpty(responseBodyDto.getEndCountrySubdivisionCode())) {
            return;
        }
        // Final copy so the anonymous callbacks can pass the same order back into this method.
        final HomePageOrderResponseDto.ResponseBodyDto bodyDto = responseBodyDto;
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        shippingNoteInfo.setShippingNoteNumber(bodyDto.getTransportOrderId());
        shippingNoteInfo.setSerialNumber("0000");
        shippingNoteInfo.setStartCountrySubdivisionCode(bodyDto.getStartCountrySubdivisionCode());
        shippingNoteInfo.setEndCountrySubdivisionCode(bodyDto.getEndCountrySubdivisionCode());
        ShippingNoteInfo[] mShippingNoteList = {shippingNoteInfo};
        // The order's next status picks start for departure or stop for arrival. Callers pass the
        // object they held before sending the status request, so this is the step the driver just
        // confirmed.
        if (waybillStatus[5].equals(bodyDto.getNext())) {
            LatLng fromLatLng = new LatLng(
                    bodyDto.getFromRegionLatitude(),
                    bodyDto.getFromRegionLongitude());
            // Without a fix the fence cannot be checked, so no start call is made.
            if (mapLocation == null) {
                return;
            }
            LatLng geoLngLat = new LatLng(mapLocation.getLatitude(), mapLocation.getLongitude());
            float distance = AMapUtils.calculateLineDistance(fromLatLng, geoLngLat) / 1000;
            // Starting is skipped when the driver is outside the fence, using the same kilometre
            // units as the other checks.
            if (distance > bodyDto.getElecFence()) {//距离占时使用直线距离
                return;
            }
            // On a failure with code "999999" the whole method runs again for the same order,
            // repeating every check; other failure codes are ignored.
            LocationOpenApi.start(mContext, mShippingNoteList, new OnResultListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {
                    if ("999999".equals(s)) {
                        uploadLocationInfo(bodyDto);
                    }
                }
            });
        } else if (waybillStatus[8].equals(bodyDto.getNext())) {
            // Stopping is sent only when getRight() is "Y".
            if (!"Y".equals(bodyDto.getRight())) {
                return;
            }
            LocationOpenApi.stop(mContext, mShippingNoteList, new OnResultListener() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onFailure(String s, String s1) {
                    if ("999999".equals(s)) {
                        uploadLocationInfo(bodyDto);
                    }
                }
            });
        }
    }

    /**
     * 出发 报备
     */
    private void departure(HomePageOrderResponseDto.ResponseBodyDto responseBodyDto) {
        // Orders that require a departure report go to the data page, and no status change is sent
        // from here.
        if ("Y".equals(responseBodyDto.getIsDepartureReport())) {
            gotoDepartureData(responseBodyDto);
        } else {
            if (mapLocation != null) {
                if (waybillStatus[5].equals(responseBodyDto.getNext())) {
                    // Only a departure from the waybillStatus[5] step arms the report tips dialog;
                    // the waybillStatus[7] step does not.
                    isShowReportTipsDialog = true;
                    MobclickAgent.onEvent(mContext, "waybillPageDeparture", userInfo.getPhone());
                }
                // Location reporting starts right after the request is sent, without waiting for
                // its reply.
                changeWaybillStatus();
                uploadLocationInfo(responseBodyDto);
            } else {
                positionDialog.show();
            }
        }
    }

    /**
     * 到达 报备
     */
    private void arrival(HomePageOrderResponseDto.ResponseBodyDto responseBodyDto) {
        // Mirrors departure: the report page comes first if required; otherwise a location fix is
        // needed before the status change and the stop of location reporting.
        if ("Y".equals(responseBodyDto.getIsArrivalReport())) {
            gotoDepartureData(responseBodyDto);
        } else {
            if (mapLocation == null) {
                positionDialog.show();
            } else {
                MobclickAgent.onEvent(mContext, "waybillPageArrival", userInfo.getPhone());
                changeWaybillStatus();
                uploadLocationInfo(responseBodyDto);
            }
        }
    }

    /**
     * Runs on the main thread. Type 1004 refreshes the list and shows the late notice with hours
     * and minutes; type 1003 uploads location for the selected order and refreshes. Other types
     * are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent<LateTips> messageEvent) {
        if (1004 == messageEvent.getType()) {
            // Taken before queryFirstWaybillList replaces the list, so the appeal button keeps
            // this order.
            arrivalBodyDto = mList.get(mPosition);
            queryFirstWaybillList(true);
            LateTips lateTips = messageEvent.getData();
            // Without late data, only the refresh happens.
            if (lateTips != null) {
                deductionReminderDialog.show();
                String content = "<font color=\"#333333\">您已晚点</font>" +
                        "<font color=\"#F94445\">" + lateTips.getWaybillLateHour() + "</font><font color=\"#333333\">小时</font>" +
                        "<font color=\"#F94445\">" + lateTips.getWaybillLateMinute() + "</font><font color=\"#333333\">分钟</font>" +
                        "<font color=\"#333333\"><br>如有疑问请申诉</font>";
                deductionReminderDialog.setContent(content);
                deductionReminderDialog.setImageResource(R.drawable.img_deduction_reminder);
            }
        } else if (1003 == messageEvent.getType()) {
            HomePageOrderResponseDto.ResponseBodyDto responseBodyDto = mList.get(mPosition);
            uploadLocationInfo(responseBodyDto);
            queryFirstWaybillList(true);
        }
    }

    /**
     * Static and holding only a weak reference, so a pending delayed message does not keep the
     * fragment alive. A fragment that is collected or being removed is skipped.
     */
    private static class WaybillHandler extends Handler {
        private WeakReference<InProgressFragment> weakReference;

        WaybillHandler(WeakReference<InProgressFragment> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            InProgressFragment fragment = weakReference.get();
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            // Message 0 is the one posted by onFailure; it moves the footer to load state 2.
            if (msg.what == 0) {
                fragment.adapter.setLoadState(2);
            }
        }
    }
}
