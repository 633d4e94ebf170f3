/*
 * Shows a paged list of freight offers for the logged-in driver and lets the driver filter it by
 * loading and unloading region, saved lines, loading date, vehicle type and vehicle length, and
 * sort it by one of three query types. Every filter change writes into fields such as fromAdcodes,
 * toAdcodes, carTypes and the shared goodsRequestDto, resets mCurrentPage to 1 and calls
 * queryGoodsList, which copies those fields into the request. Presenter responses come back
 * through onSuccess and onFailure, told apart by the thread-id strings. They fill the adapter, the
 * region tree, the vehicle dictionaries and the saved lines. Paging runs through the scroll
 * listener and the adapter's load-more footer. When the main result is empty, the advised list is
 * shown instead and is followed on later pages.
 */
package com.solvibex.tms.driver.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.BaseFragment;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.DictDetail;
import com.module.common.bean.DriverGoodsBean;
import com.module.common.bean.DriverLinesAddress;
import com.module.common.bean.DriverLinesRequestDto;
import com.module.common.bean.DriverLinesResponseDto;
import com.module.common.bean.GoodsRequestDto;
import com.module.common.bean.GoodsResponseDto;
import com.module.common.bean.ItemBaseBean;
import com.module.common.bean.ItemBean;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.RegionDomain;
import com.module.common.bean.RegionResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.bean.VehicleTypeAndLengthResponseDto;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnScrollListener;
import com.module.common.utils.LocationClientUtils;
import com.module.common.utils.MessageEvent;
import com.module.common.utils.Utils;
import com.module.common.widget.AddressCityPoP;
import com.module.common.widget.AutoSwipeRefreshLayout;
import com.module.common.widget.ListPopupWindow;
import com.module.common.widget.PopupRecommend;
import com.module.common.widget.SpacesItemDecoration;
import com.module.mine.contract.VehicleInfoContract;
import com.module.mine.presenter.VehicleInfoPresenterImpl;
import com.solvibex.tms.driver.R;
import com.solvibex.tms.driver.contract.GoodsContract;
import com.solvibex.tms.driver.presenter.GoodsPresenterImpl;
import com.solvibex.tms.driver.ui.adapter.GoodsSourceAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 货源
 */
@Route(path = "/app/GoodsFragment")
public class GoodsFragment extends BaseFragment<GoodsContract.IPresenter> implements GoodsContract.IView, VehicleInfoContract.IView, View.OnClickListener {

