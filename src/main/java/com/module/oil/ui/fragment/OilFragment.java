/*
 * Shows a paged list of fuel stations near the device's location, filtered by station type,
 * distance, fuel type, brand and sort order, and tied to a chosen default fuel card. Each
 * presenter request carries a string tag, and onSuccess and onFailure switch on that tag to fill
 * the station list, the filter popups, the vehicle picker or the card list. The default card is
 * stored in shared preferences as serialized JSON. Its first account balance id goes with each
 * station query, and reloading it on resume or unhide decides whether the card picker or the
 * stations appear. All filter popups share one listener that updates the query fields and restarts
 * paging from page 1.
 */
package com.module.oil.ui.fragment;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocation;
import com.module.common.base.BaseActivity;
import com.module.common.base.BaseFragment;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ItemBaseBean;
import com.module.common.bean.ItemBean;
import com.module.common.bean.Oil;
import com.module.common.bean.OilBrandResponseDto;
import com.module.common.bean.OilCard;
import com.module.common.bean.OilCardListResponseDto;
import com.module.common.bean.OilDriverCard;
import com.module.common.bean.OilResponseDto;
import com.module.common.bean.OilRouteRequestDto;
import com.module.common.bean.OilTypeResponseDto;
import com.module.common.bean.VehicleListResponseDto;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnOperationListener;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.net.Serializer;
import com.module.common.utils.AMapUtil;
import com.module.common.utils.AppUtils;
import com.module.common.utils.LocationClientUtils;
import com.module.common.utils.MyLog;
import com.module.common.utils.ToastUtils;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.CommonPopupWindow;
import com.module.common.widget.SpacesItemDecoration;
import com.module.oil.R;
import com.module.oil.contract.OilContract;
import com.module.oil.presenter.OilPresenterImpl;
import com.module.oil.ui.adapter.OilAdapter;
import com.module.oil.widget.MapPopupWindow;
import com.module.oil.widget.SelectPopupWindow;
import com.module.oil.widget.adapter.OilCardAdapter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 加油 首页
 */
@Route(path = "/oil/OilFragment")
public class OilFragment extends BaseFragment<OilContract.IPresenter> implements OilContract.IView, View.OnClickListener {
    /**
     * Shown only when the card-list request fails while the picker is expected; tapping it
     * requests the list again as a manual switch.
     */
    private TextView tv_retry;

    private EditText et_search;//搜索
    private TextView tv_default_oil_card;//默认油卡
    private LinearLayout ll_default_oil_card_balance;//默认油卡余额布局
    private TextView tv_default_oil_card_balance;//默认油卡余额
    private TextView tv_oil_card_number;//所有油站余额-油卡数量
    private TextView tv_total_balance;//所有油站余额-总余额
    private TextView tv_gas_station_type;    //油站类型
    private TextView tv_oil_distance;//油站距离
    private TextView tv_oil_type;//油品类型
    private TextView tv_screen;//品牌/排序
    private TextView tv_switch_oil_card;//切换油卡

    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;

    private ImageButton ib_route_planning;

    //油卡列表
    private RelativeLayout rl_oil_card;
    private LinearLayout ll_oil_card;
    private RecyclerView rv_oil_card;
    private TextView tv_oil_card_count;
    private TextView tv_balance;
    private TextView tv_no_oil_card;

    private OilAdapter adapter;
    private OilCardAdapter oilCardAdapter;
    /**
     * Starts at 1 and is reset to 1 by refresh, search, any filter change and picking a card; load
     * more increments it before querying, and setData treats page 1 as replace and later pages as
     * append.
     */
    private Integer mCurrentPage = 1;//当前页数

    //加油参数
    private double mLatitude;
    private double mLongitude;
    /**
     * Null until a type is chosen in its popup; it is passed to the presenter as is.
     */
    private Integer mGasStationType;//网点类型
    /**
     * Starts at 0; choosing the first distance option sets it to null, and any other option is
     * parsed from the text before "km".
     */
    private Integer mDistance = 0;//距离，单位km
    private String mOilType;//油品类型
    /**
     * Set to 0 or 1 only when the first or second sort-order entry is chosen; any other entry
     * leaves it unchanged.
     */
    private Integer mSort = 0;//排序
    /**
     * Holds the brandType looked up in oilBrandMap, so the no-limit entry yields an empty string.
     */
    private String mOilBrand;//油站品牌
    /**
     * Stays 0 in this class and is passed unchanged to every card-list request.
     */
    private Integer orderBy = 0;//油卡返回顺序
    /**
     * Collects stations across all loaded pages; click positions index into it, and its size is
     * compared with the server total to decide whether more pages remain.
     */
    private List<Oil> mList;
    /**
     * Comes from preferences or from a pick in the card list, and is replaced by the fresh entry
     * with the same acctBalanceId whenever the card list reloads.
     */
    private OilDriverCard mDefaultOilCard;//默认油卡
    private Oil mOil;//油站

    /**
     * Null until a non-empty fuel-type response arrives; the fuel-type tab fetches again while it
     * is null or empty.
     */
    private List<ItemBaseBean<List<ItemBean>>> oilTypes;//所有油品品类
    /**
     * The sort group is added in initData, and each brand response appends a brand group after it;
     * this list feeds the brand/sort popup.
     */
    private List<ItemBaseBean<List<ItemBean>>> itemBaseBeans;//品牌/排序类型

    /**
     * Created lazily on the first station-list failure and cleared in onDestroyView.
     */
    private OilHandler mHandler;
    /**
     * The three card lists from the response flattened in order; picker positions index into it.
     */
    private List<OilDriverCard> mOilCardList;

