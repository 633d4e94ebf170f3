/*
 * Runs the driver's home screen: a greeting, company picker, pending-waybill count, oil card
 * balance and one list that mixes waybill rows with fixed-task rows. setData reads the stored
 * login, then starts two presenter queries tagged with the thread-id strings below; replies come
 * back through onSuccess or onFailure, which fill two holding lists, and fillData merges them only
 * once both queries have answered. Row buttons go through confirmation dialogs, electronic-fence
 * distance checks and changeWaybillStatus, which sends a status change whose reply refreshes the
 * list. mPosition and isMore record which row was tapped, and how, for the dialog callbacks that
 * fire later. EventBus messages trigger refreshes, location reporting, logout and a deduction
 * reminder.
 */
package com.solvibex.tms.driver.ui.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.module.common.base.BaseApplication;
import com.module.common.base.BaseFragment;
import com.module.common.base.BaseRvAdapter;
import com.module.common.base.StackManager;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.common.bean.HomeFixedTaskResponseDto;
import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.bean.ItemBaseBean;
import com.module.common.bean.LateTips;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.PositionTrack;
import com.module.common.bean.UserInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.interfaces.OnOperationListener;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.service.LocalService;
import com.module.common.utils.LocationClientUtils;
import com.module.common.utils.MessageEvent;
import com.module.common.utils.Utils;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.PositionDialog;
import com.module.common.widget.SpacesItemDecoration;
import com.module.common.widget.UnfoldPopupWindow;
import com.module.mine.widget.CommonDialog;
import com.module.mine.widget.CompanyDialog;
import com.module.waybill.widget.DepartureTipsDialog;
import com.umeng.analytics.MobclickAgent;
import com.solvibex.tms.driver.R;
import com.solvibex.tms.driver.contract.HomeContract;
import com.solvibex.tms.driver.presenter.HomePresenterImpl;
import com.solvibex.tms.driver.ui.activity.MainActivity;
import com.solvibex.tms.driver.ui.adapter.HomeAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页界面
 */
@Route(path = "/app/TaskFragment")
public class TaskFragment extends BaseFragment<HomeContract.IPresenter> implements HomeContract.IView {
    private TextView tv_user;
    private TextView tv_company_name;
    private LinearLayout ll_pending;
    private LinearLayout ll_oil_card;
    private TextView tv_pending_waybill;
    private TextView tv_oil_card_balance;
    private AutoSwipeRefreshLayout sr_home;
    private RecyclerView rv_home;

    private Resources mRes;
    /**
     * Status names loaded from R.array.waybillStatus; each step is chosen by comparing a row's
     * getNext() against a fixed index here (1, 5, 6, 7, 8, 10), so reordering the array changes
     * which branch every button takes.
     */
    private String[] waybillStatus;
    private CompanyDialog companyDialog;
    private PositionDialog positionDialog;
    private CommonDialog commonDialog;
    private DepartureTipsDialog departureTipsDialog;
    private DepartureTipsDialog reportTipsDialog;
    private DepartureTipsDialog deductionReminderDialog;

    /**
     * Merged list the adapter shows; adapter positions index into it, so every callback that uses
     * a position or mPosition reads rows from here.
     */
    private List<ItemBaseBean> mList;
    /**
     * Waybill rows from the last order reply, kept apart so a refresh can rebuild them without
     * waiting on the fixed-task query.
     */
    private List<ItemBaseBean> mOrderList;
    private List<ItemBaseBean> mFixedTaskList;
    /**
     * Row last tapped by a button or long-press; the dialog listeners read it later, so it must
     * still point at the same row when the dialog is answered.
     */
    private int mPosition;

    private HomeAdapter adapter;
    private LocationClientUtils mLocationClientUtils;
    /**
     * Display height in pixels, used only to choose whether the long-press popup opens below or
     * above the row.
     */
    private float screenHeight;

    private boolean isMore;//是否是更多操作
    private boolean isShowReportTipsDialog;//是否显示在途报备提示框
    private String transportOrderId;

    /**
     * Row captured when a deduction reminder arrives, so the reminder's appeal button can open the
     * appeal screen for that waybill after the list has been refreshed.
     */
    HomePageOrderResponseDto.ResponseBodyDto arrivalBodyDto;
    /**
     * Whole fixed-task reply; its driver id card is needed when a fixed task is started, while
     * each row holds only its own task.
     */
    private HomeFixedTaskResponseDto fixedTaskResponseDto;

    private String driverId;
    private String phone;