    /**
     * Page number sent with the next goods query. It is set back to 1 by every filter change or
     * refresh, raised by load-more, and lowered again when a later page fails.
     */
    private Integer mCurrentPage = 1;
    private LinearLayout ll_other_line;
    private TextView tv_lines, tv_from, tv_to, tv_screen, tv_recommend;
    private PopupWindow popupRecommend;
    private AutoSwipeRefreshLayout swipeRefresh;
    private RecyclerView recyclerView;
    private GoodsSourceAdapter adapter;
    private ListPopupWindow linesPopupWindow, screenPopupWindow;
    private UserInfo userInfo;
    private Boolean isUpdateLine = true;
    /**
     * A single request object is reused for every goods query, so queryType and loadingTime set by
     * the popups carry over to later pages and queries until they are changed.
     */
    private GoodsRequestDto goodsRequestDto = new GoodsRequestDto();
    /**
     * Thread ids passed to each presenter call and matched in onSuccess and onFailure to tell the
     * responses apart.
     */
    private final String QUERY_DRIVER_LINES_LIST = "QUERY_DRIVER_LINES_LIST", QUERY_GOODS_LIST = "QUERY_GOODS_LIST", GET_VEHICLE_TYPE = "GET_VEHICLE_TYPE", GET_REGION = "GET_REGION";
    private List<DictDetail> vehicleTypes, vehicleLengths;
    private List<ItemBaseBean<List<ItemBean>>> driverLines;
    protected VehicleInfoContract.IPresenter vehiclePresenter;
    /**
     * Filter groups for the screen popup, built once in showScreenPopup after the vehicle
     * dictionaries arrive.
     */
    private List<ItemBaseBean<List<ItemBean>>> screenList = new ArrayList<>();
    /**
     * Region tree from GET_REGION. The field is replaced on each response, so cityPoP is handed
     * the current list every time it opens.
     */
    private List<RegionDomain> regionList = new ArrayList<>();
    private List<String> fromAdcodes = new ArrayList<>(); //装adcodes
    private List<String> toAdcodes = new ArrayList<>(); //卸adcodes
    private List<String> carTypes = new ArrayList<>(); //车型
    private List<String> carLengths = new ArrayList<>(); //车长
    private List<String> loadTimes = new ArrayList<>(); //装货时间
    /**
     * Loading-date choices built in initData.
     */
    private List<DictDetail> times = new ArrayList<>();
    /**
     * fromTo is "F" or "T" and tells the region picker callback which side it fills. isAdvise is
     * "N" or "Y" and records whether page 1 fell back to the advised list.
     */
    private String fromTo, isAdvise;
    private AddressCityPoP cityPoP;
    /**
     * Maps each queryType value to its label. The keys are sent as the query type, and the labels
     * are compared with the tv_recommend text to find the current mode.
     */
    private Map<String, String> recommendMap = new HashMap<>();


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods;
    }

    @Override
    protected void initView(View view) {
        ll_other_line = view.findViewById(R.id.ll_other_line);
        tv_lines = view.findViewById(R.id.tv_lines);
        tv_lines.setOnClickListener(this);
        tv_from = view.findViewById(R.id.tv_from);
        tv_from.setOnClickListener(this);
        tv_to = view.findViewById(R.id.tv_to);
        tv_to.setOnClickListener(this);
        tv_recommend = view.findViewById(R.id.tv_recommend);
        tv_recommend.setOnClickListener(this);
        tv_screen = view.findViewById(R.id.tv_screen);
        tv_screen.setOnClickListener(this);
        swipeRefresh = view.findViewById(R.id.swipeRefresh);
        recyclerView = view.findViewById(R.id.recyclerView);
        // One listener serves both pull-to-refresh (page 1) and scroll-to-bottom load-more (next
        // page).
        swipeRefresh.setOnRefreshListener(onScrollListener);
        recyclerView.addOnScrollListener(onScrollListener);
    }

    @Override
    protected void initData() {
        // Paired with the unregister in onDestroyView, so onMessage receives events between these
        // two calls.
        EventBus.getDefault().register(this);
        recommendMap.put("matching", "智能推荐");
        recommendMap.put("distance", "距离优先");
        recommendMap.put("time", "时间优先");
        tv_recommend.setText(recommendMap.get("matching"));
        goodsRequestDto.setQueryType("matching");
        // With a known location, the loading filter starts at the current district's adCode.
        // Without one, fromAdcodes stays empty and the label reads nationwide.
        if (LocationClientUtils.mapLocation != null) {
            tv_from.setText("装:" + LocationClientUtils.mapLocation.getDistrict());
            fromAdcodes.clear();
            fromAdcodes.add(LocationClientUtils.mapLocation.getAdCode());
        } else {
            tv_from.setText("装:全国");
        }
        // Each choice sets the query type and the label, closes the popup and reloads from page 1.
        popupRecommend = new PopupRecommend(mContext, new PopupRecommend.RecommendListener() {
            @Override
            public void onDismiss() {
                tv_recommend.setSelected(false);
            }

            @Override
            public void matching() {
                // Intelligent matching pulls the loading filter back to the current location when
                // one is known, replacing any region the user picked.
                tv_recommend.setText(recommendMap.get("matching"));
                goodsRequestDto.setQueryType("matching");
                if (LocationClientUtils.mapLocation != null) {
                    tv_from.setText("装:" + LocationClientUtils.mapLocation.getDistrict());
                    fromAdcodes.clear();
                    fromAdcodes.add(LocationClientUtils.mapLocation.getAdCode());
                }
                tv_recommend.setSelected(false);
                popupRecommend.dismiss();
                mCurrentPage = 1;
                queryGoodsList();
            }

            @Override
            public void distance() {
                // Distance sorting needs an origin. If the filter is still nationwide and a
                // location exists, the current district is used; a region the user picked is kept.
                if (LocationClientUtils.mapLocation != null && tv_from.getText().equals("装:全国")) {
                    tv_from.setText("装:" + LocationClientUtils.mapLocation.getDistrict());
                    fromAdcodes.clear();
                    fromAdcodes.add(LocationClientUtils.mapLocation.getAdCode());
                }
                tv_recommend.setText(recommendMap.get("distance"));
                goodsRequestDto.setQueryType("distance");
                tv_recommend.setSelected(false);
                popupRecommend.dismiss();
                mCurrentPage = 1;
                queryGoodsList();
            }

            @Override
            public void time() {
                // Time sorting leaves the loading filter as it is.
                tv_recommend.setText(recommendMap.get("time"));
                goodsRequestDto.setQueryType("time");
                tv_recommend.setSelected(false);
                popupRecommend.dismiss();
                mCurrentPage = 1;
                queryGoodsList();
            }
        });

        // Both list popups start empty. The saved lines arrive with QUERY_DRIVER_LINES_LIST, and
        // the screen groups are set when the screen popup opens. Both share onDetermineListener,
        // which tells the groups apart by subtitle.
        linesPopupWindow = new ListPopupWindow(mContext, R.layout.popup_list, onDetermineListener);
        linesPopupWindow.setView(null);
        screenPopupWindow = new ListPopupWindow(mContext, R.layout.popup_common, onDetermineListener);
        screenPopupWindow.setView(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(20));
        adapter = new GoodsSourceAdapter(mContext);
        adapter.setItemClickListener(mItemClickListener);
        recyclerView.setAdapter(adapter);

        mPresenter = new GoodsPresenterImpl<>(this);
        vehiclePresenter = new VehicleInfoPresenterImpl<>(this);
        // Vehicle types and lengths load in the background, and the screen popup cannot offer
        // those groups until this response lands.
        vehiclePresenter.getVehicleType(GET_VEHICLE_TYPE);
        // userInfo has to be set before queryDriverLinesList runs, because that method reads the
        // driver id from it.
        LoginResponseDto loginResponseDto = CommonHelper.getSPManager(mContext).getUserInfo();
        if (loginResponseDto != null) {
            userInfo = loginResponseDto.getUserInfo();
        }
        queryDriverLinesList();
        queryGoodsList();
        mPresenter.queryRegionListAll(new GoodsRequestDto(), true, GET_REGION);

        // Each date option shows a label and carries Utils.getHistoryDate(n) + " 00:00:00" as its
        // code, with n being 0, 1 or 2. The chosen code becomes the request's loadingTime.
        DictDetail dictToday = new DictDetail();
        dictToday.setDictDetailName("今天");
        dictToday.setDictDetailCode(Utils.getHistoryDate(0) + " 00:00:00");
        DictDetail dictTomorrow = new DictDetail();
        dictTomorrow.setDictDetailName("明天");
        dictTomorrow.setDictDetailCode(Utils.getHistoryDate(1) + " 00:00:00");
        DictDetail dictAfterTomorrow = new DictDetail();
        dictAfterTomorrow.setDictDetailName("明天以后");
        dictAfterTomorrow.setDictDetailCode(Utils.getHistoryDate(2) + " 00:00:00");
        times.add(dictToday);
        times.add(dictTomorrow);
        times.add(dictAfterTomorrow);

        loadTimes.add(dictToday.getDictDetailName());

        tv_to.setText("卸:全国");

        // One region picker serves both ends. fromTo, set in onClick, decides whether a pick
        // updates the loading filter or the unloading filter.
        cityPoP =
                new AddressCityPoP<RegionDomain>(getActivity(), regionList, new AddressCityPoP.CommonSelectDialogBack() {

                    @Override
                    public void itemClickBack(int type, Object subarea) {
                        RegionDomain regionDomain = (RegionDomain) subarea;

                        // A real region with children drills down instead of being selected. The
                        // list is swapped for the children, preceded by a 不限 entry whose regionId
                        // is -1, whose adCode is the parent's and whose mergerName is the parent's
                        // name. For example, opening a province and tapping 不限 filters by that
                        // province's adCode and shows its name.
                        if (-1L != regionDomain.getRegionId() && null != regionDomain.getChildrenRegion() && regionDomain.getChildrenRegion().size() > 0) {
                            //点击的是省、市字段，调到下级
                            RegionDomain other = new RegionDomain();
                            other.setCnName("不限");
                            other.setRegionId(-1L);
                            other.setAdCode(regionDomain.getAdCode());
                            other.setMergerName(regionDomain.getCnName());
                            cityPoP.setOtherData(other);
                            cityPoP.setOtherSize(1);
                            cityPoP.setDatas(regionDomain.getChildrenRegion());
                        } else {
                            // A regionId of -1 marks either the top-level 全国 entry or a 不限 entry.
                            // The mergerName is shown, and the adCode is added only when it is
                            // non-empty; an entry without an adCode leaves the list empty.
                            if (-1L == regionDomain.getRegionId()) {
                                if ("F".equals(fromTo)) {
                                    tv_from.setText("装:" + regionDomain.getMergerName());
                                    // Picking a specific origin while in intelligent matching
                                    // switches the sort to distance. A label of 装:全国 does not
                                    // trigger the switch.
                                    if (tv_recommend.getText().equals("智能推荐") && !tv_from.getText().equals("装:全国")) {
                                        tv_recommend.setText(recommendMap.get("distance"));
                                        goodsRequestDto.setQueryType("distance");
                                    }
                                    fromAdcodes.clear();
                                    if (!TextUtils.isEmpty(regionDomain.getAdCode()))
                                        fromAdcodes.add(regionDomain.getAdCode());
                                } else if ("T".equals(fromTo)) {
                                    tv_to.setText("卸:" + regionDomain.getMergerName());
                                    toAdcodes.clear();
                                    if (!TextUtils.isEmpty(regionDomain.getAdCode()))
                                        toAdcodes.add(regionDomain.getAdCode());
                                }
                                cityPoP.dismiss();
                                mCurrentPage = 1;
                                queryGoodsList();
                            } else {
                                // A leaf region: its own name and adCode are used as they stand.
                                if ("F".equals(fromTo)) {
                                    tv_from.setText("装:" + regionDomain.getCnName());
                                    if (tv_recommend.getText().equals("智能推荐") && !tv_from.getText().equals("装:全国")) {
                                        tv_recommend.setText(recommendMap.get("distance"));
                                        goodsRequestDto.setQueryType("distance");
                                    }
                                    fromAdcodes.clear();
                                    fromAdcodes.add(regionDomain.getAdCode());
                                } else if ("T".equals(fromTo)) {
                                    tv_to.setText("卸:" + regionDomain.getCnName());
                                    toAdcodes.clear();
                                    toAdcodes.add(regionDomain.getAdCode());
                                }
                                cityPoP.dismiss();
                                mCurrentPage = 1;
                                queryGoodsList();
                            }
                        }
                    }
                });
    }

    /**
     * The result returns in onSuccess under QUERY_DRIVER_LINES_LIST and is passed to setLines.
     */
    private void queryDriverLinesList() {
        DriverLinesRequestDto requestDto = new DriverLinesRequestDto();
        requestDto.setDriverId(userInfo.getDriverId());
        requestDto.setQueryCar("YES");
        mPresenter.queryDriverLinesList(requestDto, 20, true, QUERY_DRIVER_LINES_LIST);
    }

    /**
     * driverLines is replaced by the response's line list; an empty list clears it, so deleted
     * lines are no longer offered. A null response keeps the previous lines.
     */
    private void setLines(DriverLinesResponseDto driverLinesResponseDto) {
        if (driverLinesResponseDto != null) {
            List<DriverLinesAddress> lineList = driverLinesResponseDto.getUseLineList();
            if (lineList != null && !lineList.isEmpty()) {
                driverLines = getList(lineList, "常跑线路");
            } else {
                driverLines = null;
            }
        }
        // The popup is re-fed on every response, including a null one, with whatever driverLines
        // now holds.
        linesPopupWindow.setView(driverLines);

    }

    private void setSelected() {
        setSelected(null);
    }

    /**
     * Clears the selected state of the four filter tabs except the one passed in. The passed tab
     * keeps its previous state, so callers can use it as a toggle; null clears all four.
     * tv_recommend is not touched here.
     */
    private void setSelected(TextView select) {
        if (select != tv_lines) {
            tv_lines.setSelected(false);
        }
        if (select != tv_from) {
            tv_from.setSelected(false);
        }
        if (select != tv_to) {
            tv_to.setSelected(false);
        }
        if (select != tv_screen) {
            tv_screen.setSelected(false);
        }
    }

    /**
     * 所有弹窗都未显示
     *
     * @return true
     */
    private boolean dismiss() {
        // Closes at most one popup, checked in this order, and returns false if it closed one. The
        // recommend popup is not checked.
        if (null != linesPopupWindow && linesPopupWindow.isShowing()) {
            linesPopupWindow.dismiss();
            return false;
        } else if (null != screenPopupWindow && screenPopupWindow.isShowing()) {
            screenPopupWindow.dismiss();
            return false;
        } else if (null != cityPoP && cityPoP.isShowing()) {
            cityPoP.dismiss();
            return false;
        }
        return true;
    }

    /**
     * 获取所有常跑线路
     */
    private List<ItemBaseBean<List<ItemBean>>> getList(List<DriverLinesAddress> lineList, String title) {
        // Wraps every line in one group with the given title. Each DriverLinesAddress is kept as
        // the item, so onDetermine can read its adcodes and names.
        List<ItemBaseBean<List<ItemBean>>> list = new ArrayList<>();
        List<ItemBean> beans = new ArrayList<>();
        for (int i = 0; i < lineList.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.setContent(lineList.get(i).getLineName());
            itemBean.setItem(lineList.get(i));
            beans.add(itemBean);
        }
        ItemBaseBean<List<ItemBean>> listItemBaseBean = new ItemBaseBean<>();
        listItemBaseBean.setSubtitle(title);
        listItemBaseBean.setData(beans);
        list.add(listItemBaseBean);
        return list;
    }

    /**
     * Builds one group of dictionary entries, keeping each DictDetail as the item so onDetermine
     * can read its name or code.
     */
    private ItemBaseBean<List<ItemBean>> getItemBaseBean(List<DictDetail> dictDetails, String title, List<String> datas) {
        List<ItemBean> beans = new ArrayList<>();
        for (int i = 0; i < dictDetails.size(); i++) {
            ItemBean itemBean = new ItemBean();
            itemBean.setContent(dictDetails.get(i).getDictDetailName());
            itemBean.setItem(dictDetails.get(i));
            beans.add(itemBean);
        }
        ItemBaseBean<List<ItemBean>> listItemBaseBean = new ItemBaseBean<>();
        listItemBaseBean.setSubtitle(title);
        listItemBaseBean.setData(beans);
        return listItemBaseBean;
    }

    @Override
    public void onClick(View v) {
        // Each tab first closes any open popup. Because setSelected spares the tapped tab, its
        // isSelected still reflects the previous tap and acts as an open/closed toggle. For
        // example, the first tap selects the tab and shows the lines popup; a second tap only
        // deselects it.
        if (v.getId() == R.id.tv_lines) {
            dismiss();
            setSelected(tv_lines);
            if (tv_lines.isSelected()) {
                tv_lines.setSelected(false);
            } else {
                tv_lines.setSelected(true);
                linesPopupWindow.showAsDropDown(tv_lines);
            }
        } else if (v.getId() == R.id.tv_from) {
            dismiss();
            setSelected(tv_from);
            fromTo = "F";
            // The picker is reset to the top-level list with a 全国 entry (regionId -1, no adCode
            // set) in front, which undoes any earlier drill-down. regionList is passed again so
            // the latest GET_REGION result is shown.
            RegionDomain other = new RegionDomain();
            other.setCnName("全国");
            other.setMergerName("全国");
            other.setRegionId(-1L);
            cityPoP.setOtherData(other);
            cityPoP.setOtherSize(1);
            cityPoP.setDatas(regionList);
            cityPoP.showPopupWindow(tv_lines);
        } else if (v.getId() == R.id.tv_to) {
            dismiss();
            setSelected(tv_to);
            fromTo = "T";
            RegionDomain other = new RegionDomain();
            other.setCnName("全国");
            other.setMergerName("全国");
            other.setRegionId(-1L);
            cityPoP.setOtherData(other);
            cityPoP.setOtherSize(1);
            cityPoP.setDatas(regionList);
            cityPoP.showPopupWindow(tv_lines);
        } else if (v.getId() == R.id.tv_screen) {
            dismiss();
            setSelected(tv_screen);
            if (tv_screen.isSelected()) {
                tv_screen.setSelected(false);
            } else {
                tv_screen.setSelected(true);
                showScreenPopup();
            }
        } else if (v.getId() == R.id.tv_recommend) {
            // The recommend tab toggles its own popup. Its selected state is cleared by the
            // popup's onDismiss and choice callbacks.
            if (popupRecommend != null && popupRecommend.isShowing()) {
                popupRecommend.dismiss();
            } else {
                popupRecommend.showAsDropDown(tv_lines);
                tv_recommend.setSelected(true);
            }
        }

    }

    /**
     * Shared by the lines popup and the screen popup.
     */
    private ListPopupWindow.OnDetermineListener onDetermineListener = new ListPopupWindow.OnDetermineListener() {
        @Override
        public void onDismiss() {
            setSelected();
        }

        @Override
        public void onDetermine(Map<String, Object> map) {
            // Map keys are group subtitles, and each key is handled on its own. The goods list is
            // reloaded once at the end, starting from page 1.
            mCurrentPage = 1;
            setSelected();
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getKey().equals("常跑线路")) {
                    // A saved line sets both ends at once, replacing any region picks with its
                    // single from adcode and its single to adcode.
                    DriverLinesAddress driverLinesAddress = (DriverLinesAddress) ((ItemBean) entry.getValue()).getItem();
                    fromAdcodes.clear();
                    fromAdcodes.add(driverLinesAddress.getFromAdcode());
                    toAdcodes.clear();
                    toAdcodes.add(driverLinesAddress.getToAdcode());
                    tv_from.setText("装:" + driverLinesAddress.getFromAdname());
                    if (tv_recommend.getText().equals("智能推荐") && !tv_from.getText().equals("装:全国")) {
                        tv_recommend.setText(recommendMap.get("distance"));
                        goodsRequestDto.setQueryType("distance");
                    }
                    tv_to.setText("卸:" + driverLinesAddress.getToAdname());
                } else if (entry.getKey().equals("装货时间")) {
                    // A null item means no date was chosen, which clears loadingTime. Otherwise
                    // the DictDetail code built in initData is sent.
                    ItemBean itemBean = (ItemBean) entry.getValue();
                    if (itemBean != null) {
                        DictDetail dictDetail = (DictDetail) itemBean.getItem();
                        goodsRequestDto.setLoadingTime(dictDetail.getDictDetailCode());
                    } else {
                        goodsRequestDto.setLoadingTime(null);
                    }

                } else if (entry.getKey().equals("车型(最多三个)")) {
                    // Multi-select groups arrive as a list, and the names of the chosen entries
                    // are sent rather than their codes. An empty list clears that filter.
                    List<ItemBean> itemBeans = (List<ItemBean>) entry.getValue();
                    carTypes.clear();
                    for (ItemBean itemBean : itemBeans) {
                        DictDetail dictDetail = (DictDetail) itemBean.getItem();
                        carTypes.add(dictDetail.getDictDetailName());
                    }
                } else if (entry.getKey().equals("车长(最多三个)")) {
                    List<ItemBean> itemBeans = (List<ItemBean>) entry.getValue();
                    carLengths.clear();
                    for (ItemBean itemBean : itemBeans) {
                        DictDetail dictDetail = (DictDetail) itemBean.getItem();
                        carLengths.add(dictDetail.getDictDetailName());
                    }
                }
            }
            queryGoodsList();
        }
    };

    private BaseRvAdapter.ItemClickListener mItemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View convertView, int position) {
            // Opens the detail screen and passes the tapped offer as the goodsSource object.
            ARouter.getInstance().build("/app/GoodsSourceDetailActivity").withObject("goodsSource", adapter.getItem(position)).navigation(mContext);
        }

        @Override
        public void onItemSubViewClick(View subView, int position) {
            // The footer's load-more button asks for the next page the same way scrolling does.
            // Load state 0 is set before the query is sent.
            if (subView.getId() == R.id.tv_load_more) {
                adapter.setLoadState(0);
                mCurrentPage++;
                queryGoodsList();
            }
        }

        @Override
        public void onItemLongClick(View convertView, int position) {
        }
    };

    private void queryGoodsList() {
        // A new first page drops advised mode. Later pages keep whatever onSuccess chose for page
        // 1, so paging stays in the same list.
        if (mCurrentPage == 1)
            isAdvise = "N";
        goodsRequestDto.setCurrentPage(mCurrentPage);
        goodsRequestDto.setFromAdcodes(fromAdcodes);
        goodsRequestDto.setToAdcodes(toAdcodes);
        goodsRequestDto.setCarTypes(carTypes);
        goodsRequestDto.setCarLengths(carLengths);
        goodsRequestDto.setIsAdvise(isAdvise);
        // The driver id is read from the stored login data on each query, so that data must be
        // present when this runs.
        String driverId = CommonHelper.getSPManager(mContext).getUserInfo().getUserInfo().getDriverId();
        goodsRequestDto.setDriverId(driverId);
        // Coordinates are written only when a location is known. Otherwise the values from an
        // earlier query stay in the reused request.
        if (LocationClientUtils.mapLocation != null) {
            goodsRequestDto.setDriverLongitude(String.valueOf(LocationClientUtils.mapLocation.getLongitude()));
            goodsRequestDto.setDriverLatitude(String.valueOf(LocationClientUtils.mapLocation.getLatitude()));
        }
        mPresenter.queryGoodsList(goodsRequestDto, false, QUERY_GOODS_LIST);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // Any response ends the refresh spinner, whichever call it belongs to.
        swipeRefresh.setRefreshing(false);
        List<DriverGoodsBean> list = null;
        switch (baseBean.getThreadId()) {
            case QUERY_DRIVER_LINES_LIST:
                DriverLinesResponseDto response = (DriverLinesResponseDto) baseBean.getData();
                setLines(response);
                break;
            case QUERY_GOODS_LIST:
                GoodsResponseDto.ResponseBodyDto data = ((GoodsResponseDto) baseBean.getData()).getData();
                GoodsResponseDto.ResponseBodyDto adviseData = ((GoodsResponseDto) baseBean.getData()).getAdviseData();
                // Page 1 replaces the list and scrolls to the top. Main results take priority;
                // only when they are empty is the advised list used, with isAdvise set to Y and
                // the ll_other_line banner shown. When both are empty, the adapter is given null.
                if (mCurrentPage == 1) {
                    recyclerView.scrollToPosition(0);
                    if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                        list = data.getList();
                        ll_other_line.setVisibility(View.GONE);
                    } else if (adviseData != null && adviseData.getList() != null && !adviseData.getList().isEmpty()) {
                        list = adviseData.getList();
                        isAdvise = "Y";
                        ll_other_line.setVisibility(View.VISIBLE);
                    } else {
                        ll_other_line.setVisibility(View.GONE);
                    }
                    adapter.setData(list);
                } else {
                    // Later pages append from whichever list page 1 used. An empty page appends
                    // null.
                    if ("Y".equals(isAdvise)) {
                        if (adviseData != null && adviseData.getList() != null && !adviseData.getList().isEmpty())
                            list = adviseData.getList();
                    } else {
                        if (data != null && data.getList() != null && !data.getList().isEmpty()) {
                            list = data.getList();
                        }
                    }
                    adapter.addDatas(list);
                }
                // A page of 20 or more items means more may follow. For example, 20 items keep
                // load-more on with load state 0, while 7 items turn it off with load state 1.
                if (list != null && list.size() >= 20) {
                    onScrollListener.setLoadMore(true);
                    adapter.setLoadState(0);
                } else {
                    onScrollListener.setLoadMore(false);
                    adapter.setLoadState(1);
                }

                break;
            case GET_VEHICLE_TYPE:
                VehicleTypeAndLengthResponseDto responseDto = (VehicleTypeAndLengthResponseDto) baseBean.getData();
                if (responseDto != null) {
                    VehicleTypeAndLengthResponseDto.ResponseBodyDto dto = responseDto.getList();
                    if (dto != null) {
                        vehicleTypes = dto.getVehicleType();
                        vehicleLengths = dto.getVehicleLength();
                    }
                }

                break;
            case GET_REGION:
                RegionResponseDto regionResponse = (RegionResponseDto) baseBean.getData();
                // cityPoP still holds the older list reference, which is why onClick calls
                // setDatas with regionList each time it opens.
                if (regionResponse.getRegionList() != null) {
                    regionList = regionResponse.getRegionList();
                }
                break;
        }
    }

    public void showScreenPopup() {

        // screenList is built once, and only after vehicle types exist. Until then the popup opens
        // with an empty list, and later taps try again. The date group goes first at index 0 with
        // a single choice; types and lengths follow, each allowing up to three.
        if (screenList.isEmpty() && vehicleTypes != null && !vehicleTypes.isEmpty()) {
            ItemBaseBean<List<ItemBean>> loads = getItemBaseBean(times, "装货时间", loadTimes);
            loads.setMax(1);
            screenList.add(0, loads);
            if (vehicleTypes != null && !vehicleTypes.isEmpty()) {
                ItemBaseBean<List<ItemBean>> type = getItemBaseBean(vehicleTypes, "车型(最多三个)", carTypes);
                type.setMax(3);
                screenList.add(type);
            }
            if (vehicleLengths != null && !vehicleLengths.isEmpty()) {
                ItemBaseBean<List<ItemBean>> length = getItemBaseBean(vehicleLengths, "车长(最多三个)", carLengths);
                length.setMax(3);
                screenList.add(length);
            }
        }
        screenPopupWindow.setView(screenList);
        screenPopupWindow.showAsDropDown(tv_lines);
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        swipeRefresh.setRefreshing(false);
        switch (baseBean.getThreadId()) {
            case QUERY_DRIVER_LINES_LIST:
                break;
            case QUERY_GOODS_LIST:
                // A failed later page undoes the increment, so the next load-more asks for the
                // same page again. A page 1 failure leaves the list as it was.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                    onScrollListener.setLoadMore(true);
                }
                break;
        }
    }

    public void changeDriverLines() {
        isUpdateLine = false;
        // The new response replaces the lines popup content through setLines.
        queryDriverLinesList();
    }

    private OnScrollListener onScrollListener = new OnScrollListener() {

        @Override
        public void onRefresh() {
            mCurrentPage = 1;
            queryGoodsList();
        }

        @Override
        public void onLoadMore() {
            // The page is raised before the query is sent; onFailure lowers it again if the
            // request fails.
            mCurrentPage++;
            queryGoodsList();
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Matches the register call in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Events are delivered on the main thread, so the views can be updated here. An event of type
     * 1005 reloads the saved lines the same way changeDriverLines does.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessage(MessageEvent messageEvent) {
        if (1005 == messageEvent.getType()) {
            isUpdateLine = false;
            queryDriverLinesList();
        }
    }
}