    /**
     * Taken from the first OilCard of the default card and sent with each station query.
     */
    private String acctBalanceId;

    private String str_my_position;

    //弹窗
    private CommonPopupWindow gasStationTypePopupWindow;//油站类型
    private CommonPopupWindow distancePopupWindow;//距离
    private CommonPopupWindow oilTypePopupWindow;//油品类型
    private CommonPopupWindow screenPopupWindow;//筛选
    private MapPopupWindow mapPopupWindow;//地图

    private SelectPopupWindow selectVehiclePopupWindow;    //选择车辆弹窗
    private List<VehicleListResponseDto.VehicleListResponseBodyDto> vehicleList = new ArrayList<>();

    private Resources mRes;
    /**
     * Together with isSwitchOilCard, decides whether a card-list response opens the full picker or
     * only refreshes the header of the existing default card.
     */
    private boolean isHaveDefaultOilCard;
    /**
     * Set when the fuel-type tab is tapped before data exists; setOilTypes opens the popup once
     * and clears it.
     */
    private boolean isShowOilType;//展示油品类型
    private boolean isShowScreen;//展示品牌和排序
    /**
     * True after the switch button or retry and false after a card is picked, so only a user-asked
     * fetch reopens the picker.
     */
    private boolean isSwitchOilCard;
    /**
     * Last value from onHiddenChanged; onResume reloads the card only while this is false.
     */
    private boolean hidden;

    private LocationClientUtils mLocationClientUtils;

    /**
     * 请求接口标识
     */
    private final String QUERY_OIL_LIST = "QUERY_OIL_LIST";
    /**
     * The presenter hands each tag back through getThreadId, and onSuccess/onFailure match them as
     * switch labels, so the values must stay distinct.
     */
    private final String QUERY_OIL_TYPE_LIST = "QUERY_OIL_TYPE_LIST";
    private final String QUERY_OIL_BRAND_LIST = "QUERY_OIL_BRAND_LIST";
    private final String QUERY_VEHICLE_LIST = "QUERY_VEHICLE_LIST";
    private final String QUERY_OIL_CARD_LIST = "QUERY_OIL_CARD_LIST";

