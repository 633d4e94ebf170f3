/*
 * initData loads the saved oil card, builds the distance chips and sends queryRoute. The reply
 * builds one row per route and clicks the first, which sets mStrategy and sends queryOilRouteList.
 * Changing distance or route resends that query with the current mDistance and mStrategy, and each
 * reply replaces mList, which the adapter shows and item clicks index into. Replies are told apart
 * by thread id, and failures are ignored. The station stored in mOil on a popup tap is what the
 * map and vehicle callbacks act on later.
 */
package com.module.oil.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.Address;
import com.module.common.bean.BaseBean;
import com.module.common.bean.Oil;
import com.module.common.bean.OilCard;
import com.module.common.bean.OilDriverCard;
import com.module.common.bean.OilRouteResponseDto;
import com.module.common.bean.RouteInfoResponseDto;
import com.module.common.bean.VehicleListResponseDto;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnOperationListener;
import com.module.common.net.Serializer;
import com.module.common.utils.AMapUtil;
import com.module.common.utils.ToastUtils;
import com.module.common.widget.SpacesItemDecoration;
import com.module.oil.R;
import com.module.oil.contract.OilContract;
import com.module.oil.presenter.OilPresenterImpl;
import com.module.oil.ui.adapter.RouteOilAdapter;
import com.module.oil.widget.MapPopupWindow;
import com.module.oil.widget.OilPopupWindow;
import com.module.oil.widget.SelectPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线规划: the route choices between the two addresses (queryRoute), then the stations along the
 * chosen one (queryOilRouteList) within the chosen distance of the route. A station opens
 * OilPopupWindow: refuel goes the way of the oil tab (vehicle, then the payment screen of the
 * station's channel), navigate opens the map apps from the start address. A list; no map is drawn.
 */
@Route(path = "/oil/RoutePlanningActivity")
public class RoutePlanningActivity extends AbsActivity<OilContract.IPresenter> implements OilContract.IView {

    /**
     * Filled from the Intent by the inject call in initData; both must be non-null for any query
     * to go out.
     */
    @Autowired(name = "startAddress")
    Address startAddress;
    @Autowired(name = "endAddress")
    Address endAddress;

    private TextView tv_route;
    private LinearLayout ll_distance;
    private LinearLayout ll_strategy;
    private RecyclerView recyclerView;

    private RouteOilAdapter adapter;
    private OilPopupWindow oilPopupWindow;
    private MapPopupWindow mapPopupWindow;
    private SelectPopupWindow selectVehiclePopupWindow;

    private String[] arr_oilDistance;
    private Integer mDistance;//沿途距离，单位km，null 不限
    /**
     * Null until a route row is clicked; queryOilRouteList does nothing while it is null.
     */
    private Integer mStrategy;//所选路线
    /**
     * First balance id of the saved card, sent with both queries; null when no card is saved or
     * its list is empty.
     */
    private String acctBalanceId;
    private OilDriverCard mDefaultOilCard;
    private Oil mOil;
    /**
     * Replaced, not cleared, on each station reply; item positions index into it, so it has to be
     * the list the adapter holds.
     */
    private List<Oil> mList = new ArrayList<>();
    private List<VehicleListResponseDto.VehicleListResponseBodyDto> vehicleList = new ArrayList<>();

    private final String QUERY_ROUTE = "QUERY_ROUTE";
    private final String QUERY_OIL_ROUTE_LIST = "QUERY_OIL_ROUTE_LIST";
    private final String QUERY_VEHICLE_LIST = "QUERY_VEHICLE_LIST";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route_planning;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_route_planning);
        tv_route = (TextView) findViewById(R.id.tv_route);
        ll_distance = (LinearLayout) findViewById(R.id.ll_distance);
        ll_strategy = (LinearLayout) findViewById(R.id.ll_strategy);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    @Override
    protected void initData() {
        // Must run before the addresses are read below; it fills the @Autowired fields through the
        // injector class.
        ARouter.getInstance().inject(this);
        mPresenter = new OilPresenterImpl<>(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(2));
        adapter = new RouteOilAdapter(mContext);
        adapter.setItemClickListener(mItemClickListener);
        recyclerView.setAdapter(adapter);

        oilPopupWindow = new OilPopupWindow(mContext, onOilClickListener);
        mapPopupWindow = new MapPopupWindow(mContext, onMapOperationListener);
        selectVehiclePopupWindow = new SelectPopupWindow(mContext);
        selectVehiclePopupWindow.setOnOperationListener(onSelectOperationListener);

        //默认油卡（加油页已选择）
        String json = (String) CommonHelper.getSPManager(mContext).getFromPreferences("oilCard");
        // Without a saved card, mDefaultOilCard stays null and refuelling shows only a hint.
        if (!TextUtils.isEmpty(json)) {
            mDefaultOilCard = Serializer.getInstance().deserialize(json, OilDriverCard.class);
            List<OilCard> list = mDefaultOilCard.getList();
            if (list != null && !list.isEmpty()) {
                acctBalanceId = list.get(0).getAcctBalanceId();
            }
        }

        //沿途距离：不限 / 5km / 10km ...
        arr_oilDistance = getResources().getStringArray(R.array.oilDistance);
        for (int i = 0; i < arr_oilDistance.length; i++) {
            final int index = i;
            TextView chip = (TextView) getLayoutInflater().inflate(R.layout.item_route_strategy, ll_distance, false);
            // Zero width with weight 1 shares the row equally among the chips; the height comes
            // from the inflated params, which exist because inflate was given the parent.
            chip.setLayoutParams(new LinearLayout.LayoutParams(0, chip.getLayoutParams().height, 1));
            chip.setGravity(Gravity.CENTER);
            chip.setText(arr_oilDistance[i]);
            // The first chip starts selected, matching mDistance's initial null.
            chip.setSelected(i == 0);
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(ll_distance, index);
                    String s = arr_oilDistance[index];
                    // The number before "km" is parsed, e.g. "10km" gives 10, and index 0 sends
                    // null for no limit. Every other entry must have digits followed by km, or
                    // indexOf gives -1 and substring throws.
                    mDistance = index == 0 ? null : Integer.valueOf(s.substring(0, s.indexOf("km")));
                    queryOilRouteList();
                }
            });
            ll_distance.addView(chip);
        }

        // Without both addresses nothing is queried and the screen stays empty; the first query
        // goes out with the default null distance.
        if (startAddress != null && endAddress != null) {
            tv_route.setText(startAddress.getAddress() + " → " + endAddress.getAddress());
            mPresenter.queryRoute(startAddress.getLatitude(), startAddress.getLongitude(), endAddress.getLatitude(),
                    endAddress.getLongitude(), null, mDistance, null, null, acctBalanceId, QUERY_ROUTE);
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_ROUTE:
                setRoutes((RouteInfoResponseDto) baseBean.getData());
                break;
            case QUERY_OIL_ROUTE_LIST:
                OilRouteResponseDto responseDto = (OilRouteResponseDto) baseBean.getData();
                // A null reply or a null list gives an empty list, so the adapter and item clicks
                // see no old stations.
                mList = responseDto == null || responseDto.getData() == null ? new ArrayList<Oil>() : responseDto.getData();
                adapter.setData(mList);
                break;
            case QUERY_VEHICLE_LIST:
                // Cleared first so a repeated tap does not append the vehicles twice.
                vehicleList.clear();
                VehicleListResponseDto vehicleListResponseDto = (VehicleListResponseDto) baseBean.getData();
                if (vehicleListResponseDto != null && vehicleListResponseDto.getData() != null) {
                    vehicleList.addAll(vehicleListResponseDto.getData());
                }
                selectVehiclePopupWindow.setData(vehicleList);
                selectVehiclePopupWindow.showAtLocation(recyclerView, Gravity.CENTER, 0, 0);
                break;
            default:
                break;
        }
    }

    /**
     * A failed reply leaves the previous rows and list as they were.
     */
    @Override
    public void onFailure(BaseBean baseBean) {
    }

    /**
     * One row per route choice; the first one is chosen and its stations are queried.
     */
    private void setRoutes(RouteInfoResponseDto responseDto) {
        // Old rows go first, so an empty or null reply leaves no route rows and sends no station
        // query.
        ll_strategy.removeAllViews();
        if (responseDto == null || responseDto.getData() == null || responseDto.getData().isEmpty()) {
            return;
        }
        final List<RouteInfoResponseDto.ResponseBodyDto> routes = responseDto.getData();
        for (int i = 0; i < routes.size(); i++) {
            final int index = i;
            RouteInfoResponseDto.ResponseBodyDto route = routes.get(i);
            TextView item = (TextView) getLayoutInflater().inflate(R.layout.item_route_strategy, ll_strategy, false);
            // The server gives metres and seconds.
            double km = route.getDistance() == null ? 0 : route.getDistance() / 1000;
            // Metres to km and seconds to whole minutes: 750 s gives 12 min, and a null value
            // shows as 0.
            int minutes = route.getDuration() == null ? 0 : route.getDuration() / 60;
            item.setText(getString(R.string.label_route_item, route.getStrategyName(), km, minutes));
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(ll_strategy, index);
                    mStrategy = routes.get(index).getStrategy();
                    queryOilRouteList();
                }
            });
            ll_strategy.addView(item);
        }
        // performClick runs the row's listener, so the first route is selected and its stations
        // are queried without a tap; the list is known to be non-empty here.
        ll_strategy.getChildAt(0).performClick();
    }

    /**
     * Only the given child is selected, so each row of chips acts as a single choice.
     */
    private void select(LinearLayout group, int index) {
        for (int i = 0; i < group.getChildCount(); i++) {
            group.getChildAt(i).setSelected(i == index);
        }
    }

    private void queryOilRouteList() {
        if (mStrategy == null) {//路线未返回
            return;
        }
        // Sends the same endpoints and card as queryRoute, plus the chosen route and distance.
        mPresenter.queryOilRouteList(startAddress.getLatitude(), startAddress.getLongitude(), endAddress.getLatitude(),
                endAddress.getLongitude(), null, mDistance, mStrategy, null, null, acctBalanceId, QUERY_OIL_ROUTE_LIST);
    }

    private BaseRvAdapter.ItemClickListener mItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            // Indexes mList, the list the adapter was given, so positions match the shown rows.
            oilPopupWindow.setData(mList.get(position));
            oilPopupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
        }

        @Override
        public void onItemLongClick(View view, int position) {
        }

        @Override
        public void onItemSubViewClick(View view, int position) {
        }
    };

    private OilPopupWindow.OnClickListener onOilClickListener = new OilPopupWindow.OnClickListener() {
        @Override
        public void onClick(View view, Oil oil) {
            // The tapped station is kept in mOil because the map and vehicle popups act on it
            // after this popup closes.
            oilPopupWindow.dismiss();
            mOil = oil;
            if (view.getId() == R.id.btn_oil) {//加油
                // No saved card only shows a hint; type 2 fetches the vehicle list first, type 3
                // goes straight to payment, and any other type does nothing.
                if (mDefaultOilCard == null) {
                    ToastUtils.show(mContext, R.string.label_no_default_card);
                } else if (mDefaultOilCard.getOilType() == 2) {
                    mPresenter.queryVehicleList(QUERY_VEHICLE_LIST);
                } else if (mDefaultOilCard.getOilType() == 3) {
                    oilFilling(mDefaultOilCard);
                }
            } else if (view.getId() == R.id.tv_navigation) {//导航
                mapPopupWindow.showAtLocation(recyclerView, Gravity.BOTTOM, 0, 0);
            }
        }
    };

    private OnOperationListener onMapOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View v) {
            // The station's coordinates arrive as strings and are parsed here; both map apps start
            // from the route's start address, not the device location.
            double toLatitude = Double.valueOf(mOil.getLatitude());
            double toLongitude = Double.valueOf(mOil.getLongitude());
            if (v.getId() == R.id.tv_map_gaode) {//高德地图
                AMapUtil.openGaoDeNavi(mContext, startAddress.getLatitude(), startAddress.getLongitude(), startAddress.getAddress(),
                        toLatitude, toLongitude, mOil.getAddressFull());
            } else if (v.getId() == R.id.tv_map_baidu) {//百度地图
                AMapUtil.openBaiDuNavi(mContext, startAddress.getLatitude(), startAddress.getLongitude(), startAddress.getAddress(),
                        toLatitude, toLongitude, mOil.getAddressFull());
            }
        }
    };

    private SelectPopupWindow.OnOperationListener onSelectOperationListener = new SelectPopupWindow.OnOperationListener() {
        @Override
        public void onOperation(int position, int operation) {
            // Operation 0 opens the add-vehicle screen; operation 1 copies the picked vehicle's
            // car into the saved card before opening payment.
            if (operation == 0) {
                ARouter.getInstance().build("/mine/PlateNumberActivity")
                        .withBoolean("isSimpleAddVehicle", true)
                        .navigation(mContext);
            } else if (operation == 1) {
                VehicleListResponseDto.VehicleListResponseBodyDto.DriverCar driverCar = vehicleList.get(position).getDriverCarDomain();
                // A vehicle without a car record does nothing.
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
     * The payment screen by the station's channel and refuelling mode, as on the oil tab.
     */
    private void oilFilling(OilDriverCard oilDriverCard) {
        String channel = mOil.getChannel();
        // A null mode becomes empty so the contains check below cannot throw.
        String mode = mOil.getRefuelingMode() == null ? "" : mOil.getRefuelingMode();
        String path;
        // Channels 1 and 4 always go to OilInfoActivity, as do channel 3 with a mode of exactly 2
        // and channel 2 with any mode containing 2. Every other case, a null channel included,
        // goes to OilFillingActivity. For example, mode "1,2" gives OilInfoActivity on channel 2
        // but OilFillingActivity on channel 3.
        if ("1".equals(channel) || "4".equals(channel) || ("3".equals(channel) && "2".equals(mode))
                || ("2".equals(channel) && mode.contains("2"))) {
            path = "/oil/OilInfoActivity";
        } else {
            path = "/oil/OilFillingActivity";
        }
        // Card and station go as objects through withObject, which relies on ARouter's
        // SerializationService.
        ARouter.getInstance().build(path)
                .withObject("oilCard", oilDriverCard)
                .withObject("oil", mOil)
                .navigation(mContext);
    }
}