    private UnfoldPopupWindow unfoldPopupWindow;
    private boolean isCancel;//取消订单时，是否确认取消
    /**
     * Thread-id tags passed to every presenter call and returned in BaseBean.getThreadId(), which
     * is how onSuccess and onFailure tell the replies apart.
     */
    private final String QUERY_HOME_ORDER_LIST = "QUERY_HOME_ORDER_LIST";
    private final String QUERY_HOME_FIXED_TASK_LIST = "QUERY_HOME_FIXED_TASK_LIST";
    private final String START_FIXED_TASK = "START_FIXED_TASK";
    private final String CHANGE_WAYBILL_STATUS = "CHANGE_WAYBILL_STATUS";
    private final String CANCEL_WAYBILL_STATUS = "CANCEL_WAYBILL_STATUS";
    private final String SELECT_COMPANY = "SELECT_COMPANY";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    protected void initView(View view) {
        tv_user = view.findViewById(R.id.tv_user);
        tv_company_name = view.findViewById(R.id.tv_company_name);
        ll_pending = view.findViewById(R.id.ll_pending);
        ll_oil_card = view.findViewById(R.id.ll_oil_card);
        tv_pending_waybill = view.findViewById(R.id.tv_pending_waybill);
        tv_oil_card_balance = view.findViewById(R.id.tv_oil_card_balance);
        sr_home = view.findViewById(R.id.sr_home);
        rv_home = view.findViewById(R.id.rv_home);
        // Pull-to-refresh reruns both list queries through onScrollListener.
        sr_home.setOnRefreshListener(onScrollListener);
        tv_company_name.setOnClickListener(new OnMultiClickListener() {//请选择公司
            @Override
            protected void onMultiClick(View v) {
                // The picker opens only when the stored login lists at least one agent company;
                // with no login, no user info or an empty list the tap does nothing.
                LoginResponseDto loginInfo = CommonHelper.getSPManager(mContext).getUserInfo();
                if (loginInfo != null) {
                    UserInfo userInfo = loginInfo.getUserInfo();
                    if (userInfo != null) {
                        List<UserInfo.Company> agents = userInfo.getAgents();
                        if (agents != null && !agents.isEmpty()) {
                            companyDialog.show();
                            companyDialog.setData(agents);
                        }
                    }
                }
            }
        });
        ll_pending.setOnClickListener(new OnMultiClickListener() {//待处理
            @Override
            protected void onMultiClick(View v) {
                ARouter.getInstance().build("/waybill/WaybillActivity").navigation();
            }
        });
        ll_oil_card.setOnClickListener(new OnMultiClickListener() {//油劵余额
            @Override
            protected void onMultiClick(View v) {
                ARouter.getInstance().build("/mine/OilCardListActivity").navigation();
            }
        });
    }