    /**
     * Shared by the swipe layout and the station list's scroll events; setData switches
     * setLoadMore off once all rows are loaded, which stops further onLoadMore calls.
     */
    private OnScrollListener onScrollListener = new OnScrollListener() {
        @Override
        public void onRefresh() {
            mCurrentPage = 1;
            queryOilList();
        }

        @Override
        public void onLoadMore() {
            mCurrentPage++;
            queryOilList();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_oil;
    }

    /**
     * Binds the views and routes the four filter tabs, the switch, retry and route buttons into
     * onClick, while pull-to-refresh and scrolling go to onScrollListener.
     */
    @Override
    protected void initView(View v) {
        ((BaseActivity) mContext).setStatusBarColor(R.color.color_main);

        et_search = v.findViewById(R.id.et_search);
        tv_default_oil_card = v.findViewById(R.id.tv_default_oil_card);
        ll_default_oil_card_balance = v.findViewById(R.id.ll_default_oil_card_balance);
        tv_default_oil_card_balance = v.findViewById(R.id.tv_default_oil_card_balance);
        tv_oil_card_number = v.findViewById(R.id.tv_oil_card_number);
        tv_total_balance = v.findViewById(R.id.tv_total_balance);
        tv_gas_station_type = v.findViewById(R.id.tv_gas_station_type);
        tv_oil_distance = v.findViewById(R.id.tv_oil_distance);
        tv_oil_type = v.findViewById(R.id.tv_oil_type);
        tv_screen = v.findViewById(R.id.tv_screen);
        tv_switch_oil_card = v.findViewById(R.id.tv_switch_oil_card);
        swipeRefresh = v.findViewById(R.id.swipeRefresh);
        recyclerView = v.findViewById(R.id.recyclerView);

        ib_route_planning = v.findViewById(R.id.ib_route_planning);

        rl_oil_card = v.findViewById(R.id.rl_oil_card);
        ll_oil_card = v.findViewById(R.id.ll_oil_card);
        rv_oil_card = v.findViewById(R.id.rv_oil_card);
        tv_oil_card_count = v.findViewById(R.id.tv_oil_card_count);
        tv_balance = v.findViewById(R.id.tv_balance);
        tv_no_oil_card = v.findViewById(R.id.tv_no_oil_card);
        tv_retry = v.findViewById(R.id.tv_retry);

        tv_switch_oil_card.setOnClickListener(this);
        tv_gas_station_type.setOnClickListener(this);
        tv_oil_distance.setOnClickListener(this);
        tv_oil_type.setOnClickListener(this);
        tv_screen.setOnClickListener(this);
        tv_retry.setOnClickListener(this);

        ib_route_planning.setOnClickListener(this);

        swipeRefresh.setOnRefreshListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);
        // On finger up this closes any open popup and clears the tab highlights; returning false
        // lets the EditText still take focus and raise the keyboard.
        et_search.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                    setSelected();
                }
                return false;
            }
        });
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key restarts from page 1 with the current filters plus the typed
                // text; returning false keeps the default editor handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mCurrentPage = 1;
                    queryOilList();
                    AppUtils.hideSoftInputFromWindow(mContext, v.getWindowToken());
                }
                return false;
            }
        });
    }

    /**
     * Loads the resource arrays first because the initial tab labels, getList and later filter
     * matching all index into them. Location starts here, but the station list is only refreshed
     * from the location callback when a default card exists; type and brand lists are fetched
     * ahead so their popups can open at once.
     */
    @Override
    protected void initData() {
        mRes = getResources();
        arr_gasStationType = mRes.getStringArray(R.array.gasStationType);
        arr_oilDistance = mRes.getStringArray(R.array.oilDistance);
        arr_sortOrder = mRes.getStringArray(R.array.sortOrder);
        arr_oilScreenTitle = mRes.getStringArray(R.array.oilScreenTitle);
        str_my_position = mRes.getString(R.string.label_my_position);

        tv_gas_station_type.setText(arr_gasStationType[0]);
        tv_oil_distance.setText(arr_oilDistance[0]);

        // The presenter reports back through the IView callbacks of this fragment.
        mPresenter = new OilPresenterImpl<>(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(2));
        mList = new ArrayList<>();
        adapter = new OilAdapter(mContext);
        adapter.setItemClickListener(mItemClickListener);
        recyclerView.setAdapter(adapter);

        rv_oil_card.setLayoutManager(new LinearLayoutManager(mContext));
        rv_oil_card.addItemDecoration(new SpacesItemDecoration(20));
        mOilCardList = new ArrayList<>();
        oilCardAdapter = new OilCardAdapter(mContext);
        oilCardAdapter.setItemClickListener(mItemClickListener);
        rv_oil_card.setAdapter(oilCardAdapter);

        gasStationTypePopupWindow = new CommonPopupWindow(mContext, R.layout.popup_list, onDetermineListener);
        distancePopupWindow = new CommonPopupWindow(mContext, R.layout.popup_common, onDetermineListener);
        oilTypePopupWindow = new CommonPopupWindow(mContext, R.layout.popup_common, onDetermineListener);
        screenPopupWindow = new CommonPopupWindow(mContext, R.layout.popup_common, onDetermineListener);

        mapPopupWindow = new MapPopupWindow(mContext, onOperationListener);
        selectVehiclePopupWindow = new SelectPopupWindow(mContext);
        selectVehiclePopupWindow.setOnOperationListener(onSelectOperationListener);

        //添加默认油站距离
        distancePopupWindow.setView(getList(arr_oilDistance, arr_oilScreenTitle[0]));

        // The map must exist before the brand request is sent, since setOilBrands writes into it
        // without creating it.
        oilBrandMap = new ArrayMap<>();
        itemBaseBeans = new ArrayList<>();
        // Adding sort first places it above the brand group that setOilBrands appends later.
        itemBaseBeans.addAll(getList(arr_sortOrder, arr_oilScreenTitle[2]));//默认添加排序类型

        //定位当前位置
        mLocationClientUtils = new LocationClientUtils(mContext);
        mLocationClientUtils.setmLocationListener(mLocationListener);
        mLocationClientUtils.startLocation();//开始定位

        mPresenter.queryOilTypeList(QUERY_OIL_TYPE_LIST);//提前获取油品类型数据，以防弹窗展示还需时间，数据还未得到
        mPresenter.queryOilBrandList(QUERY_OIL_BRAND_LIST);

    }

    /**
     * Each tag is paired with one response type, and the cast fails with ClassCastException if a
     * tag returns data of another type.
     */
    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_OIL_LIST:
                setData((OilResponseDto) baseBean.getData());
                break;
            case QUERY_OIL_TYPE_LIST:
                setOilTypes((OilTypeResponseDto) baseBean.getData());
                break;
            case QUERY_OIL_BRAND_LIST:
                setOilBrands((OilBrandResponseDto) baseBean.getData());
                break;
            case QUERY_VEHICLE_LIST:
                showVehiclePopupWindow((VehicleListResponseDto) baseBean.getData());
                break;
            case QUERY_OIL_CARD_LIST:
                showOilCardList((OilCardListResponseDto) baseBean.getData());
                break;
            default:
                break;
        }
    }

    /**
     * A station-list failure stops the spinner and, 500 ms later, sets the adapter's load state to
     * 2 through OilHandler; type, brand and vehicle failures change nothing here, because tapping
     * the type or brand tab asks again while its data is missing.
     */
    @Override
    public void onFailure(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_OIL_LIST:
                swipeRefresh.setRefreshing(false);

                // The handler holds the fragment only through a weak reference, so the delayed
                // message does not keep it alive, and onDestroyView drops pending messages.
                if (mHandler == null) {
                    mHandler = new OilHandler(new WeakReference<>(this));
                }
                mHandler.sendEmptyMessageDelayed(0, 500);
                break;
            case QUERY_OIL_CARD_LIST:
                // Shows the retry state inside the card panel only when the picker was asked for
                // or no default card exists yet.
                if (isSwitchOilCard || !isHaveDefaultOilCard) {//仅仅切换油卡才展示
                    rl_oil_card.setVisibility(View.VISIBLE);
                    tv_retry.setVisibility(View.VISIBLE);
                    tv_no_oil_card.setVisibility(View.GONE);
                    ll_oil_card.setVisibility(View.GONE);
                }
                break;
            case QUERY_OIL_TYPE_LIST:
                break;
            case QUERY_OIL_BRAND_LIST:
                break;
            case QUERY_VEHICLE_LIST:
                break;
        }
    }

    /**
     * On page 1 it scrolls to the top and clears mList before adding, so the list is replaced;
     * later pages append to both mList and the adapter.
     */
    private void setData(OilResponseDto responseDto) {
        swipeRefresh.setRefreshing(false);
        if (mCurrentPage == 1) {
            recyclerView.scrollToPosition(0);
            mList.clear();
        }
        if (responseDto != null) {
            OilResponseDto.OilResponseBodyDto body = responseDto.getData();
            if (body != null) {
                List<Oil> list = body.getList();
                if (list != null && !list.isEmpty()) {
                    mList.addAll(list);
                }
                // The adapter receives the page's raw list, which may be null, while mList only
                // grows from non-empty lists.
                if (mCurrentPage == 1) {
                    adapter.setData(list);
                } else {
                    adapter.addDatas(list);
                }
                // Compares the server total with all rows held so far; for example, a total of 25
                // with 25 rows in mList ends paging with load state 1, while 20 rows keep load
                // more on with state 0.
                if (body.getTotal() <= mList.size()) {
                    onScrollListener.setLoadMore(false);
                    adapter.setLoadState(1);
                } else {
                    onScrollListener.setLoadMore(true);
                    adapter.setLoadState(0);
                }
            }
        }
    }

    /**
     * Wraps the whole array into one group with the given subtitle and marks only the first item
     * selected; for ["a","b"], "a" starts selected, and an empty array yields one group with no
     * items.
     */
    private List<ItemBaseBean<List<ItemBean>>> getList(String[] arr, String title) {
        List<ItemBaseBean<List<ItemBean>>> itemBaseBeanList = new ArrayList<>();
        List<ItemBean> itemBeans = new ArrayList<>();
        for (int i = 0; i < arr.length; i++) {
            ItemBean bean = new ItemBean();
            bean.setContent(arr[i]);
            if (i == 0) {//默认选择第一项
                bean.setSelect(true);
            } else {
                bean.setSelect(false);
            }
            itemBeans.add(bean);
        }
        ItemBaseBean<List<ItemBean>> itemBaseBean = new ItemBaseBean<>();
        itemBaseBean.setSubtitle(title);
        itemBaseBean.setData(itemBeans);
        itemBaseBeanList.add(itemBaseBean);
        return itemBaseBeanList;
    }

    /**
     * 获取油品类型数据并设置
     */
    private void setOilTypes(OilTypeResponseDto response) {
        //设置油品类型弹窗
        if (response != null) {
            // Converts the names to an array, builds the group under the second screen title and
            // shows the first type on the tab; on a null or empty response oilTypes keeps its
            // earlier value, and setView still runs with it.
            List<String> list = response.getData();
            if (list != null && !list.isEmpty()) {
                String[] arr = new String[list.size()];
                list.toArray(arr);
                oilTypes = getList(arr, arr_oilScreenTitle[1]);
                tv_oil_type.setText(arr[0]);
            }
        }
        //设置弹窗数据
        oilTypePopupWindow.setView(oilTypes);

        // Opens the popup that a tap asked for before the data existed, then clears the flag so
        // later responses do not open it again.
        if (isShowOilType) {//获取数据判断后，再进行展示
            isShowOilType = false;
            tv_oil_type.setSelected(true);
            oilTypePopupWindow.showAsDropDown(tv_gas_station_type);
        }
    }

    /**
     * Maps each brand's display name to its brandType, with the no-limit entry mapped to an empty
     * string; onClick treats an empty map as brand data not yet loaded.
     */
    private Map<String, String> oilBrandMap;

    /**
     * 获取品牌数据并设置
     */
    private void setOilBrands(OilBrandResponseDto response) {
        // The array is one longer than the brand list so the no-limit entry sits first and getList
        // selects it by default; two brands give three options.
        List<OilBrandResponseDto.OilBrandResponseBodyDto> list = response.getData();
        if (list != null && !list.isEmpty()) {
            String[] arr = new String[list.size() + 1];
            arr[0] = "不限品牌";
            oilBrandMap.put(arr[0], "");
            for (int i = 0; i < list.size(); i++) {
                arr[i + 1] = list.get(i).getName();
                oilBrandMap.put(list.get(i).getName(), list.get(i).getBrandType());
            }
            itemBaseBeans.addAll(getList(arr, arr_oilScreenTitle[3]));
        }
        //设置弹窗数据
        screenPopupWindow.setView(itemBaseBeans);

        // As with fuel types, this opens the brand/sort popup only if a tap was waiting for the
        // data.
        if (isShowScreen) {//获取数据判断后，再进行展示
            isShowScreen = false;
            tv_screen.setSelected(true);
            screenPopupWindow.showAsDropDown(tv_gas_station_type);
        }
    }

    /**
     * Copies the vehicles into vehicleList, which the select listener indexes by position; the
     * popup opens even with no vehicles, where operation 0 leads to the add-vehicle page.
     */
    private void showVehiclePopupWindow(VehicleListResponseDto responseDto) {
        vehicleList.clear();
        if (responseDto != null) {
            List<VehicleListResponseDto.VehicleListResponseBodyDto> list = responseDto.getData();
            if (list != null && !list.isEmpty()) {
                for (VehicleListResponseDto.VehicleListResponseBodyDto dto : list) {
                    vehicleList.add(dto);
                }
            }
        }
        selectVehiclePopupWindow.setData(vehicleList);
        selectVehiclePopupWindow.showAtLocation(tv_gas_station_type, Gravity.CENTER, 0, 0);
    }

    /**
     * Flattens the default, agent and truck card lists in that order, tagging the first two with
     * oil type 2 and the third with 3; onItemSubViewClick later uses that tag to choose the
     * fuelling path. Count and total balance go into both the picker and the header.
     */
    private void showOilCardList(OilCardListResponseDto responseDto) {
        mOilCardList.clear();

        OilCardListResponseDto.OilDriverCardRes oilDriverCardRes = responseDto.getData();
        if (oilDriverCardRes != null) {
            tv_oil_card_count.setText(oilDriverCardRes.getCardCount());
            tv_balance.setText(oilDriverCardRes.getSumBalance());
            List<OilDriverCard> list = oilDriverCardRes.getOilAgentDefaultRes();
            List<OilDriverCard> list1 = oilDriverCardRes.getOilAgentRes();
            List<OilDriverCard> list2 = oilDriverCardRes.getOilTruckResList();
            if (list != null && !list.isEmpty()) {
                for (OilDriverCard oilDriverCard : list) {
                    ItemBaseBean<OilDriverCard> itemBaseBean = new ItemBaseBean<>();
                    oilDriverCard.setOilType(2);
                    itemBaseBean.setData(oilDriverCard);
                    mOilCardList.add(oilDriverCard);
                }
            }
            if (list1 != null && !list1.isEmpty()) {
                for (OilDriverCard oilDriverCard : list1) {
                    ItemBaseBean<OilDriverCard> itemBaseBean = new ItemBaseBean<>();
                    oilDriverCard.setOilType(2);
                    itemBaseBean.setData(oilDriverCard);
                    mOilCardList.add(oilDriverCard);
                }
            }
            if (list2 != null && !list2.isEmpty()) {
                for (OilDriverCard oilDriverCard : list2) {
                    ItemBaseBean<OilDriverCard> itemBaseBean = new ItemBaseBean<>();
                    oilDriverCard.setOilType(3);
                    itemBaseBean.setData(oilDriverCard);
                    mOilCardList.add(oilDriverCard);
                }
            }
        }
        if (oilDriverCardRes != null) {
            tv_oil_card_number.setText(oilDriverCardRes.getCardCount());
            tv_total_balance.setText(oilDriverCardRes.getSumBalance());
        }

        // Shows the picker when the user asked for it or no default exists; an empty card list
        // shows the no-card text instead of the list.
        if (isSwitchOilCard || !isHaveDefaultOilCard) {//手动切换油卡列表数据
            rl_oil_card.setVisibility(View.VISIBLE);
            tv_retry.setVisibility(View.GONE);
            if (mOilCardList.isEmpty()) {
                tv_no_oil_card.setVisibility(View.VISIBLE);
                ll_oil_card.setVisibility(View.GONE);
            } else {
                tv_no_oil_card.setVisibility(View.GONE);
                ll_oil_card.setVisibility(View.VISIBLE);
                oilCardAdapter.setData(mOilCardList);
            }
        } else if (isHaveDefaultOilCard) {//默认展示
            //由于数据重置，需要根据 acctBalanceId 找到默认油卡对象
            for (OilDriverCard oilDriverCard : mOilCardList) {
                // Matches each entry's first OilCard acctBalanceId against the stored default's;
                // on a match the fresh entry replaces the default and is written back to
                // preferences, and with no match the stored object stays.
                OilCard oilCard = oilDriverCard.getList().get(0);
                OilCard oilCard1 = mDefaultOilCard.getList().get(0);
                if (oilCard.getAcctBalanceId().equals(oilCard1.getAcctBalanceId())) {//通过  acctBalanceId  找到默认油卡对象
                    mDefaultOilCard = oilDriverCard;//更新默认油卡对象
                    //再次更新缓存中的数据
                    CommonHelper.getSPManager(mContext).writeToPreferences("oilCard", Serializer.getInstance().serialize(mDefaultOilCard));
                    break;
                }
            }
            //重置页面数据
            ll_default_oil_card_balance.setVisibility(View.VISIBLE);
            tv_default_oil_card.setText(mDefaultOilCard.getAgentName());
            tv_default_oil_card_balance.setText(mDefaultOilCard.getBalance());
        }
    }

    /**
     * Each filter tab first closes any open popup and clears the other tabs' highlight, then
     * toggles its own: if it was already highlighted the tap only clears it, otherwise it
     * highlights and opens its popup under the station-type tab.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_switch_oil_card) {//切换油卡
            isSwitchOilCard = true;
            setSelected();
            dismiss();
            // Passing true asks for the full picker, and isSwitchOilCard makes showOilCardList
            // open it.
            queryOilCardList(true);
        } else if (v.getId() == R.id.tv_gas_station_type) {//网点类型
            dismiss();
            setSelected(tv_gas_station_type);
            if (tv_gas_station_type.isSelected()) {
                tv_gas_station_type.setSelected(false);
            } else {
                tv_gas_station_type.setSelected(true);
                gasStationTypePopupWindow.showAsDropDown(tv_gas_station_type);
            }
        } else if (v.getId() == R.id.tv_oil_distance) {//距离
            dismiss();
            setSelected(tv_oil_distance);
            if (tv_oil_distance.isSelected()) {
                setSelected();
            } else {
                tv_oil_distance.setSelected(true);
                distancePopupWindow.showAsDropDown(tv_gas_station_type);
            }
        } else if (v.getId() == R.id.tv_oil_type) {//油品类型
            dismiss();
            setSelected(tv_oil_type);
            // With no fuel types loaded, the tap triggers a new request and setOilTypes opens the
            // popup when data arrives.
            if (oilTypes == null || oilTypes.isEmpty()) {//数据异常，需要重新获取
                isShowOilType = true;
                mPresenter.queryOilTypeList(QUERY_OIL_TYPE_LIST);
            } else {
                if (tv_oil_type.isSelected()) {
                    tv_oil_type.setSelected(false);
                } else {
                    tv_oil_type.setSelected(true);
                    oilTypePopupWindow.showAsDropDown(tv_gas_station_type);
                }
            }
        } else if (v.getId() == R.id.tv_screen) {//品牌/排序
            dismiss();
            setSelected(tv_screen);
            // An empty brand map means brand data never loaded, so it is requested again and
            // setOilBrands opens the popup afterward.
            if (oilBrandMap == null || oilBrandMap.isEmpty()) {//数据异常，需要重新获取
                isShowScreen = true;
                mPresenter.queryOilBrandList(QUERY_OIL_BRAND_LIST);
            } else {
                if (tv_screen.isSelected()) {
                    tv_screen.setSelected(false);
                } else {
                    tv_screen.setSelected(true);
                    screenPopupWindow.showAsDropDown(tv_gas_station_type);
                }
            }
        } else if (v.getId() == R.id.tv_retry) {//重试
            // Retry counts as a manual switch so a successful response opens the picker.
            isSwitchOilCard = true;
            queryOilCardList(true);
        } else if (v.getId() == R.id.ib_route_planning) {//行程规划
            ARouter.getInstance().build("/oil/TravelRoutesActivity").navigation(mContext);
        }
    }

    /**
     * Clears the highlight on all four filter tabs except the one passed; null clears all four.
     */
    private void setSelected(TextView textView) {
        if (textView != tv_gas_station_type) {
            tv_gas_station_type.setSelected(false);
        }
        if (textView != tv_oil_distance) {
            tv_oil_distance.setSelected(false);
        }
        if (textView != tv_oil_type) {
            tv_oil_type.setSelected(false);
        }
        if (textView != tv_screen) {
            tv_screen.setSelected(false);
        }
    }

    private void setSelected() {
        setSelected(null);
    }

    /**
     * Closes at most one popup, the first open one in fixed order, and returns false when it
     * closed one or true when none was open.
     */
    private boolean dismiss() {
        if (gasStationTypePopupWindow != null && gasStationTypePopupWindow.isShowing()) {
            gasStationTypePopupWindow.dismiss();
            return false;
        } else if (distancePopupWindow != null && distancePopupWindow.isShowing()) {
            distancePopupWindow.dismiss();
            return false;
        } else if (oilTypePopupWindow != null && oilTypePopupWindow.isShowing()) {
            oilTypePopupWindow.dismiss();
            return false;
        } else if (screenPopupWindow != null && screenPopupWindow.isShowing()) {
            screenPopupWindow.dismiss();
            return false;
        } else if (mapPopupWindow != null && mapPopupWindow.isShowing()) {
            mapPopupWindow.dismiss();
            return false;
        }
        return true;
    }

    /**
     * Handles the map-app choice using mapDto, which showMapWindow fills just before the popup
     * opens, so the start point is the last located position.
     */
    private OnOperationListener onOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View v) {
            if (v.getId() == R.id.tv_map_gaode) {//高德地图
                AMapUtil.openGaoDeNavi(mContext, mapDto.getFromLatitude(), mapDto.getFromLongitude(), mapDto.getFromAddress(),
                        mapDto.getToLatitude(), mapDto.getToLongitude(), mapDto.getToAddress());
            } else if (v.getId() == R.id.tv_map_baidu) {//百度地图
                AMapUtil.openBaiDuNavi(mContext, mapDto.getFromLatitude(), mapDto.getFromLongitude(), mapDto.getFromAddress(),
                        mapDto.getToLatitude(), mapDto.getToLongitude(), mapDto.getToAddress());
            }
        }
    };

    /**
     * 油站网点筛选数据
     */
    private String[] arr_gasStationType;//网点类型
    /**
     * The first entry means no distance limit and maps to a null distance; every other entry must
     * contain "km" after the number, because onDetermine parses the text before it.
     */
    private String[] arr_oilDistance;
    private String[] arr_sortOrder;//排序
    /**
     * Index 0 is distance, 1 fuel type, 2 sort and 3 brand; these titles are both popup subtitles
     * and the keys that onDetermine receives.
     */
    private String[] arr_oilScreenTitle;//title

    private CommonPopupWindow.OnDetermineListener onDetermineListener = new CommonPopupWindow.OnDetermineListener() {

        @Override
        public void onDismiss() {
            setSelected();
        }

        // A station-type pick applies at once: it resets to page 1, relabels the tab and queries
        // again.
        @Override
        public void onGasStationType(Integer type, String content) {
            mCurrentPage = 1;
            tv_gas_station_type.setSelected(false);
            tv_gas_station_type.setText(content);
            mGasStationType = type;
            queryOilList();
        }

        @Override
        public void onDetermine(Map<String, String> paramsMap) {
            // Any changed filter restarts paging from page 1; with no changes nothing is queried
            // again.
            if (paramsMap.size() != 0) {//有参数变更
                mCurrentPage = 1;
            }

            setSelected();
            Iterator<Map.Entry<String, String>> iterator = paramsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Keys are matched against the screen titles, so each entry updates only the
                // filter field its title names.
                if (entry.getKey().equals(arr_oilScreenTitle[0])) {//距离
                    tv_oil_distance.setText(entry.getValue());
                    // For example, "20km" becomes 20, while the first option clears the distance
                    // to null.
                    if (entry.getValue().equals(arr_oilDistance[0])) {
                        mDistance = null;
                    } else {
                        mDistance = Integer.valueOf(entry.getValue().substring(0, entry.getValue().indexOf("km")));
                    }
                } else if (entry.getKey().equals(arr_oilScreenTitle[1])) {//油品类型
                    mOilType = entry.getValue();
                    tv_oil_type.setText(mOilType);
                } else if (entry.getKey().equals(arr_oilScreenTitle[2])) {//排序
                    tv_screen.setSelected(false);
                    if (entry.getValue().equals(arr_sortOrder[0])) {
                        mSort = 0;
                    } else if (entry.getValue().equals(arr_sortOrder[1])) {
                        mSort = 1;
                    }
                } else if (entry.getKey().equals(arr_oilScreenTitle[3])) {//品牌
                    // Looks up the chosen name in oilBrandMap by a linear scan; a name not in the
                    // map leaves mOilBrand unchanged.
                    for (Map.Entry<String, String> brandMap : oilBrandMap.entrySet()) {
                        String key = brandMap.getKey();
                        String value = brandMap.getValue();
                        if (entry.getValue().equals(key)) {
                            mOilBrand = value;
                            break;
                        }
                    }
                }
            }
            if (paramsMap.size() != 0) {
                queryOilList();
            }
        }
    };

    /**
     * 点击事件
     */
    private BaseRvAdapter.ItemClickListener mItemClickListener = new BaseRvAdapter.ItemClickListener() {
        // Both adapters share this listener; only a click on rl_oil_card comes from the card
        // picker, and its position indexes mOilCardList.
        @Override
        public void onItemClick(View view, int position) {
            if (view.getId() == R.id.rl_oil_card) {//选择默认油卡
                mDefaultOilCard = mOilCardList.get(position);
                MyLog.e("mDefaultOilCard===" + mDefaultOilCard.toString());

                // An empty or zero balance shows a toast and returns before any flag or header
                // changes, so the picker stays open.
                if (TextUtils.isEmpty(mDefaultOilCard.getBalance()) || Double.valueOf(mDefaultOilCard.getBalance()) == 0) {
                    ToastUtils.show(mContext, "暂无可用油费，请联系企业充值");
                    return;
                }

                isHaveDefaultOilCard = true;
                isSwitchOilCard = false;
                rl_oil_card.setVisibility(View.GONE);

                ll_default_oil_card_balance.setVisibility(View.VISIBLE);
                tv_default_oil_card.setText(mDefaultOilCard.getAgentName());
                tv_default_oil_card_balance.setText(mDefaultOilCard.getBalance());
                //查询油站
                List<OilCard> oilCardList = mDefaultOilCard.getList();
                // Stations are queried only when the card has account entries, but the pick is
                // saved to preferences either way.
                if (oilCardList != null && !oilCardList.isEmpty()) {
                    OilCard oilCard = oilCardList.get(0);
                    acctBalanceId = oilCard.getAcctBalanceId();
                    mCurrentPage = 1;
                    queryOilList();
                }
                CommonHelper.getSPManager(mContext).writeToPreferences("oilCard", Serializer.getInstance().serialize(mDefaultOilCard));
            }
        }

        @Override
        public void onItemSubViewClick(View view, int position) {
            // Here position indexes mList; cards tagged 2 first need a vehicle, whose pick
            // continues in onSelectOperationListener, while cards tagged 3 go straight to
            // oilFilling.
            if (view.getId() == R.id.btn_oil) {//加油
                mOil = mList.get(position);
                if (mDefaultOilCard.getOilType() == 2) {
                    mPresenter.queryVehicleList(QUERY_VEHICLE_LIST);
                } else if (mDefaultOilCard.getOilType() == 3) {
                    oilFilling(mDefaultOilCard);
                }
            } else if (view.getId() == R.id.tv_navigation) {//导航
                // The station's coordinates are stored as strings and parsed here before the map
                // popup opens.
                showMapWindow(Double.valueOf(mList.get(position).getLatitude()), Double.valueOf(mList.get(position).getLongitude()),
                        mList.get(position).getAddressFull());
            } else if (view.getId() == R.id.tv_load_more) {
                // mCurrentPage is not changed, so the footer tap requests the same page again
                // after a failure.
                adapter.setLoadState(0);
                queryOilList();
            }
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }
    };

    /**
     * One instance is reused and overwritten on every navigation tap.
     */
    private OilRouteRequestDto mapDto = new OilRouteRequestDto();

    private void showMapWindow(Double toLatitude, Double toLongitude, String toAddress) {
        mapDto.setFromLatitude(mLatitude);
        mapDto.setFromLongitude(mLongitude);
        mapDto.setFromAddress(str_my_position);
        mapDto.setToLatitude(toLatitude);
        mapDto.setToLongitude(toLongitude);
        mapDto.setToAddress(toAddress);
        mapPopupWindow.showAtLocation(tv_gas_station_type, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Takes a single fix and then stops; the list refreshes only if a default card is already
     * known, otherwise the card flow triggers the query.
     */
    private LocationClientUtils.LocationListener mLocationListener = new LocationClientUtils.LocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            mLatitude = aMapLocation.getLatitude();
            mLongitude = aMapLocation.getLongitude();

            mLocationClientUtils.stopLocation();//停止定位
            if (mDefaultOilCard != null) {//已选择油卡
                swipeRefresh.autoRefresh();
            }
        }
    };

    /**
     * 为车加油或为司机加油
     */
    private void oilFilling(OilDriverCard oilDriverCard) {
        // Picks the target page from the station's channel and refueling mode: channel "1" or "4"
        // goes to OilInfoActivity and "5" to OilFillingActivity; channel "3" goes to info only
        // when the mode equals "2", and channel "2" when the mode contains "2", otherwise to
        // filling. Any other channel leaves path empty.
        if (mOil != null) {
            //根据油站渠道和加油方式选择页面
            String indentSourceType = mOil.getChannel();

            String path = "";
            if ("1".equals(indentSourceType) || "4".equals(indentSourceType)) {
                path = "/oil/OilInfoActivity";
            } else if ("5".equals(indentSourceType)) {
                path = "/oil/OilFillingActivity";
            } else {
                if ("3".equals(indentSourceType)) {
                    if ("2".equals(mOil.getRefuelingMode())) {
                        path = "/oil/OilInfoActivity";
                    } else {
                        path = "/oil/OilFillingActivity";
                    }
                } else if ("2".equals(indentSourceType)) {
                    if (mOil.getRefuelingMode().contains("2")) {
                        path = "/oil/OilInfoActivity";
                    } else {
                        path = "/oil/OilFillingActivity";
                    }
                }
            }
            ARouter.getInstance().build(path)
                    .withObject("oilCard", oilDriverCard)
                    .withObject("oil", mOil)
                    .navigation();
        }
    }

    /**
     * Operation 0 opens the add-vehicle page with request code 2; operation 1 copies the chosen
     * car's ids and number onto the default card before routing, and does nothing when the vehicle
     * has no DriverCar.
     */
    private SelectPopupWindow.OnOperationListener onSelectOperationListener = new SelectPopupWindow.OnOperationListener() {

        @Override
        public void onOperation(int position, int operation) {
            if (operation == 0) {
                ARouter.getInstance().build("/mine/PlateNumberActivity")
                        .withBoolean("isSimpleAddVehicle", true)
                        .navigation(mContext, 2);
            } else if (operation == 1) {
                VehicleListResponseDto.VehicleListResponseBodyDto body = vehicleList.get(position);
                VehicleListResponseDto.VehicleListResponseBodyDto.DriverCar driverCar = body.getDriverCarDomain();
                if (driverCar != null) {
                    mDefaultOilCard.setAgentCarId(driverCar.getAgentCarId());
                    mDefaultOilCard.setCarId(driverCar.getCarId());
                    mDefaultOilCard.setCarNumber(driverCar.getCarNumber());
                    oilFilling(mDefaultOilCard);
                }
            }
        }
    };

    /**
     * Reads every filter field and the current search text at call time, so callers set page and
     * filters before calling.
     */
    private void queryOilList() {
        mPresenter.queryOilList(mCurrentPage, mLatitude, mLongitude, mGasStationType, mDistance, mOilType, mSort, mOilBrand,
                et_search.getText().toString(), acctBalanceId, QUERY_OIL_LIST);
    }

    /**
     * The stored orderBy field and showDialog are both passed on; showDialog is true when the user
     * wants the full list, and false when the fetch only refreshes the balance and count.
     */
    private void queryOilCardList(boolean showDialog) {
        mPresenter.queryOilCardList(this.orderBy, showDialog, QUERY_OIL_CARD_LIST);
    }

    /**
     * When shown, hidden is false here, so selectOilCard may query stations if the list is still
     * empty; the status-bar colour follows visibility.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;

        if (!this.hidden) {//主界面切换到此界面时才加载
            selectOilCard(hidden);
            ((BaseActivity) mContext).setStatusBarColor(R.color.color_main);
        } else {
            ((BaseActivity) mContext).setStatusBarColor(R.color.white);
        }
    }

    /**
     * Passing true keeps resume from querying stations; it only reloads the stored card and
     * refreshes the card list.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!this.hidden) {//主界面也要加载
            selectOilCard(true);
        }
    }

    /**
     * When a default card is stored, it restores the header and acctBalanceId and queries stations
     * only if the list is empty and skipOilListQuery is false. With no stored card, the full card
     * list opens for the user to choose.
     */
    private void selectOilCard(boolean skipOilListQuery) {
        //选择默认油卡
        String json = (String) CommonHelper.getSPManager(mContext).getFromPreferences("oilCard");
        if (!TextUtils.isEmpty(json)) {
            // The stored JSON is deserialized again on every call, replacing the in-memory
            // default.
            mDefaultOilCard = Serializer.getInstance().deserialize(json, OilDriverCard.class);
            isHaveDefaultOilCard = true;
            List<OilCard> list = mDefaultOilCard.getList();
            ll_default_oil_card_balance.setVisibility(View.VISIBLE);
            tv_default_oil_card.setText(mDefaultOilCard.getAgentName());
            tv_default_oil_card_balance.setText(mDefaultOilCard.getBalance());
            if (list != null && !list.isEmpty()) {
                acctBalanceId = list.get(0).getAcctBalanceId();
                if ((mList == null || mList.isEmpty()) && !skipOilListQuery) {
                    queryOilList();
                }
            }
            // False asks only for a refresh, after which showOilCardList updates the default card
            // from the matching entry.
            queryOilCardList(false);//请求所有油卡数量
        } else {//还没有选择默认油卡，需要重新加载数据
            queryOilCardList(true);
        }
    }

    /**
     * Clears the tab highlights and reports dismiss's result: false when a popup was closed, true
     * when none was open.
     */
    public boolean onBackPressed() {
        setSelected();
        return dismiss();
    }

    /**
     * Removing pending messages keeps the delayed failure message from reaching the adapter after
     * the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (null != mHandler) {
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }

    /**
     * Static, holding the fragment only weakly; it handles only what 0, which sets the station
     * adapter's load state to 2.
     */
    private static class OilHandler extends Handler {
        private WeakReference<OilFragment> weakReference;

        OilHandler(WeakReference<OilFragment> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            OilFragment fragment = weakReference.get();
            // Skips the update if the fragment was collected or is being removed.
            if (fragment == null || fragment.isRemoving()) {
                return;
            }
            if (msg.what == 0) {
                fragment.adapter.setLoadState(2);
            }
        }
    }
}
