/*
 * Screen where a driver fills in and submits departure or arrival data for one transport order
 * passed in as bodyDto. initData reads the extras and builds the dialogs and pickers. setData then
 * picks the form mode from the order's next status and asks the presenter for any saved report,
 * which setReportInfo loads back into the form. Every presenter call carries a string thread id,
 * and onSuccess routes each result by that id. On commit, onClick validates the fields, copies
 * them into reportInfo, attaches the current location and fence flag, and calls reportData.
 */
package com.module.waybill.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.module.common.base.AbsActivity;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.bean.OcrResponseDto;
import com.module.common.bean.PositionTrack;
import com.module.common.bean.PostalInfoResponseDto;
import com.module.common.bean.ReportInfo;
import com.module.common.bean.ReportInfoResponseDto;
import com.module.common.filter.DigitFilter;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.interfaces.OnOperationListener;
import com.module.common.utils.LocationClientUtils;
import com.module.common.utils.MessageEvent;
import com.module.common.utils.PictureManagerUtils;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.common.widget.PositionDialog;
import com.module.common.widget.TimePickerBuilder;
import com.module.common.widget.TimePickerView;
import com.module.waybill.R;
import com.module.waybill.contract.DepartureDataContract;
import com.module.waybill.presenter.DepartureDataPresenterImpl;
import com.module.waybill.ui.adapter.PictureAdapter;
import com.module.waybill.ui.adapter.PostalInfoAdapter;
import com.module.waybill.widget.DepartureTipsDialog;
import com.module.waybill.widget.TextDrawable;
import com.tordator.zxinglib.CaptureActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/waybill/DepartureDataActivity")
public class DepartureDataActivity extends AbsActivity<DepartureDataContract.IPresenter>
        implements DepartureDataContract.IView, View.OnClickListener {

    /**
     * Thread ids are passed with each presenter call and read back through BaseBean.getThreadId()
     * in onSuccess to tell which request a result belongs to. Each of the five UPLOAD_ ids maps to
     * one picture list.
     */
    private final String UPLOAD_DEPARTURE_DASHBOARD = "UPLOAD_DEPARTURE_DASHBOARD";
    private final String UPLOAD_ARRIVE_DASHBOARD = "UPLOAD_ARRIVE_DASHBOARD";
    private final String UPLOAD_DEPARTURE_VOUCHER = "UPLOAD_DEPARTURE_VOUCHER";
    private final String UPLOAD_ARRIVE_VOUCHER = "UPLOAD_ARRIVE_VOUCHER";
    private final String UPLOAD_OTHER = "UPLOAD_OTHER";
    private final String QUERY_REPORT_DATA = "QUERY_REPORT_DATA";
    private final String REPORT_DATA = "REPORT_DATA";
    private final String QUERY_POSTAL_INFO_BY_DISPATCH_NUMBER = "QUERY_POSTAL_INFO_BY_DISPATCH_NUMBER";
    private final String QUERY_POSTAL_INFO = "QUERY_POSTAL_INFO";

    /**
     * Request codes for startActivityForResult. Codes 1 to 3 return a scanned string for an
     * EditText, and codes 4 to 8 return a picture path to compress and upload. ItemClickListener
     * also uses 4 to 8 to pick which picture list it edits.
     */
    private final int REQUEST_DISPATCH_NUMBER_SCANNING = 1;
    private final int REQUEST_VEHICLE_NUMBER_SCANNING = 2;
    private final int REQUEST_DEPARTURE_NO_SCANNING = 3;
    private final int REQUEST_DEPARTURE_DASHBOARD = 4;
    private final int REQUEST_ARRIVE_DASHBOARD = 5;
    private final int REQUEST_DEPARTURE_VOUCHER = 6;
    private final int REQUEST_ARRIVE_VOUCHER = 7;
    private final int REQUEST_OTHER = 8;

    private NestedScrollView scrollView;
    private TextView tv_company_name;
    private TextView tv_order_number;
    private TextView tv_create_time;
    private ImageView iv_unfold;
    private TextView tv_route;
    private TextView tv_plate_number;
    private TextView tv_trailer_plate_number;
    private TextView tv_master_driver;
    private LinearLayout ll_dispatch_number;
    private EditText et_dispatch_number;
    private ImageView iv_dispatch_number;
    private TextView tv_return_journey;
    private LinearLayout ll_postal;
    private EditText et_postal_name;
    private TextView tv_postal_code;
    private RecyclerView rv_postal_info;
    private LinearLayout ll_vehicle_number;
    private EditText et_vehicle_number;
    private ImageView iv_vehicle_number;
    private RelativeLayout rl_departure_no;
    private EditText et_departure_no;
    private ImageView iv_departure_no;
    private RelativeLayout rl_departure_time;
    private TextView tv_departure_time;
    private RelativeLayout rl_arrive_time;
    private TextView tv_arrive_time;
    private TextView tv_cargo_load;
    private EditText et_cargo_load;
    private TextView tv_cargo_volume;
    private EditText et_cargo_volume;
    private TextView tv_cargo_number;
    private EditText et_cargo_number;
    private TextView tv_line_kilometers;
    private EditText et_line_kilometers;
    private LinearLayout ll_departure_dashboard;
    private RecyclerView rv_departure_dashboard;
    private EditText et_departure_kilometers;
    private LinearLayout ll_arrive;
    private RecyclerView rv_arrive_dashboard;
    private EditText et_arrive_kilometers;
    private TextView tv_task_kilometers;
    private TextView tv_departure_voucher;
    private RecyclerView rv_departure_voucher;
    private TextView tv_arrive_voucher;
    private RecyclerView rv_arrive_voucher;
    private RecyclerView rv_other;
    private Button btn_commit;

    /**
     * One adapter per picture section. Each adapter and its list stay null until initRecyclerView
     * creates them, and some are created only when the order's flags ask for that section.
     */
    private PictureAdapter departureDashboardAdapter;
    private PictureAdapter arriveDashboardAdapter;
    private PictureAdapter departureVoucherAdapter;
    private PictureAdapter arriveVoucherAdapter;
    private PictureAdapter otherAdapter;
    /**
     * Pictures per section, each entry holding a file id and URL. setReportInfo() turns the
     * non-empty ids into the id lists of reportInfo at commit.
     */
    private List<OcrResponseDto.ResponseBodyDto> departureDashboardList;
    private List<OcrResponseDto.ResponseBodyDto> arriveDashboardList;
    private List<OcrResponseDto.ResponseBodyDto> departureVoucherList;
    private List<OcrResponseDto.ResponseBodyDto> arriveVoucherList;
    private List<OcrResponseDto.ResponseBodyDto> otherList;
    /**
     * Latest postal route results. onItemClickListener reads the tapped row by position from here,
     * so it must stay the list the adapter was last given.
     */
    private List<PostalInfoResponseDto.ResponseBodyDto> postalInfoList;

    private TimePickerView departureTimePickerView;
    private TimePickerView arriveTimePickerView;
    private PostalInfoAdapter adapter;
    private PositionDialog positionDialog;
    private DepartureTipsDialog reportTipsDialog;
    /**
     * Accumulates the report. Postal route and charging data are written as soon as a saved report
     * or postal lookup arrives or a suggestion is tapped, and the form fields are written at
     * commit.
     */
    private ReportInfo reportInfo;
    /**
     * Request sent on commit. The order id is set in setData, and the report, location, driver and
     * state fields are set in onClick.
     */
    private ChangeWaybillRequestDto requestDto;
    /**
     * Status labels from resources, compared with bodyDto.getNext(). Entries 5 and 7 open
     * departure mode, and 6 and 8 open arrival mode.
     */
    private String[] waybillStatus;
    private String phone;
    /**
     * Cell index of the last tapped picture, one value shared by every picture section.
     * setData(adapter, list, dto) reads it when an upload result arrives.
     */
    private int mPosition;
    /**
     * Set just before a scanned dispatch number is written, so the dispatch number watcher treats
     * that text like typed input even though the field lacks focus. The watcher resets it.
     */
    private boolean isScan;

    /**
     * leftDrawable marks the cargo label that the charging method makes required. rightDrawable
     * sits at the end of the dispatch number while the return journey toggle is selected.
     */
    private Drawable leftDrawable;
    private TextDrawable rightDrawable;
    /**
     * Filled by ARouter.inject in initData. Many methods read it without a null check, though
     * setData runs only when it is non-null.
     */
    @Autowired(name = "bodyDto")
    HomePageOrderResponseDto.ResponseBodyDto bodyDto;
    //区分来源
    @Autowired(name = "origin")
    String origin;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_departure_data;
    }

    /**
     * Binds views, input filters and listeners. Each of the three scan icons opens CaptureActivity
     * with its own request code, and onActivityResult writes the result into the matching
     * EditText.
     */
    @Override
    protected void initView() {
        // Pan mode keeps the focused field visible above the soft keyboard by shifting the window
        // instead of resizing it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitleBar(R.string.title_departure_data);
        scrollView = (NestedScrollView) findViewById(R.id.scrollView);
        tv_company_name = (TextView) findViewById(R.id.tv_company_name);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_create_time = (TextView) findViewById(R.id.tv_create_time);
        iv_unfold = (ImageView) findViewById(R.id.iv_unfold);
        tv_route = (TextView) findViewById(R.id.tv_route);
        tv_plate_number = (TextView) findViewById(R.id.tv_plate_number);
        tv_trailer_plate_number = (TextView) findViewById(R.id.tv_trailer_plate_number);
        tv_master_driver = (TextView) findViewById(R.id.tv_master_driver);
        ll_dispatch_number = (LinearLayout) findViewById(R.id.ll_dispatch_number);
        et_dispatch_number = (EditText) findViewById(R.id.et_dispatch_number);
        iv_dispatch_number = (ImageView) findViewById(R.id.iv_dispatch_number);
        tv_return_journey = (TextView) findViewById(R.id.tv_return_journey);
        ll_postal = (LinearLayout) findViewById(R.id.ll_postal);
        et_postal_name = (EditText) findViewById(R.id.et_postal_name);
        tv_postal_code = (TextView) findViewById(R.id.tv_postal_code);
        rv_postal_info = (RecyclerView) findViewById(R.id.rv_postal_info);
        ll_vehicle_number = (LinearLayout) findViewById(R.id.ll_vehicle_number);
        et_vehicle_number = (EditText) findViewById(R.id.et_vehicle_number);
        iv_vehicle_number = (ImageView) findViewById(R.id.iv_vehicle_number);
        rl_departure_no = (RelativeLayout) findViewById(R.id.rl_departure_no);
        et_departure_no = (EditText) findViewById(R.id.et_departure_no);
        iv_departure_no = (ImageView) findViewById(R.id.iv_departure_no);
        rl_departure_time = (RelativeLayout) findViewById(R.id.rl_departure_time);
        tv_departure_time = (TextView) findViewById(R.id.tv_departure_time);
        rl_arrive_time = (RelativeLayout) findViewById(R.id.rl_arrive_time);
        tv_arrive_time = (TextView) findViewById(R.id.tv_arrive_time);
        tv_cargo_load = (TextView) findViewById(R.id.tv_cargo_load);
        et_cargo_load = (EditText) findViewById(R.id.et_cargo_load);
        tv_cargo_volume = (TextView) findViewById(R.id.tv_cargo_volume);
        et_cargo_volume = (EditText) findViewById(R.id.et_cargo_volume);
        tv_cargo_number = (TextView) findViewById(R.id.tv_cargo_number);
        et_cargo_number = (EditText) findViewById(R.id.et_cargo_number);
        tv_line_kilometers = (TextView) findViewById(R.id.tv_line_kilometers);
        et_line_kilometers = (EditText) findViewById(R.id.et_line_kilometers);
        ll_departure_dashboard = (LinearLayout) findViewById(R.id.ll_departure_dashboard);
        rv_departure_dashboard = (RecyclerView) findViewById(R.id.rv_departure_dashboard);
        et_departure_kilometers = (EditText) findViewById(R.id.et_departure_kilometers);
        ll_arrive = (LinearLayout) findViewById(R.id.ll_arrive);
        rv_arrive_dashboard = (RecyclerView) findViewById(R.id.rv_arrive_dashboard);
        et_arrive_kilometers = (EditText) findViewById(R.id.et_arrive_kilometers);
        tv_task_kilometers = (TextView) findViewById(R.id.tv_task_kilometers);
        tv_departure_voucher = (TextView) findViewById(R.id.tv_departure_voucher);
        rv_departure_voucher = (RecyclerView) findViewById(R.id.rv_departure_voucher);
        tv_arrive_voucher = (TextView) findViewById(R.id.tv_arrive_voucher);
        rv_arrive_voucher = (RecyclerView) findViewById(R.id.rv_arrive_voucher);
        rv_other = (RecyclerView) findViewById(R.id.rv_other);
        btn_commit = (Button) findViewById(R.id.btn_commit);

        et_cargo_load.setFilters(new InputFilter[]{new DigitFilter(5)});
        et_cargo_volume.setFilters(new InputFilter[]{new DigitFilter(5)});
        et_line_kilometers.setFilters(new InputFilter[]{new DigitFilter(5)});
        et_departure_kilometers.setFilters(new InputFilter[]{new DigitFilter(7)});
        et_arrive_kilometers.setFilters(new InputFilter[]{new DigitFilter(7)});

        iv_dispatch_number.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                Intent intent = new Intent(DepartureDataActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_DISPATCH_NUMBER_SCANNING);
            }
        });
        iv_vehicle_number.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                Intent intent = new Intent(DepartureDataActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_VEHICLE_NUMBER_SCANNING);
            }
        });
        iv_departure_no.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                Intent intent = new Intent(DepartureDataActivity.this, CaptureActivity.class);
                startActivityForResult(intent, REQUEST_DEPARTURE_NO_SCANNING);
            }
        });
        tv_return_journey.setOnClickListener(this);
        tv_departure_time.setOnClickListener(this);
        tv_arrive_time.setOnClickListener(this);
        btn_commit.setOnClickListener(this);
        // Each odometer field gets a watcher tagged 1 or 2, so MyTextWatcher knows which reading
        // it holds when it recomputes the task distance.
        et_departure_kilometers.addTextChangedListener(new MyTextWatcher(1));
        et_arrive_kilometers.addTextChangedListener(new MyTextWatcher(2));
        rv_departure_dashboard.setHasFixedSize(true);
        rv_arrive_dashboard.setHasFixedSize(true);
        et_dispatch_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Text written by code while the field is unfocused, such as a saved number loaded
                // by setReportInfo, returns here, so only typing or a scan can start a lookup.
                // isScan is cleared so the next programmatic change is ignored again.
                if (et_dispatch_number.isFocused() || isScan) {
                    isScan = false;
                } else {
                    return;
                }
                // The lookup runs only for orders whose agent customer name contains the postal
                // marker string, and only from 10 characters on. For example, a 9-character number
                // hides the suggestion list, and typing the 10th character sends
                // QUERY_POSTAL_INFO_BY_DISPATCH_NUMBER. Each further keystroke sends another
                // query.
                if (!TextUtils.isEmpty(bodyDto.getAgentCustName()) && bodyDto.getAgentCustName().contains("中国邮政")) {
                    if (s.length() >= 10) {
                        mPresenter.queryPostalInfoByDispatchNumber(s.toString(), QUERY_POSTAL_INFO_BY_DISPATCH_NUMBER);
                    } else {
                        if (rv_postal_info.getVisibility() != View.GONE) {
                            rv_postal_info.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        et_postal_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Ignoring changes while unfocused keeps text set by code, such as a tapped
                // suggestion or a saved route name, from starting a new search.
                if (!et_postal_name.isFocused()) {
                    return;
                }
                // Searches start at two characters, and fewer hides the list. Every keystroke at
                // or above two characters sends a new QUERY_POSTAL_INFO request.
                if (s.length() >= 2) {
                    mPresenter.queryPostalInfo(s.toString(), QUERY_POSTAL_INFO);
                } else {
                    if (rv_postal_info.getVisibility() != View.GONE) {
                        rv_postal_info.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Lets a touch on the scroll view pull focus away from the fields and hide the suggestion
        // list.
        requestFocus();
    }

    /**
     * Order matters here. inject must run before bodyDto is read, and mPresenter must exist before
     * setData, because initRecyclerView calls mPresenter.queryReportData.
     */
    @Override
    protected void initData() {
        Resources resources = getResources();
        waybillStatus = resources.getStringArray(R.array.waybillStatus);
        leftDrawable = resources.getDrawable(R.drawable.img_required);
        // Same "FC" text that onClick appends to the dispatch number for a return journey and that
        // setReportInfo strips back off.
        rightDrawable = new TextDrawable("FC");

        ARouter.getInstance().inject(this);

        adapter = new PostalInfoAdapter(mContext);
        adapter.setItemClickListener(onItemClickListener);
        rv_postal_info.setAdapter(adapter);
        rv_postal_info.setLayoutManager(new LinearLayoutManager(mContext));

        // Calendar.getInstance() is read once here, so each picker's end date is the time the
        // screen was set up, not the time the picker is shown.
        departureTimePickerView = new TimePickerBuilder(this, onDepartureTimeSelectListener)
                .setEndDate(Calendar.getInstance())
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();

        arriveTimePickerView = new TimePickerBuilder(this, onArriveTimeSelectListener)
                .setEndDate(Calendar.getInstance())
                .setType(new boolean[]{true, true, true, true, true, false})
                .build();

        // Shown when no location fix exists at commit. Its right button opens the system location
        // settings.
        positionDialog = new PositionDialog.Builder(mContext)
                .setOnOperationListener(onOperationListener)
                .create();
        // Shown after a successful departure-mode submit. It cannot be cancelled, and its one
        // button finishes the activity.
        reportTipsDialog = new DepartureTipsDialog.Builder(mContext)
                .setTitleId(R.string.label_departure)
                .setRightId(R.string.btn_determine)
                .hiddenLeftBtn(true)
                .isCancelable(false)
                .setOnOperationListener(onReportTipsOperationListener)
                .create();
        requestDto = new ChangeWaybillRequestDto();

        reportInfo = new ReportInfo();
        mPresenter = new DepartureDataPresenterImpl<>(this);

        // The phone number is sent as the label of the analytics events fired on commit.
        phone = CommonHelper.getSPManager(mContext).getUserInfo().getUserInfo().getPhone();
        // Without bodyDto the form stays blank and no saved report is queried.
        if (bodyDto != null) {
            setData();
        }
    }

    private void setData() {
        requestDto.setOrderId(bodyDto.getTransportOrderId());
        tv_company_name.setText(bodyDto.getAgentCustName());
        tv_order_number.setText(bodyDto.getTransportOrderNumber());
        tv_plate_number.setText(bodyDto.getCarNumber());
        tv_trailer_plate_number.setText(bodyDto.getCarTrailerNumber());
        tv_master_driver.setText(bodyDto.getDriverName());

        List<HomePageOrderResponseDto.ResponseBodyDto.Info> list = bodyDto.getInfos();
        if (list != null && !list.isEmpty()) {
            // Route text joins the first and last stop cities, so stops A, B and C show "A - C". A
            // null or empty stop list leaves it unset.
            tv_route.setText(list.get(0).getCityName() + " - " + list.get(list.size() - 1).getCityName());
        }
        if (!TextUtils.isEmpty(bodyDto.getCreateDate())) {
            // Keeps the first 10 characters, the date part of the creation date-time, so the
            // string needs at least that many.
            tv_create_time.setText(bodyDto.getCreateDate().substring(0, 10));
        }

        // Status 5 or 7 builds departure mode and 6 or 8 builds arrival mode. Any other next
        // status leaves every picture section unbuilt and loads no saved report.
        if (bodyDto.getNext() != null) {
            if (waybillStatus[5].equals(bodyDto.getNext())
                    || waybillStatus[7].equals(bodyDto.getNext())) {
                initRecyclerView(false);
            } else if (waybillStatus[6].equals(bodyDto.getNext())
                    || waybillStatus[8].equals(bodyDto.getNext())) {
                initRecyclerView(true);
            }
        }
    }

    /**
     * The saved report is requested first. Arrival mode then locks the dispatch number, return
     * toggle and postal name and adds the arrival time, voucher and dashboard sections. Both modes
     * add the departure voucher, departure dashboard and other pictures as the order's Y/N flags
     * allow.
     */
    private void initRecyclerView(boolean isArrive) {
        mPresenter.queryReportData(bodyDto.getTransportOrderId(), QUERY_REPORT_DATA);
        if (isArrive) {
            et_dispatch_number.setEnabled(false);
            iv_dispatch_number.setEnabled(false);
            tv_return_journey.setEnabled(false);
            et_postal_name.setEnabled(false);
            // The arrival time row appears only for "Y", while the departure time row is hidden
            // only for "N", so a null flag hides the first and keeps the second.
            if ("Y".equals(bodyDto.getIsTimeShow())) {
                rl_arrive_time.setVisibility(View.VISIBLE);
            }
            tv_arrive_voucher.setVisibility(View.VISIBLE);
            rv_arrive_voucher.setVisibility(View.VISIBLE);
            // Each grid's span equals the count passed to its PictureAdapter: 3 for voucher and
            // other pictures, 1 for dashboards.
            arriveVoucherList = new ArrayList<>(3);
            arriveVoucherAdapter = new PictureAdapter(mContext, arriveVoucherList, 3);
            arriveVoucherAdapter.setItemClickListener(new ItemClickListener(REQUEST_ARRIVE_VOUCHER));
            rv_arrive_voucher.setLayoutManager(new GridLayoutManager(mContext, 3));
            rv_arrive_voucher.setAdapter(arriveVoucherAdapter);
            if ("Y".equals(bodyDto.getIsShowDashboard())) {
                ll_arrive.setVisibility(View.VISIBLE);
                arriveDashboardList = new ArrayList<>(1);
                arriveDashboardAdapter = new PictureAdapter(mContext, arriveDashboardList, 1);
                arriveDashboardAdapter.setItemClickListener(new ItemClickListener(REQUEST_ARRIVE_DASHBOARD));
                rv_arrive_dashboard.setLayoutManager(new GridLayoutManager(mContext, 1));
                rv_arrive_dashboard.setAdapter(arriveDashboardAdapter);
            }
        }

        // The vehicle number, departure number and departure voucher rows share this one flag.
        // setReportInfo loads voucher data under the same flag, because only then does this list
        // exist.
        if ("Y".equals(bodyDto.getIsVoucherNo())) {
            ll_vehicle_number.setVisibility(View.VISIBLE);
            rl_departure_no.setVisibility(View.VISIBLE);
            tv_departure_voucher.setVisibility(View.VISIBLE);
            rv_departure_voucher.setVisibility(View.VISIBLE);
            departureVoucherList = new ArrayList<>(3);
            departureVoucherAdapter = new PictureAdapter(mContext, departureVoucherList, 3);
            departureVoucherAdapter.setItemClickListener(new ItemClickListener(REQUEST_DEPARTURE_VOUCHER));
            rv_departure_voucher.setLayoutManager(new GridLayoutManager(mContext, 3));
            rv_departure_voucher.setAdapter(departureVoucherAdapter);
        }

        // The departure dashboard depends on the same flag as the arrival dashboard, and
        // setReportInfo restores it under that flag too.
        if ("Y".equals(bodyDto.getIsShowDashboard())) {
            ll_departure_dashboard.setVisibility(View.VISIBLE);
            departureDashboardList = new ArrayList<>(1);
            departureDashboardAdapter = new PictureAdapter(mContext, departureDashboardList, 1);
            departureDashboardAdapter.setItemClickListener(new ItemClickListener(REQUEST_DEPARTURE_DASHBOARD));
            rv_departure_dashboard.setLayoutManager(new GridLayoutManager(mContext, 1));
            rv_departure_dashboard.setAdapter(departureDashboardAdapter);
        }
        // Other pictures are offered in both modes without any flag, so otherList always exists
        // once this method runs.
        otherList = new ArrayList<>(3);
        otherAdapter = new PictureAdapter(mContext, otherList, 3);
        otherAdapter.setItemClickListener(new ItemClickListener(REQUEST_OTHER));
        rv_other.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_other.setAdapter(otherAdapter);
        if ("N".equals(bodyDto.getIsTimeShow())) {
            rl_departure_time.setVisibility(View.GONE);
        }
        // The dispatch number and postal sections appear only for "Y". onClick requires a dispatch
        // number under the same flag.
        if ("Y".equals(bodyDto.getIsThirdNoShow())) {
            ll_dispatch_number.setVisibility(View.VISIBLE);
            ll_postal.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads a saved report into the form and copies the postal route and charging fields into
     * reportInfo, which onClick later checks.
     */
    private void setReportInfo(ReportInfoResponseDto reportInfoResponseDto) {
        if (!TextUtils.isEmpty(reportInfoResponseDto.getThirdOrderNo())) {
            // A stored number ending in "FC" is split into the base number plus the return journey
            // toggle. For example, "12345FC" shows "12345" with the toggle selected and the end
            // drawable, and onClick appends "FC" again on commit.
            if (reportInfoResponseDto.getThirdOrderNo().endsWith("FC")) {
                et_dispatch_number.setText(reportInfoResponseDto.getThirdOrderNo().substring(0,
                        reportInfoResponseDto.getThirdOrderNo().length() - 2));
                et_dispatch_number.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
                tv_return_journey.setSelected(true);
            } else {
                et_dispatch_number.setText(reportInfoResponseDto.getThirdOrderNo());
            }
        }
        et_postal_name.setText(reportInfoResponseDto.getPostalRouteName());
        tv_postal_code.setText(reportInfoResponseDto.getPostalRouteCode());
        et_vehicle_number.setText(reportInfoResponseDto.getVoucherBarCodeNo());
        if (!TextUtils.isEmpty(reportInfoResponseDto.getFromSetOutTime())) {
            // Keeps the first 16 characters, the yyyy-MM-dd HH:mm form that the commit time check
            // parses, so the stored text needs at least that many.
            tv_departure_time.setText(reportInfoResponseDto.getFromSetOutTime().substring(0, 16));
        }
        et_cargo_load.setText(reportInfoResponseDto.getGoodsWeight());
        et_cargo_volume.setText(reportInfoResponseDto.getGoodsVolume());
        et_cargo_number.setText(reportInfoResponseDto.getGoodsNumber());
        et_line_kilometers.setText(reportInfoResponseDto.getMileage());
        // When the driver is signed, the label of the field that matches the charging method gets
        // the required marker. The same method decides which field onClick refuses when empty or
        // zero.
        if ("Y".equals(reportInfoResponseDto.getDriverisSign())) {
            if ("weigh".equals(reportInfoResponseDto.getReachesDriverChargingMethod())) {
                tv_cargo_load.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            } else if ("square".equals(reportInfoResponseDto.getReachesDriverChargingMethod())) {
                tv_cargo_volume.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            } else if ("piece".equals(reportInfoResponseDto.getReachesDriverChargingMethod())) {
                tv_cargo_number.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            } else if ("singleKilometer".equals(reportInfoResponseDto.getReachesDriverChargingMethod())) {
                tv_line_kilometers.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null);
            }
        }
        // Voucher and dashboard data are loaded only under the flags that made initRecyclerView
        // create those lists and adapters.
        if ("Y".equals(bodyDto.getIsVoucherNo())) {
            et_departure_no.setText(reportInfoResponseDto.getVoucherNo());
            setPictureData(departureVoucherAdapter, departureVoucherList, reportInfoResponseDto.getVoucherFileIds());
        }
        if ("Y".equals(bodyDto.getIsShowDashboard())) {
            et_departure_kilometers.setText(reportInfoResponseDto.getFromSetOutKilometres());
            setPictureData(departureDashboardAdapter, departureDashboardList, reportInfoResponseDto.getFromSetOutDashboardFile());
        }
        // Arrival pictures and readings are not restored here, only the departure voucher,
        // departure dashboard and other pictures.
        setPictureData(otherAdapter, otherList, reportInfoResponseDto.getOtherFileIds());
        // These values become the baseline checked at commit. Postal orders need a route code, and
        // DriverisSign together with the charging method picks the required cargo field.
        reportInfo.setPostalRouteName(reportInfoResponseDto.getPostalRouteName());
        reportInfo.setPostalRouteCode(reportInfoResponseDto.getPostalRouteCode());
        reportInfo.setPostalRouteType(reportInfoResponseDto.getPostalRouteType());
        reportInfo.setReachesDriverChargingMethod(reportInfoResponseDto.getReachesDriverChargingMethod());
        reportInfo.setDriverisSign(reportInfoResponseDto.getDriverisSign());
    }

    /**
     * Adds saved pictures with their id and URL, so setReportInfo() sends them again on resubmit.
     */
    private void setPictureData(PictureAdapter adapter, List<OcrResponseDto.ResponseBodyDto> data,
                                List<ReportInfoResponseDto.PictureInfo> pictureInfoList) {
        // A null or empty list leaves the section as it is.
        if (pictureInfoList == null || pictureInfoList.isEmpty()) {
            return;
        }
        for (ReportInfoResponseDto.PictureInfo pictureInfo : pictureInfoList) {
            OcrResponseDto ocrResponseDto = new OcrResponseDto();
            // ResponseBodyDto is an inner class, so creating it needs an enclosing OcrResponseDto
            // instance.
            OcrResponseDto.ResponseBodyDto responseBodyDto = ocrResponseDto.new ResponseBodyDto();
            responseBodyDto.setId(pictureInfo.getFileResourceId());
            responseBodyDto.setUrl(pictureInfo.getUrl());
            data.add(responseBodyDto);
        }
        // Entries are appended to the given list, and the same list is then handed to the adapter.
        adapter.setData(data);
    }

    /**
     * Routes each presenter result by its thread id. Any id not matched by the first four branches
     * is treated as a picture upload result.
     */
    @Override
    public void onSuccess(BaseBean baseBean) {
        if (QUERY_REPORT_DATA.equals(baseBean.getThreadId())) {
            setReportInfo((ReportInfoResponseDto) baseBean.getData());
        } else if (REPORT_DATA.equals(baseBean.getThreadId())) {
            // Status 5 shows the tip dialog and keeps the screen open until its button is tapped.
            // Every other status shows a toast and finishes at once.
            if (waybillStatus[5].equals(bodyDto.getNext())) {
                reportTipsDialog.show();
                reportTipsDialog.setContent("<font color=\"#333333\">你已经成功出发啦！<br>在途过程中有任何异常请</font>" +
                        "<font color=\"#F94445\">及时报备</font>" +
                        "<font color=\"#333333\">，避免罚款</font>");
                reportTipsDialog.setImageResource(R.drawable.img_report_tips);
            } else {
                ToastUtils.show(mContext, "填报成功！");
                finish();
            }
            // The event is posted in both cases, after show() or finish(): "HOME" posts 1002 and
            // "WAYBILL" posts 1003.
            if ("HOME".equals(origin)) {
                EventBus.getDefault().post(new MessageEvent<>(1002));
            } else if ("WAYBILL".equals(origin)) {
                EventBus.getDefault().post(new MessageEvent<>(1003));
            }
        } else if (QUERY_POSTAL_INFO_BY_DISPATCH_NUMBER.equals(baseBean.getThreadId())) {
            PostalInfoResponseDto postalInfoResponseDto = (PostalInfoResponseDto) baseBean.getData();
            postalInfoList = postalInfoResponseDto.getData();
            // One match fills the route name, code and type directly, several matches show the
            // suggestion list, and none hides it. Any match disables manual name entry, and no
            // match enables it again.
            if (postalInfoList != null && !postalInfoList.isEmpty()) {
                et_postal_name.setEnabled(false);
                if (postalInfoList.size() == 1) {
                    if (rv_postal_info.getVisibility() != View.GONE) {
                        rv_postal_info.setVisibility(View.GONE);
                    }
                    et_postal_name.setText(postalInfoList.get(0).getPostalRouteName());
                    tv_postal_code.setText(postalInfoList.get(0).getPostalRouteCode());
                    reportInfo.setPostalRouteName(postalInfoList.get(0).getPostalRouteName());
                    reportInfo.setPostalRouteCode(postalInfoList.get(0).getPostalRouteCode());
                    reportInfo.setPostalRouteType(postalInfoList.get(0).getPostalRouteType());
                } else {
                    adapter.setData(postalInfoList);
                    if (rv_postal_info.getVisibility() != View.VISIBLE) {
                        rv_postal_info.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (rv_postal_info.getVisibility() != View.GONE) {
                    rv_postal_info.setVisibility(View.GONE);
                }
                et_postal_name.setEnabled(true);
            }
        } else if (QUERY_POSTAL_INFO.equals(baseBean.getThreadId())) {
            PostalInfoResponseDto postalInfoResponseDto = (PostalInfoResponseDto) baseBean.getData();
            postalInfoList = postalInfoResponseDto.getData();
            // The adapter is given the list even when it is null or empty, and in that case the
            // list view is hidden.
            adapter.setData(postalInfoList);
            if (postalInfoList != null && !postalInfoList.isEmpty()) {
                if (rv_postal_info.getVisibility() != View.VISIBLE) {
                    rv_postal_info.setVisibility(View.VISIBLE);
                }
            } else {
                rv_postal_info.setVisibility(View.GONE);
            }
        } else {
            // The upload result goes into the list whose UPLOAD_ id matches, at the position held
            // in mPosition.
            OcrResponseDto ocrResponseDto = (OcrResponseDto) baseBean.getData();
            OcrResponseDto.ResponseBodyDto responseBodyDto = ocrResponseDto.getData();
            if (UPLOAD_DEPARTURE_DASHBOARD.equals(baseBean.getThreadId())) {
                setData(departureDashboardAdapter, departureDashboardList, responseBodyDto);
            } else if (UPLOAD_ARRIVE_DASHBOARD.equals(baseBean.getThreadId())) {
                setData(arriveDashboardAdapter, arriveDashboardList, responseBodyDto);
            } else if (UPLOAD_DEPARTURE_VOUCHER.equals(baseBean.getThreadId())) {
                setData(departureVoucherAdapter, departureVoucherList, responseBodyDto);
            } else if (UPLOAD_ARRIVE_VOUCHER.equals(baseBean.getThreadId())) {
                setData(arriveVoucherAdapter, arriveVoucherList, responseBodyDto);
            } else if (UPLOAD_OTHER.equals(baseBean.getThreadId())) {
                setData(otherAdapter, otherList, responseBodyDto);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_return_journey) {
            // Toggling only changes the selected state and the end drawable. The "FC" suffix is
            // applied at commit.
            if (tv_return_journey.isSelected()) {
                tv_return_journey.setSelected(false);
                et_dispatch_number.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            } else {
                tv_return_journey.setSelected(true);
                et_dispatch_number.setCompoundDrawablesWithIntrinsicBounds(null, null, rightDrawable, null);
            }
        } else if (v.getId() == R.id.tv_departure_time) {
            departureTimePickerView.show();
        } else if (v.getId() == R.id.tv_arrive_time) {
            arriveTimePickerView.show();
        } else if (v.getId() == R.id.btn_commit) {
            // Checks run top to bottom and stop at the first failure with a toast. Nothing is sent
            // until every check passes and a location fix exists.
            if ("Y".equals(bodyDto.getIsThirdNoShow())) {
                String dispatchNumber = et_dispatch_number.getText().toString();
                if (TextUtils.isEmpty(dispatchNumber)) {
                    ToastUtils.show(mContext, "请输入派车单号！");
                    return;
                }
                // A return journey appends "FC", so "12345" is sent as "12345FC", which
                // setReportInfo(ReportInfoResponseDto) splits again on reload.
                if (tv_return_journey.isSelected()) {
                    reportInfo.setThirdOrderNo(dispatchNumber + "FC");
                } else {
                    reportInfo.setThirdOrderNo(dispatchNumber);
                }
            }
            // A route code is required only for postal orders whose postal section is visible. It
            // comes from a saved report, a dispatch number lookup or a tapped suggestion, never
            // from typing in the name field alone.
            if (!TextUtils.isEmpty(bodyDto.getAgentCustName()) && bodyDto.getAgentCustName().contains("中国邮政")) {
                if (ll_postal.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(reportInfo.getPostalRouteCode())) {
                        ToastUtils.show(mContext, "请完善客户邮路信息");
                        return;
                    }
                }
            }
            // Time checks apply only when times are shown. Arrival mode also needs an arrival time
            // for which Utils.isDateOneBigger(departure, arrival, "yyyy-MM-dd HH:mm") returns
            // false.
            if ("Y".equals(bodyDto.getIsTimeShow())) {
                if (TextUtils.isEmpty(tv_departure_time.getText())) {
                    ToastUtils.show(mContext, "请选择发车时间");
                    return;
                }
                if (waybillStatus[6].equals(bodyDto.getNext())
                        || waybillStatus[8].equals(bodyDto.getNext())) {
                    if (TextUtils.isEmpty(tv_arrive_time.getText())) {
                        ToastUtils.show(mContext, "请选择到达时间");
                        return;
                    }
                    if (Utils.isDateOneBigger(tv_departure_time.getText().toString(), tv_arrive_time.getText().toString(), "yyyy-MM-dd HH:mm")) {
                        ToastUtils.show(mContext, "到达时间需大于发车时间");
                        return;
                    }
                }
            }
            // Only the field for the driver's charging method is required. An empty value, a lone
            // "." or a value equal to zero is rejected, so "0.0" fails for weigh while "0.5"
            // passes. The piece count is parsed as an integer.
            if ("Y".equals(reportInfo.getDriverisSign())) {
                if ("weigh".equals(reportInfo.getReachesDriverChargingMethod())) {
                    if (TextUtils.isEmpty(et_cargo_load.getText())
                            || ".".equals(et_cargo_load.getText().toString())
                            || Double.valueOf(et_cargo_load.getText().toString()) == 0) {
                        ToastUtils.show(mContext, "请输入货物重量");
                        return;
                    }
                } else if ("square".equals(reportInfo.getReachesDriverChargingMethod())) {
                    if (TextUtils.isEmpty(et_cargo_volume.getText())
                            || ".".equals(et_cargo_volume.getText().toString())
                            || Double.valueOf(et_cargo_volume.getText().toString()) == 0) {
                        ToastUtils.show(mContext, "请输入货物体积");
                        return;
                    }
                } else if ("piece".equals(reportInfo.getReachesDriverChargingMethod())) {
                    if (TextUtils.isEmpty(et_cargo_number.getText())
                            || ".".equals(et_cargo_number.getText().toString())
                            || Integer.valueOf(et_cargo_number.getText().toString()) == 0) {
                        ToastUtils.show(mContext, "请输入货物件数");
                        return;
                    }
                } else if ("singleKilometer".equals(reportInfo.getReachesDriverChargingMethod())) {
                    if (TextUtils.isEmpty(et_line_kilometers.getText())
                            || ".".equals(et_line_kilometers.getText().toString())
                            || Double.valueOf(et_line_kilometers.getText().toString()) == 0) {
                        ToastUtils.show(mContext, "请输入线路公里数");
                        return;
                    }
                }
            }
            // Checked only when both odometer readings are present; a lone "." counts as absent.
            // Arrival must be strictly greater.
            if (!TextUtils.isEmpty(et_departure_kilometers.getText())
                    && !TextUtils.isEmpty(et_arrive_kilometers.getText())
                    && !".".equals(et_departure_kilometers.getText().toString())
                    && !".".equals(et_arrive_kilometers.getText().toString())
                    && Double.valueOf(et_departure_kilometers.getText().toString())
                    >= Double.valueOf(et_arrive_kilometers.getText().toString())) {
                ToastUtils.show(mContext, "到达公里数需大于发车公里数！");
                return;
            }
            // reportInfo is built from the form before the location check, so the request already
            // holds it if the dialog interrupts. The next tap on commit builds it again.
            setReportInfo();
            requestDto.setReport(reportInfo);

            // With no location fix, the position dialog is shown and nothing is sent. The user
            // must tap commit again after enabling location.
            if (LocationClientUtils.mapLocation == null) {
                positionDialog.show();
                return;
            }
            PositionTrack positionTrack = new PositionTrack();
            positionTrack.setPostTime(Utils.getCurrentDate("yyyy-MM-dd HH:mm:ss"));
            positionTrack.setLatitude(LocationClientUtils.mapLocation.getLatitude() + "");
            positionTrack.setLongitude(LocationClientUtils.mapLocation.getLongitude() + "");
            positionTrack.setSpeed(LocationClientUtils.mapLocation.getSpeed() + "");
            positionTrack.setAdcode(LocationClientUtils.mapLocation.getAdCode());
            positionTrack.setAddress(LocationClientUtils.mapLocation.getAddress());
            requestDto.setPositionTrack(positionTrack);
            requestDto.setDriverId(bodyDto.getDriverId());
            requestDto.setCurSts(bodyDto.getCirculationState());
            requestDto.setCurSeq(bodyDto.getCirculationStateSequenceCode());
            // The analytics event and fence check run only for status 5, measured from the origin
            // region, and status 8, measured from the destination. Statuses 6 and 7 send no isElec
            // value.
            if (waybillStatus[5].equals(bodyDto.getNext())
                    || waybillStatus[8].equals(bodyDto.getNext())) {
                float distance;
                if (waybillStatus[5].equals(bodyDto.getNext())) {
                    MobclickAgent.onEvent(mContext, "fillDataDeparture", phone);
                    distance = AMapUtils.calculateLineDistance(new LatLng(bodyDto.getFromRegionLatitude(),
                                    bodyDto.getFromRegionLongitude()),
                            new LatLng(LocationClientUtils.mapLocation.getLatitude(),
                                    LocationClientUtils.mapLocation.getLongitude()));
                } else {
                    MobclickAgent.onEvent(mContext, "fillDataArrival", phone);
                    distance = AMapUtils.calculateLineDistance(new LatLng(bodyDto.getToRegionLatitude(),
                                    bodyDto.getToRegionLongitude()),
                            new LatLng(LocationClientUtils.mapLocation.getLatitude(),
                                    LocationClientUtils.mapLocation.getLongitude()));
                }
                // calculateLineDistance returns metres, so dividing by 1000 compares kilometres
                // with getElecFence(). For example, 3500 m gives 3.5, which yields "N" with a
                // fence of 3 and "Y" with a fence of 4.
                if (distance / 1000 > bodyDto.getElecFence()) {
                    requestDto.setIsElec("N");
                } else {
                    requestDto.setIsElec("Y");
                }
            }
            mPresenter.reportData(requestDto, REPORT_DATA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_DISPATCH_NUMBER_SCANNING) {
                // isScan must be set before setText, because setText fires the dispatch number
                // watcher at once, and that watcher skips an unfocused field otherwise.
                isScan = true;
                setData(data, et_dispatch_number);
            } else if (requestCode == REQUEST_VEHICLE_NUMBER_SCANNING) {
                setData(data, et_vehicle_number);
            } else if (requestCode == REQUEST_DEPARTURE_NO_SCANNING) {
                setData(data, et_departure_no);
            } else if (requestCode == REQUEST_DEPARTURE_DASHBOARD
                    || requestCode == REQUEST_ARRIVE_DASHBOARD
                    || requestCode == REQUEST_DEPARTURE_VOUCHER
                    || requestCode == REQUEST_ARRIVE_VOUCHER
                    || requestCode == REQUEST_OTHER) {
                compressAndUpload(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Writes the string from CaptureActivity.KEY_DATA. The cursor moves to the end only for a
     * focusable field, and a null Intent changes nothing.
     */
    private void setData(Intent data, EditText editText) {
        if (data != null) {
            editText.setText(data.getStringExtra(CaptureActivity.KEY_DATA));
            if (editText.isFocusable()) {
                editText.setSelection(editText.getText().length());
            }
        }
    }

    /**
     * A missing or empty "image_Path" extra returns before showing the loading indicator.
     * Otherwise the file is compressed first, and the callback picks the upload thread id from
     * requestCode, which onSuccess later maps back to a list.
     */
    private void compressAndUpload(int requestCode, int resultCode, Intent data) {
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        String imagePath = data.getStringExtra("image_Path");
        if (!TextUtils.isEmpty(imagePath)) {
            showLoading();
            PictureManagerUtils.newInstance().compress(mContext, new File(imagePath), new PictureManagerUtils.CompressResultListener() {
                @Override
                public void onSuccess(File outPath) {
                    if (requestCode == REQUEST_DEPARTURE_DASHBOARD) {
                        mPresenter.uploadFile(outPath, UPLOAD_DEPARTURE_DASHBOARD);
                    } else if (requestCode == REQUEST_ARRIVE_DASHBOARD) {
                        mPresenter.uploadFile(outPath, UPLOAD_ARRIVE_DASHBOARD);
                    } else if (requestCode == REQUEST_DEPARTURE_VOUCHER) {
                        mPresenter.uploadFile(outPath, UPLOAD_DEPARTURE_VOUCHER);
                    } else if (requestCode == REQUEST_ARRIVE_VOUCHER) {
                        mPresenter.uploadFile(outPath, UPLOAD_ARRIVE_VOUCHER);
                    } else if (requestCode == REQUEST_OTHER) {
                        mPresenter.uploadFile(outPath, UPLOAD_OTHER);
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }

    /**
     * mPosition equal to the list size appends, and a smaller index replaces that picture. For
     * example, with two pictures, tapping index 2 appends a third, while tapping index 0 replaces
     * the first.
     */
    private void setData(PictureAdapter adapter, List<OcrResponseDto.ResponseBodyDto> list, OcrResponseDto.ResponseBodyDto responseBodyDto) {
        if (mPosition == list.size()) {
            list.add(responseBodyDto);
        } else {
            list.set(mPosition, responseBodyDto);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * The list shrinks in place, so later pictures move down one index.
     */
    private void remove(PictureAdapter adapter, List<OcrResponseDto.ResponseBodyDto> data, int position) {
        data.remove(position);
        adapter.notifyDataSetChanged();
    }

    /**
     * Each non-empty picture list becomes a list of its non-empty ids, and a null or empty list
     * leaves the previous id list in reportInfo unchanged. Text fields are copied exactly as
     * shown, and arrival fields are added only for statuses 6 and 8, with logType "arrival" set
     * only for 8.
     */
    private void setReportInfo() {
        if (departureDashboardList != null && !departureDashboardList.isEmpty()) {
            List<String> idList = new ArrayList<>(departureDashboardList.size());
            for (OcrResponseDto.ResponseBodyDto departureDashboard : departureDashboardList) {
                if (!TextUtils.isEmpty(departureDashboard.getId())) {
                    idList.add(departureDashboard.getId());
                }
            }
            reportInfo.setFromSetOutDashboardFile(idList);
        }
        if (departureVoucherList != null && !departureVoucherList.isEmpty()) {
            List<String> idList = new ArrayList<>(departureVoucherList.size());
            for (OcrResponseDto.ResponseBodyDto departureVoucher : departureVoucherList) {
                if (!TextUtils.isEmpty(departureVoucher.getId())) {
                    idList.add(departureVoucher.getId());
                }
            }
            reportInfo.setVoucherFileIds(idList);
        }
        if (arriveVoucherList != null && !arriveVoucherList.isEmpty()) {
            List<String> idList = new ArrayList<>(arriveVoucherList.size());
            for (OcrResponseDto.ResponseBodyDto arriveVoucher : arriveVoucherList) {
                if (!TextUtils.isEmpty(arriveVoucher.getId())) {
                    idList.add(arriveVoucher.getId());
                }
            }
            reportInfo.setArrivalFileIds(idList);
        }
        if (otherList != null && !otherList.isEmpty()) {
            List<String> idList = new ArrayList<>(otherList.size());
            for (OcrResponseDto.ResponseBodyDto other : otherList) {
                if (!TextUtils.isEmpty(other.getId())) {
                    idList.add(other.getId());
                }
            }
            reportInfo.setOtherFileIds(idList);
        }
        reportInfo.setVoucherBarCodeNo(et_vehicle_number.getText().toString());
        reportInfo.setVoucherNo(et_departure_no.getText().toString());
        reportInfo.setFromSetOutTime(tv_departure_time.getText().toString());
        reportInfo.setGoodsWeight(et_cargo_load.getText().toString());
        reportInfo.setGoodsVolume(et_cargo_volume.getText().toString());
        reportInfo.setGoodsNumber(et_cargo_number.getText().toString());
        reportInfo.setMileage(et_line_kilometers.getText().toString());
        reportInfo.setFromSetOutKilometres(et_departure_kilometers.getText().toString());

        if (waybillStatus[6].equals(bodyDto.getNext())) {
            setArriveData();
        } else if (waybillStatus[8].equals(bodyDto.getNext())) {
            reportInfo.setLogType("arrival");
            setArriveData();
        }
    }

    /**
     * Adds the arrival dashboard ids, arrival time and odometer. The task distance is copied from
     * the text MyTextWatcher computed, including its "km" suffix, or empty.
     */
    private void setArriveData() {
        if (arriveDashboardList != null && !arriveDashboardList.isEmpty()) {
            List<String> idList = new ArrayList<>(arriveDashboardList.size());
            for (OcrResponseDto.ResponseBodyDto arrivalDashboard : arriveDashboardList) {
                if (!TextUtils.isEmpty(arrivalDashboard.getId())) {
                    idList.add(arrivalDashboard.getId());
                }
            }
            reportInfo.setArrivalDashboardFile(idList);
        }
        reportInfo.setArrivalTime(tv_arrive_time.getText().toString());
        reportInfo.setArrivalKilometres(et_arrive_kilometers.getText().toString());
        reportInfo.setTaskKilometre(tv_task_kilometers.getText().toString());
    }

    /**
     * One instance per picture section, bound to its request code. A tap records the cell index
     * and opens picture selection, and a sub-view tap deletes that cell from the section's list.
     */
    private class ItemClickListener implements BaseRvAdapter.ItemClickListener {

        private int requestCode;


        public ItemClickListener(int requestCode) {
            this.requestCode = requestCode;
        }

        @Override
        public void onItemClick(View view, int position) {
            mPosition = position;
            // The request code comes back in onActivityResult, which is how the uploaded picture
            // finds its section.
            PictureManagerUtils.newInstance().selectPicture(mContext, requestCode);
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        @Override
        public void onItemSubViewClick(View view, int position) {
            mPosition = position;
            if (requestCode == REQUEST_DEPARTURE_DASHBOARD) {
                remove(departureDashboardAdapter, departureDashboardList, position);
            } else if (requestCode == REQUEST_ARRIVE_DASHBOARD) {
                remove(arriveDashboardAdapter, arriveDashboardList, position);
            } else if (requestCode == REQUEST_DEPARTURE_VOUCHER) {
                remove(departureVoucherAdapter, departureVoucherList, position);
            } else if (requestCode == REQUEST_ARRIVE_VOUCHER) {
                remove(arriveVoucherAdapter, arriveVoucherList, position);
            } else if (requestCode == REQUEST_OTHER) {
                remove(otherAdapter, otherList, position);
            }
        }
    }

    /**
     * Sets the text from Utils.getDate, which onClick later parses as yyyy-MM-dd HH:mm.
     */
    private OnTimeSelectListener onDepartureTimeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            tv_departure_time.setText(Utils.getDate(date));
        }
    };
    private OnTimeSelectListener onArriveTimeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            tv_arrive_time.setText(Utils.getDate(date));
        }
    };

    private OnOperationListener onOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            if (view.getId() == R.id.btn_right) {
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(intent);
            }
        }
    };

    private OnOperationListener onReportTipsOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            if (view.getId() == R.id.btn_right) {
                finish();
            }
        }
    };

    /**
     * Applies a tapped postal suggestion. Focus is cleared first so setText does not start another
     * name search. Route name and code fall back to postal name and code, and when both are empty
     * the previous value stays.
     */
    private BaseRvAdapter.ItemClickListener onItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            et_postal_name.clearFocus();
            PostalInfoResponseDto.ResponseBodyDto responseBodyDto = postalInfoList.get(position);
            if (!TextUtils.isEmpty(responseBodyDto.getPostalRouteName())) {
                et_postal_name.setText(responseBodyDto.getPostalRouteName());
                reportInfo.setPostalRouteName(responseBodyDto.getPostalRouteName());
            } else if (!TextUtils.isEmpty(responseBodyDto.getPostalName())) {
                et_postal_name.setText(responseBodyDto.getPostalName());
                reportInfo.setPostalRouteName(responseBodyDto.getPostalName());
            }
            if (!TextUtils.isEmpty(responseBodyDto.getPostalRouteCode())) {
                tv_postal_code.setText(responseBodyDto.getPostalRouteCode());
                reportInfo.setPostalRouteCode(responseBodyDto.getPostalRouteCode());
            } else if (!TextUtils.isEmpty(responseBodyDto.getPostalCode())) {
                tv_postal_code.setText(responseBodyDto.getPostalCode());
                reportInfo.setPostalRouteCode(responseBodyDto.getPostalCode());
            }
            reportInfo.setPostalRouteType(responseBodyDto.getPostalRouteType());
            if (rv_postal_info.getVisibility() != View.GONE) {
                rv_postal_info.setVisibility(View.GONE);
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {

        }

        @Override
        public void onItemSubViewClick(View view, int position) {

        }
    };

    /**
     * Type 1 watches the departure odometer and type 2 the arrival one. Any other type leaves both
     * readings at zero, so the task distance is cleared.
     */
    private class MyTextWatcher implements TextWatcher {

        private int type;

        MyTextWatcher(int type) {
            this.type = type;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Task distance is arrival minus departure, shown to two decimals. For example, 1000
            // and 1250.5 give "250.50km". If the other field is empty, or arrival is not larger,
            // the text is cleared. A lone "." counts as empty, because Double.valueOf would throw
            // on it.
            if (s.length() > 0 && !".".equals(s.toString())) {
                double departureKilometers = 0.0d, arriveKilometers = 0.0d;
                if (type == 1
                        && !TextUtils.isEmpty(et_arrive_kilometers.getText())
                        && !".".equals(et_arrive_kilometers.getText().toString())) {
                    departureKilometers = Double.valueOf(s.toString());
                    arriveKilometers = Double.valueOf(et_arrive_kilometers.getText().toString());
                } else if (type == 2
                        && !TextUtils.isEmpty(et_departure_kilometers.getText())
                        && !".".equals(et_departure_kilometers.getText().toString())) {
                    departureKilometers = Double.valueOf(et_departure_kilometers.getText().toString());
                    arriveKilometers = Double.valueOf(s.toString());
                }
                if (arriveKilometers > departureKilometers) {
                    tv_task_kilometers.setText(Utils.keepTwoDecimal(arriveKilometers - departureKilometers) + "km");
                } else {
                    tv_task_kilometers.setText("");
                }
            } else {
                tv_task_kilometers.setText("");
            }
        }
    }

    /**
     * Lets the scroll view take focus ahead of its children. A touch pulls focus off the fields
     * and hides the suggestion list, and returning false lets the touch go on to scroll.
     */
    private void requestFocus() {
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocus();
                if (rv_postal_info.getVisibility() != View.GONE) {
                    rv_postal_info.setVisibility(View.GONE);
                }
                return false;
            }
        });
    }
}