    @Override
    protected void initData() {
        // Registration is undone in onDestroyView; the pair must stay matched or onMessage would
        // fire on a fragment whose view is gone.
        EventBus.getDefault().register(this);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        screenHeight = display.getHeight();
        mRes = mContext.getResources();
        waybillStatus = mRes.getStringArray(R.array.waybillStatus);

        rv_home.setLayoutManager(new LinearLayoutManager(mContext));
        rv_home.addItemDecoration(new SpacesItemDecoration(3));
        mList = new ArrayList<>();
        mOrderList = new ArrayList<>();
        mFixedTaskList = new ArrayList<>();
        adapter = new HomeAdapter(mContext);
        adapter.setItemClickListener(mItemClickListener);
        rv_home.setAdapter(adapter);

        // All dialogs are built once and reused; commonDialog and unfoldPopupWindow share
        // onOperationListener, which uses isMore to tell which of them raised the click.
        companyDialog = new CompanyDialog.Builder(mContext).setOnButtonListener(onButtonListener).create();
        positionDialog = new PositionDialog.Builder(mContext).setOnOperationListener(onPositionOperationListener).create();
        commonDialog = new CommonDialog.Builder(mContext).setLeftId(R.string.btn_back).setRightId(R.string.btn_determine).setOnOperationListener(onOperationListener).create();
        departureTipsDialog = new DepartureTipsDialog.Builder(mContext).setTitleId(R.string.label_reminder).setLeftId(R.string.btn_cancel).setRightId(R.string.btn_determine).setOnOperationListener(onDepartureOperationListener).create();
        // Shown after a successful departure; it has no listener, so its button only closes it.
        reportTipsDialog = new DepartureTipsDialog.Builder(mContext).setTitleId(R.string.label_departure).setRightId(R.string.btn_determine).hiddenLeftBtn(true).create();
        deductionReminderDialog = new DepartureTipsDialog.Builder(mContext).setTitleId(R.string.label_deduction_reminder).setLeftId(R.string.btn_close).setRightId(R.string.btn_appeal).setOnOperationListener(onDeductionReminderListener).create();
        unfoldPopupWindow = new UnfoldPopupWindow(mContext, onOperationListener);

        // The presenter must exist before setData, which fires the first two queries through it.
        mPresenter = new HomePresenterImpl<>(this);
        setData(true);
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onSuccess(BaseBean bean) {
        // Replies are dispatched on the tag they were requested with.
        switch (bean.getThreadId()) {
            case QUERY_HOME_ORDER_LIST://查询待处理运单列表
                setOrderData(bean);
                break;
            case CHANGE_WAYBILL_STATUS://修改运单状态
                // The flag is set in departure only for the index 5 step, so the reminder appears
                // once, after the server has accepted that departure.
                if (isShowReportTipsDialog) {
                    isShowReportTipsDialog = false;
                    reportTipsDialog.show();
                    reportTipsDialog.setContent("<font color=\"#333333\">你已经成功出发啦！<br>在途过程中有任何异常请</font><font color=\"#F94445\">及时报备</font><font color=\"#333333\">，避免罚款</font>");
                    reportTipsDialog.setImageResource(R.drawable.img_report_tips);
                }
                //没有break
            case CANCEL_WAYBILL_STATUS:
                // Status-change and cancel replies are read as the same order-list payload;
                // marking the fixed-task side done lets fillData merge right away with the
                // fixed-task rows already held, without a new fixed-task query.
                isQueryFixedTaskSuccess = true;
                setOrderData(bean);
                break;
            case QUERY_HOME_FIXED_TASK_LIST://查询固定任务列表
                // Cleared first so a reply with a null or empty list leaves no rows from an
                // earlier reply.
                mFixedTaskList.clear();
                fixedTaskResponseDto = (HomeFixedTaskResponseDto) bean.getData();
                List<HomeFixedTaskResponseDto.ResponseBodyDto> fixedTaskList = fixedTaskResponseDto.getList();
                if (fixedTaskList != null && !fixedTaskList.isEmpty()) {
                    for (HomeFixedTaskResponseDto.ResponseBodyDto fixedTaskDto : fixedTaskList) {
                        ItemBaseBean itemBase = new ItemBaseBean();
                        // The "fix" subtitle marks a fixed-task row; onItemSubViewClick treats any
                        // subtitle other than "order" as a fixed task.
                        itemBase.setSubtitle("fix");
                        itemBase.setData(fixedTaskDto);
                        mFixedTaskList.add(itemBase);
                    }
                }
                isQueryFixedTaskSuccess = true;
                fillData();
                break;
            case SELECT_COMPANY://选择公司
                LoginResponseDto responseDto = (LoginResponseDto) bean.getData();
                if (responseDto != null) {
                    UserInfo userInfo = responseDto.getUserInfo();
                    if (userInfo != null) {
                        // Stored company values are read back by setData on later visits, so the
                        // header keeps the chosen company across restarts.
                        CommonHelper.getSPManager(mContext).writeToPreferences("agentId", userInfo.getAgentId());
                        CommonHelper.getSPManager(mContext).writeToPreferences("topAgentId", userInfo.getTopAgentId());
                        CommonHelper.getSPManager(mContext).writeToPreferences("agentName", userInfo.getAgentName());
                        tv_company_name.setText(userInfo.getAgentName());
                    }
                }
                break;
            case START_FIXED_TASK://开始固定任务
                // After a fixed task starts, both lists are reloaded; refresh is true here, while
                // pull-to-refresh and setData pass false.
                queryHomeOrderList(true);
                queryHomeFixedTaskList();
                break;
            default:
                break;
        }
    }

    /**
     * Set when each half of a refresh has answered, on success or failure; fillData merges only
     * when both are true, then resets both.
     */
    private boolean isQueryOrderSuccess;
    private boolean isQueryFixedTaskSuccess;

    @Override
    public void onFailure(BaseBean bean) {
        switch (bean.getThreadId()) {
            case QUERY_HOME_ORDER_LIST://查询待处理运单列表
                // A failed order query still stops the spinner and counts as answered, so the
                // fixed-task rows can still be shown with the order rows held before.
                sr_home.setRefreshing(false);
                isQueryOrderSuccess = true;
                fillData();
                break;
            case QUERY_HOME_FIXED_TASK_LIST://查询固定任务列表
                isQueryFixedTaskSuccess = true;
                fillData();
                break;
            case CHANGE_WAYBILL_STATUS:
            case START_FIXED_TASK:
                // A failed status change or task start opens the contract-signing screen; other
                // failures with no case here are ignored.
                ARouter.getInstance().build("/mine/ContractSigningActivity").navigation();
                break;
        }
    }

    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onRefresh() {
            queryHomeOrderList(false);
            queryHomeFixedTaskList();
        }

        @Override
        public void onLoadMore() {

        }
    };

    private BaseRvAdapter.ItemClickListener mItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, int position) {
        }

        @Override
        public void onItemLongClick(View v, int position) {
            // Marks the click as coming from the long-press popup, so onOperationListener takes
            // the venting or cancel branch.
            isMore = true;
            mPosition = position;
            // rawY is read from the adapter, which records where the press happened. With a height
            // of 1920 the limit is 1280: a press at 900 drops the popup below the row, one at 1500
            // shows it above.
            if (screenHeight * 2 / 3 > adapter.rawY) {
                unfoldPopupWindow.showAsDropDown(v, 0, -20);
            } else {
                unfoldPopupWindow.showUp(v);
            }
        }

        @Override
        public void onItemSubViewClick(View view, int position) {
            isMore = false;
            HomePageOrderResponseDto.ResponseBodyDto dto;
            // The row is fetched by adapter position, and its subtitle decides which of the two
            // payload types it holds; the other reference is left null.
            ItemBaseBean itemBaseBean = mList.get(position);
            HomeFixedTaskResponseDto.ResponseBodyDto fixedTaskDto;
            if ("order".equals(itemBaseBean.getSubtitle())) {
                dto = (HomePageOrderResponseDto.ResponseBodyDto) itemBaseBean.getData();
                fixedTaskDto = null;
            } else {
                fixedTaskDto = (HomeFixedTaskResponseDto.ResponseBodyDto) itemBaseBean.getData();
                dto = null;
            }
            // Each case reads the payload that matches its button: the waybill buttons use dto and
            // btn_start uses fixedTaskDto.
            switch (view.getId()) {
                case R.id.btn_operation:
                    mPosition = position;
                    // Index 1 only asks for confirmation; the actual change happens in
                    // onOperationListener once the right button is pressed.
                    if (waybillStatus[1].equals(dto.getNext())) {//承接
                        showDialog(R.string.label_confirm_receiving_order);
                    } else if (waybillStatus[5].equals(dto.getNext())) {//发车
                        if (LocationClientUtils.mapLocation != null) {
                            // calculateLineDistance returns metres, so dividing by 1000 compares
                            // kilometres with getElecFence. For example 12,500 m gives 12.5, which
                            // with a fence of 10 opens the over-fence dialog; 8,000 m gives 8 and
                            // opens the normal confirmation.
                            float distance = AMapUtils.calculateLineDistance(new LatLng(dto.getFromRegionLatitude(), dto.getFromRegionLongitude()), new LatLng(LocationClientUtils.mapLocation.getLatitude(), LocationClientUtils.mapLocation.getLongitude()));
                            if (distance / 1000 > dto.getElecFence()) {
                                // With "tips" the dialog keeps its cancel button and lets the
                                // driver continue; any other value hides that button and the
                                // dialog only informs.
                                if ("tips".equals(dto.getElecAct())) {
                                    showDialog("您的发车位置已超出装货地" + dto.getElecFence() + "公里<br>是否继续操作？", R.drawable.img_departure_tips, View.VISIBLE);
                                } else {
                                    showDialog("您的发车位置已超出装货地" + dto.getElecFence() + "公里，如需操作请到达合理位置(" + dto.getElecFence() + "公里内)", R.drawable.img_departure_tips, View.GONE);
                                }
                            } else {
                                showDialog(R.string.label_confirm_departure);
                            }
                        } else {
                            // Without a location fix no distance can be worked out, so the driver
                            // is offered the system location settings instead.
                            positionDialog.show();
                        }
                    } else if (waybillStatus[7].equals(dto.getNext())) {//发往下一站
                        showDialog(R.string.label_confirm_departure);
                    } else if (waybillStatus[6].equals(dto.getNext())) {//到达货源站/中途站点
                        showDialog(R.string.label_arrive_stopover);
                    } else if (waybillStatus[8].equals(dto.getNext())) {//到达
                        if (LocationClientUtils.mapLocation != null) {
                            float distance = AMapUtils.calculateLineDistance(new LatLng(dto.getToRegionLatitude(), dto.getToRegionLongitude()), new LatLng(LocationClientUtils.mapLocation.getLatitude(), LocationClientUtils.mapLocation.getLongitude()));
                            if (distance / 1000 > dto.getElecFence()) {
                                if ("tips".equals(dto.getElecAct())) {
                                    showDialog("您的到达位置已超出目的地" + dto.getElecFence() + "公里<br>是否继续操作？", R.drawable.img_arrival_tips, View.VISIBLE);
                                } else {
                                    showDialog("您的到达位置已超出目的地" + dto.getElecFence() + "公里，如需操作请到达合理位置(" + dto.getElecFence() + "公里内)", R.drawable.img_arrival_tips, View.GONE);
                                }
                            } else {
                                showDialog(R.string.label_arrive_destination);
                            }
                        } else {
                            positionDialog.show();
                        }
                    } else if (waybillStatus[10].equals(dto.getNext())) {//上传回单
                        // Index 10 leads to receipt upload, with no confirmation and no location
                        // needed.
                        ARouter.getInstance().build("/waybill/UploadReceiptActivity")
                                .withString("transportOrderId", dto.getTransportOrderId())
                                .withString("agentCustId", dto.getAgentCustId())
                                .navigation();
                    } else if (LocationClientUtils.mapLocation == null) {
                        positionDialog.show();
                    } else {
                        changeWaybillStatus();
                    }
                    break;
                case R.id.tv_see://详情
                    // Tapping the open row closes it and forgets the remembered id; tapping
                    // another row opens only that one and remembers its id, so setOrderData can
                    // keep it selected after a refresh.
                    if (itemBaseBean.isSelect()) {
                        transportOrderId = null;
                        itemBaseBean.setSelect(false);
                    } else {
                        transportOrderId = dto.getTransportOrderId();
                        for (int i = 0; i < mList.size(); i++) {
                            if (i == position) {
                                mList.get(i).setSelect(true);
                            } else {
                                mList.get(i).setSelect(false);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case R.id.tv_copilot://选择副驾驶
                    ARouter.getInstance().build("/waybill/SelectCopilotActivity")
                            .withString("transportOrderId", dto.getTransportOrderId())
                            .navigation();
                    break;
                case R.id.tv_report://在途报备
                    ARouter.getInstance().build("/waybill/ReportActivity")
                            .withString("transportOrderId", dto.getTransportOrderId())
                            .withString("agentId", dto.getAgentId())
                            .withString("agentCustId", dto.getAgentCustId())
                            .navigation();
                    break;
                case R.id.btn_start:
                    // Starts the fixed task with the driver id card from the whole reply and the
                    // row's own car, customer and plate fields; the reply reloads both lists.
                    mPresenter.startFixedTask(fixedTaskResponseDto.getDriverIdcard()
                            , fixedTaskDto.getTransportLineDriverCarId()
                            , fixedTaskDto.getAgentCustId()
                            , fixedTaskDto.getAgentCustName()
                            , fixedTaskDto.getCarNumber()
                            , START_FIXED_TASK);
                    break;
            }
        }
    };

    CompanyDialog.OnButtonListener onButtonListener = new CompanyDialog.OnButtonListener() {
        @Override
        public void onDetermine(UserInfo.Company company) {
            // Switching company goes through the server; the header and preferences change only
            // when the SELECT_COMPANY reply arrives.
            mPresenter.selectCompany(company.getAgentId(), SELECT_COMPANY);
        }
    };

    private OnOperationListener onPositionOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View v) {
            // Only the right button leads anywhere: it opens the system location source settings.
            if (v.getId() == R.id.btn_right) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        }
    };

    private OnOperationListener onOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View v) {
            // The row is read from mPosition, which was set by the button or long-press that
            // opened this dialog or popup.
            HomePageOrderResponseDto.ResponseBodyDto dto = (HomePageOrderResponseDto.ResponseBodyDto) mList.get(mPosition).getData();
            if (isMore) {
                if (v.getId() == R.id.btn_right) {//确认取消运单
                    // The same right button confirms both a status step and a cancel; isCancel is
                    // true only after tv_cancel opened the dialog, so a plain confirmation cannot
                    // cancel a waybill, and it is reset before the request goes out.
                    if (isCancel){
                        isCancel = false;
                        mPresenter.cancelWaybill(dto.getTransportOrderId(), driverId, CANCEL_WAYBILL_STATUS);
                    }
                } else if (v.getId() == R.id.tv_venting) {//吐槽 跳转到吐槽界面
                    ARouter.getInstance().build("/waybill/VentingActivity")
                            .withString("transportOrderId", dto.getTransportOrderId())
                            .withString("agentId", dto.getAgentId())
                            .navigation();
                } else if (v.getId() == R.id.tv_cancel) {//中途取消
                    isCancel = true;
                    showDialog(R.string.label_cancel_order);
                }
            } else {
                if (v.getId() == R.id.btn_right) {//确定
                    // Second stage of the index 1 step: after confirmation it still needs a
                    // location fix before the change is sent.
                    if (waybillStatus[1].equals(dto.getNext())) {//承接
                        if (LocationClientUtils.mapLocation == null) {//判断是否定位成功
                            positionDialog.show();
                        } else {
                            MobclickAgent.onEvent(mContext, "homePageReceipt", phone);
                            changeWaybillStatus();
                        }
                    } else if (waybillStatus[5].equals(dto.getNext())//提货
                            || waybillStatus[7].equals(dto.getNext())) {//发往下一站
                        departure(dto);
                    } else if (waybillStatus[6].equals(dto.getNext())) {//到达货源站/中途站点
                        // Stops that need a report go to the data entry screen instead of changing
                        // the status directly.
                        if ("Y".equals(dto.getIsStopReport())) {
                            gotoDepartureData(dto);
                        } else if (LocationClientUtils.mapLocation == null) {//判断是否定位成功
                            positionDialog.show();
                        } else {
                            changeWaybillStatus();
                        }
                    } else if (waybillStatus[8].equals(dto.getNext())) {//送达
                        arrival(dto);
                    }
                }
            }
        }
    };

    private OnOperationListener onDepartureOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View v) {
            // Answers from the fence dialog; it acts only when the left button is not hidden,
            // which showDialog sets for the "tips" case, so in the blocking case the right button
            // just closes it.
            HomePageOrderResponseDto.ResponseBodyDto dto = (HomePageOrderResponseDto.ResponseBodyDto) mList.get(mPosition).getData();
            if (v.getId() == R.id.btn_right) {
                if (waybillStatus[5].equals(dto.getNext())//提货
                        || waybillStatus[7].equals(dto.getNext())) {//发往下一个站点
                    if (!departureTipsDialog.isLeftHidden()) {
                        departure(dto);
                    }
                } else if (waybillStatus[8].equals(dto.getNext())) {//送达
                    if (!departureTipsDialog.isLeftHidden()) {
                        arrival(dto);
                    }
                }
            }
        }
    };

    private OnOperationListener onDeductionReminderListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View v) {
            // The appeal is opened only for a row captured by the 1004 message; if none was
            // captured the button does nothing.
            if (v.getId() == R.id.btn_right && arrivalBodyDto != null) {//申述
                ARouter.getInstance().build("/waybill/AppealActivity")
                        .withString("transportOrderId", arrivalBodyDto.getTransportOrderId())
                        .withString("agentId", arrivalBodyDto.getAgentId())
                        .withString("agentCustId", arrivalBodyDto.getAgentCustId())
                        .navigation();
            }
        }
    };

    private LocationClientUtils.LocationListener mLocationListener = new LocationClientUtils.LocationListener() {
        @Override
        public void onLocationChanged(AMapLocation mapLocation) {
        }
    };

    /**
     * Shows the plain two-button confirmation; its answer arrives in onOperationListener.
     */
    private void showDialog(@StringRes int id) {
        commonDialog.show();
        commonDialog.setContent(id);
    }

    /**
     * @param content    提示内容
     * @param res        弹框图片
     * @param visibility 撤销按钮 显示或隐藏
     */
    private void showDialog(String content, @DrawableRes int res, int visibility) {
        // Shows the fence dialog; its answer arrives in onDepartureOperationListener, which reads
        // the left button's visibility set here.
        departureTipsDialog.show();
        departureTipsDialog.setContent(content);
        departureTipsDialog.setImageResource(res);
        departureTipsDialog.setLeftVisibility(visibility);
    }

    private void gotoDepartureData(HomePageOrderResponseDto.ResponseBodyDto dto) {
        // Opens the departure data screen with the whole row and a "HOME" origin, using request
        // code 4.
        ARouter.getInstance().build("/waybill/DepartureDataActivity")
                .withObject("bodyDto", dto)
                .withString("origin", "HOME")
                .navigation(mContext, 4);
    }

    //运单列表状态变更
    public void changeWaybillStatus() {
        // Guard against an empty list, since the row is fetched by mPosition.
        if (mList == null || mList.isEmpty()) {
            return;
        }
        // The request carries the row's current state and sequence code as the server's starting
        // point for the change.
        HomePageOrderResponseDto.ResponseBodyDto responseBodyDto = (HomePageOrderResponseDto.ResponseBodyDto) mList.get(mPosition).getData();
        ChangeWaybillRequestDto requestDto = new ChangeWaybillRequestDto();
        PositionTrack track = null;
        // Without a fix the request goes out with no position track and no fence flag.
        if (LocationClientUtils.mapLocation != null) {
            track = new PositionTrack();
            track.setPostTime(Utils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            track.setLatitude(LocationClientUtils.mapLocation.getLatitude() + "");
            track.setLongitude(LocationClientUtils.mapLocation.getLongitude() + "");
            track.setSpeed(LocationClientUtils.mapLocation.getSpeed() + "");
            track.setAdcode(LocationClientUtils.mapLocation.getAdCode());
            track.setAddress(LocationClientUtils.mapLocation.getAddress());
            // The fence flag is set only for the departure (index 5) and arrival (index 8) steps,
            // measured from the loading point or the destination as the step requires.
            if (waybillStatus[5].equals(responseBodyDto.getNext()) || waybillStatus[8].equals(responseBodyDto.getNext())) {//判断是否是发车或者到达状态
                float distance = waybillStatus[5].equals(responseBodyDto.getNext()) ?//判断发车或者到达距离装/货地距离
                        AMapUtils.calculateLineDistance(new LatLng(responseBodyDto.getFromRegionLatitude(), responseBodyDto.getFromRegionLongitude()), new LatLng(LocationClientUtils.mapLocation.getLatitude(), LocationClientUtils.mapLocation.getLongitude()))
                        : AMapUtils.calculateLineDistance(new LatLng(responseBodyDto.getToRegionLatitude(), responseBodyDto.getToRegionLongitude()), new LatLng(LocationClientUtils.mapLocation.getLatitude(), LocationClientUtils.mapLocation.getLongitude()));
                // Same kilometre test as the dialogs: 12,500 m with a fence of 10 sends "N", 8,000
                // m sends "Y".
                if (distance / 1000 > responseBodyDto.getElecFence()) {//当前位置超出规定内
                    requestDto.setIsElec("N");
                } else {//当前位置在规定范围内
                    requestDto.setIsElec("Y");
                }
            }

        }
        requestDto.setOrderId(responseBodyDto.getTransportOrderId());
        requestDto.setDriverId(driverId);
        requestDto.setCurSts(responseBodyDto.getCirculationState());
        requestDto.setCurSeq(responseBodyDto.getCirculationStateSequenceCode());
        requestDto.setPositionTrack(track);
        mPresenter.changeWaybillStatus(requestDto, CHANGE_WAYBILL_STATUS);
    }

    //查询首页订单列表
    private void queryHomeOrderList(boolean refresh) {
        // Always requests page 1; onLoadMore does nothing, so there is no paging.
        mPresenter.queryHomeOrderList(driverId, 1, refresh, QUERY_HOME_ORDER_LIST);
    }

    //查询首页固定任务列表
    private void queryHomeFixedTaskList() {
        mPresenter.queryHomeFixedTaskList(driverId, QUERY_HOME_FIXED_TASK_LIST);
    }

    /**
     * Reloads the header from the stored login and then starts both queries; with no stored login
     * nothing is queried.
     */
    private void setData(boolean refresh) {
        LoginResponseDto loginInfo = CommonHelper.getSPManager(mContext).getUserInfo();
        if (loginInfo != null) {
            UserInfo userInfo = loginInfo.getUserInfo();
            if (userInfo != null) {
                driverId = userInfo.getDriverId();
                phone = userInfo.getPhone();
                if (!TextUtils.isEmpty(userInfo.getName())) {
                    tv_user.setText(userInfo.getName() + "，早上好！");
                } else {
                    tv_user.setText("早上好！");
                }
                // The company name comes from preferences written by the SELECT_COMPANY reply;
                // without one the view stays INVISIBLE, keeping its space.
                String agentName = (String) CommonHelper.getSPManager(BaseApplication.getAppContext()).getFromPreferences("agentName");
                if (!TextUtils.isEmpty(agentName)) {
                    tv_company_name.setText(agentName);
                    tv_company_name.setVisibility(View.VISIBLE);
                } else {
                    tv_company_name.setVisibility(View.INVISIBLE);
                }
            }
            // Queries go out whenever a login is stored, even if it holds no user info, in which
            // case driverId keeps its last value.
            queryHomeOrderList(false);
            queryHomeFixedTaskList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment again reloads the header and both lists and restarts the page
        // timing that hiding ended.
        if (!hidden) {
            setData(false);
            MobclickAgent.onPageStart(getClass().getSimpleName());
        } else {
            MobclickAgent.onPageEnd(getClass().getSimpleName());
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    private void setOrderData(BaseBean<HomePageOrderResponseDto> bean) {
        // Also handles status-change and cancel replies, which come back with the same payload.
        sr_home.setRefreshing(false);
        mOrderList.clear();
        HomePageOrderResponseDto responseBodyDto = bean.getData();
        // The latest order reply is also placed in a static field on LocalService, where code
        // outside this fragment can read it.
        LocalService.responseDto = responseBodyDto;
        if (responseBodyDto != null) {
            tv_pending_waybill.setText(responseBodyDto.getCount());
            tv_oil_card_balance.setText(responseBodyDto.getOilAmout());
            List<HomePageOrderResponseDto.ResponseBodyDto> bodyDtoList = responseBodyDto.getList();
            if (bodyDtoList != null && !bodyDtoList.isEmpty()) {
                for (int i = 0; i < bodyDtoList.size(); i++) {
                    ItemBaseBean itemBase = new ItemBaseBean();
                    HomePageOrderResponseDto.ResponseBodyDto dto = bodyDtoList.get(i);
                    // A row is selected when its id matches the remembered one; with nothing
                    // remembered the first row is selected instead. If the remembered waybill is
                    // gone, no row is selected.
                    if (!TextUtils.isEmpty(transportOrderId)) {
                        if (transportOrderId.equals(dto.getTransportOrderId())) {
                            itemBase.setSelect(true);
                        }
                    } else {
                        if (i == 0) {
                            itemBase.setSelect(true);
                        }
                    }
                    itemBase.setSubtitle("order");
                    itemBase.setData(bodyDtoList.get(i));
                    mOrderList.add(itemBase);
                }
            }
            // The order side is marked done only when the reply has data; with a null payload no
            // merge happens and the list shows its previous rows.
            isQueryOrderSuccess = true;
            fillData();
        }
    }

    private void fillData(){
        // Merges only when both queries have answered, so order rows and fixed-task rows appear
        // together rather than in two steps.
        if(isQueryOrderSuccess && isQueryFixedTaskSuccess){
            mList.clear();
            // Resetting both flags makes the next merge wait for two fresh answers again.
            isQueryOrderSuccess = false;
            isQueryFixedTaskSuccess = false;
            // Waybill rows come first and fixed tasks after them; adapter positions follow this
            // order.
            mList.addAll(mOrderList);
            mList.addAll(mFixedTaskList);
            adapter.setData(mList);
        }
    }

    /**
     * Starts or stops location reporting for one waybill through LocationOpenApi; it returns early
     * unless the row is settled and has both subdivision codes.
     */
    private void uploadLocationInfo(HomePageOrderResponseDto.ResponseBodyDto bodyDto) {
        if (bodyDto == null
                || !"Y".equals(bodyDto.getIsSettle())
                || TextUtils.isEmpty(bodyDto.getStartCountrySubdivisionCode())
                || TextUtils.isEmpty(bodyDto.getEndCountrySubdivisionCode())) {
            return;
        }
        ShippingNoteInfo info = new ShippingNoteInfo();
        info.setShippingNoteNumber(bodyDto.getTransportOrderId());
        info.setSerialNumber("0000");
        info.setStartCountrySubdivisionCode(bodyDto.getStartCountrySubdivisionCode());
        info.setEndCountrySubdivisionCode(bodyDto.getEndCountrySubdivisionCode());
        // The reporting API takes an array; here it always holds just this waybill.
        ShippingNoteInfo[] infos = new ShippingNoteInfo[1];
        infos[0] = info;
        // Reporting starts at departure, but only inside the loading fence. Without a location
        // fix the fence cannot be checked, so reporting does not start.
        if (waybillStatus[5].equals(bodyDto.getNext())) {//发车时判断距装货地距离
            if (LocationClientUtils.mapLocation == null) {
                return;
            }
            float distance = AMapUtils.calculateLineDistance(new LatLng(bodyDto.getFromRegionLatitude(), bodyDto.getFromRegionLongitude()), new LatLng(LocationClientUtils.mapLocation.getLatitude(), LocationClientUtils.mapLocation.getLongitude()));
            if (distance / 1000 > bodyDto.getElecFence()) {//当前位置超出规定内
                return;
            }
            // Results come back through the listener; success needs no action here.
            LocationOpenApi.start(mContext, infos, new OnResultListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String code, String message) {
                    // On this code the whole method runs again with the same row, so every check
                    // above is made again before the next attempt.
                    if ("999999".equals(code)) {//重试
                        uploadLocationInfo(bodyDto);
                    }
                }
            });
        } else if (waybillStatus[8].equals(bodyDto.getNext())) {
            // Reporting stops at arrival only when getRight is "Y"; otherwise the call is skipped.
            if (!"Y".equals(bodyDto.getRight())) {
                return;
            }
            LocationOpenApi.stop(mContext, infos, new OnResultListener() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure(String code, String message) {
                    if ("999999".equals(code)) {//重试
                        uploadLocationInfo(bodyDto);
                    }
                }
            });
        }

    }

    //发车
    private void departure(HomePageOrderResponseDto.ResponseBodyDto dto) {
        // Departures that need a report go to the data screen; otherwise a location fix is needed
        // before anything is sent.
        if ("Y".equals(dto.getIsDepartureReport())) {
            gotoDepartureData(dto);
        } else {
            if (LocationClientUtils.mapLocation == null) {//判断是否定位成功
                positionDialog.show();
                return;
            }
            // Only the index 5 departure turns on the reminder shown by onSuccess; index 7
            // departures skip it.
            if (waybillStatus[5].equals(dto.getNext())) {//显示在途报备弹框
                isShowReportTipsDialog = true;
                MobclickAgent.onEvent(mContext, "homePageDeparture", phone);
            }
            // The status change and the start of reporting both read the same location fix, and
            // uploadLocationInfo checks the fence again on its own.
            changeWaybillStatus();
            uploadLocationInfo(dto);
        }
    }

    //到达
    private void arrival(HomePageOrderResponseDto.ResponseBodyDto dto) {
        // Same flow as departure: arrivals that need a report go to the data screen; otherwise a
        // fix is needed, then the status is changed and reporting is stopped.
        if ("Y".equals(dto.getIsArrivalReport())) {
            gotoDepartureData(dto);
        } else {
            if (LocationClientUtils.mapLocation == null) {//判断是否定位成功
                positionDialog.show();
                return;
            }
            MobclickAgent.onEvent(mContext, "homePageArrival", phone);
            changeWaybillStatus();
            uploadLocationInfo(dto);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)//在主线程订阅
    public void onMessage(MessageEvent messageEvent) {
        // Both types only reload the two lists.
        if (1001 == messageEvent.getType()//刷新首页列表
                || 1003 == messageEvent.getType()) {
            queryHomeOrderList(true);
            queryHomeFixedTaskList();
        } else if (1002 == messageEvent.getType()) {
            // The row at mPosition is passed to uploadLocationInfo before the reload replaces the
            // list, so reporting starts or stops for the row last acted on.
            HomePageOrderResponseDto.ResponseBodyDto dto = (HomePageOrderResponseDto.ResponseBodyDto) mList.get(mPosition).getData();
            uploadLocationInfo(dto);
            queryHomeOrderList(true);
            queryHomeFixedTaskList();
        } else if (9999 == messageEvent.getType()) {//登录过期
            // Clears every stored preference, including the login and the chosen company.
            CommonHelper.getSPManager(mContext).clear();//清空sp中保存的用户信息
            //跳转到登录界面
            StackManager.getInstance().popTopActivitys(MainActivity.class);
            ARouter.getInstance().build("/app/LoginActivity").navigation(mContext);
            mContext.finish();
        } else if (1004 == messageEvent.getType()) {//扣款提醒
            // The row is read only if mPosition is still in range, and is kept only if it is a
            // waybill row rather than a fixed task.
            Object rowData = mPosition < mList.size() ? mList.get(mPosition).getData() : null;
            arrivalBodyDto = rowData instanceof HomePageOrderResponseDto.ResponseBodyDto ? (HomePageOrderResponseDto.ResponseBodyDto) rowData : null;
            queryHomeOrderList(true);
            queryHomeFixedTaskList();
            // The dialog is shown only when the message carries late-time data; the list is
            // reloaded either way.
            LateTips lateTips = (LateTips) messageEvent.getData();
            if (lateTips != null) {
                deductionReminderDialog.show();
                deductionReminderDialog.setContent("<font color=\"#333333\">您已晚点</font><font color=\"#F94445\">" + lateTips.getWaybillLateHour() + "</font><font color=\"#333333\">小时</font><font color=\"#F94445\">" + lateTips.getWaybillLateMinute() + "</font><font color=\"#333333\">分钟</font><font color=\"#333333\"><br>如有疑问请申诉</font>");
                deductionReminderDialog.setImageResource(R.drawable.img_deduction_reminder);
            }
        }
    }

}
