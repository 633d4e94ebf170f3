/*
 * Lets a driver assemble a route from loading and unloading places and submit it. Each add button
 * sets tag to the side being edited and opens a region popup; the region list is fetched through
 * the goods presenter and cached in regionList. Popup clicks walk down region levels in
 * mCommonSelectDialogBack. A final pick becomes a GoodsSourceRoute, appended to fromRouteList or
 * toRouteList and shown as a removable chip. Confirm sends both lists through the add-line
 * presenter, and onSuccess tells the two responses apart by threadId.
 */
package com.solvibex.tms.driver.ui.activity;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.GoodsRequestDto;
import com.module.common.bean.GoodsSourceRoute;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.RegionDomain;
import com.module.common.bean.RegionResponseDto;
import com.module.common.helper.CommonHelper;
import com.module.common.utils.MessageEvent;
import com.module.common.utils.ToastUtils;
import com.module.common.widget.AddressCityPoP;
import com.solvibex.tms.driver.R;
import com.solvibex.tms.driver.contract.AddLineContract;
import com.solvibex.tms.driver.contract.GoodsContract;
import com.solvibex.tms.driver.presenter.AddLinePresenterImpl;
import com.solvibex.tms.driver.presenter.GoodsPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 司机我的 ：我的路线 添加
 */
@Route(path = "/app/AddLineActivity")
public class AddLineActivity extends AbsActivity<AddLineContract.IPresenter> implements AddLineContract.IView, GoodsContract.IView, View.OnClickListener {
    private LinearLayout layout_title;

    private TextView tv_add_loading_place_tips;
    private Button btn_add_loading_place;
    private LinearLayout ll_loading_place;

    private TextView tv_add_discharge_place_tips;
    private Button btn_add_discharge_place;
    private LinearLayout ll_discharge_place;

    private Button btn_determine;

    private int color_deep_blue;
    private int color_light_grey;
    private int color_light_red;

    private List<RegionDomain> regionList;
    private AddressCityPoP cityPoP;
    /**
     * Set on a province click and kept until the next one, so routes picked afterwards carry it.
     */
    private Long proRegionId; //省
    /**
     * Set together with cityName when a non-root region with children is clicked; cityName becomes
     * the prefix of district names in setAddressData.
     */
    private Long cityRegionId; //市
    private String cityName;
    /**
     * Either LOADINGPLACE or DISCHARGEPLACE, set by onClick before the popup opens; setAddressData
     * uses it to choose the list and the container.
     */
    private String tag;
    private String driverId;
    private GoodsContract.IPresenter goodsPresenter;

    private final String GET_REGION = "GET_REGION";
    private final String ADD_LINE = "ADD_LINE";

    /**
     * A capacity of 3 does not cap the size; the limit comes from disabling the add button in
     * addView.
     */
    private List<GoodsSourceRoute> fromRouteList = new ArrayList<>(3);
    private List<GoodsSourceRoute> toRouteList = new ArrayList<>(3);


    @Override
    protected void initView() {
        setTitleBar(R.string.title_add_line);

        layout_title = (LinearLayout) findViewById(R.id.layout_title);
        tv_add_loading_place_tips = (TextView) findViewById(R.id.tv_add_loading_place_tips);
        btn_add_loading_place = (Button) findViewById(R.id.btn_add_loading_place);
        ll_loading_place = (LinearLayout) findViewById(R.id.ll_loading_place);
        tv_add_discharge_place_tips = (TextView) findViewById(R.id.tv_add_discharge_place_tips);
        btn_add_discharge_place = (Button) findViewById(R.id.btn_add_discharge_place);
        ll_discharge_place = (LinearLayout) findViewById(R.id.ll_discharge_place);
        btn_determine = (Button) findViewById(R.id.btn_determine);

        btn_add_loading_place.setOnClickListener(this);
        btn_add_discharge_place.setOnClickListener(this);
        btn_determine.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        Resources res = getResources();
        color_deep_blue = res.getColor(R.color.color_deep_blue);
        color_light_grey = res.getColor(R.color.light_grey);
        color_light_red = res.getColor(R.color.color_light_red);

        // regionList is still null here, so the popup only gets data later through setDatas.
        cityPoP = new AddressCityPoP(mContext, regionList, mCommonSelectDialogBack);

        mPresenter = new AddLinePresenterImpl(this);
        goodsPresenter = new GoodsPresenterImpl(this);

        // driverId stays null when no user info is stored, and addLine then receives null.
        LoginResponseDto loginData = CommonHelper.getSPManager(mContext).getUserInfo();

        if (loginData != null) {
            driverId = loginData.getUserInfo().getDriverId();
        }
    }

    @Override
    public void onSuccess(BaseBean bean) {
        String threadId = bean.getThreadId();
        switch (threadId) {
            // 获取省市列表
            case GET_REGION:
                regionList = ((RegionResponseDto) bean.getData()).getRegionList();
                // An empty or missing list leaves the popup closed and regionList empty, so the
                // next add click requests the regions again.
                if (regionList == null || regionList.isEmpty()) return;
                cityPoP.setDatas(regionList);
                cityPoP.showPopupWindow(layout_title);
                break;

            // 添加路线
            case ADD_LINE:
                // An event with code 1005 is posted on the default EventBus before the activity
                // finishes.
                EventBus.getDefault().post(new MessageEvent(1005));
                ToastUtils.show(mContext, "添加成功");
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFailure(BaseBean bean) {

    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_add_loading_place) {//添加装货地
            tag = "LOADINGPLACE";
            showPopupWindow();

        } else if (v.getId() == R.id.btn_add_discharge_place) {//添加卸货地
            tag = "DISCHARGEPLACE";
            showPopupWindow();

        } else if (v.getId() == R.id.btn_determine) {//确 定
            // Both sides need at least one place; the loading side is checked first, so with both
            // empty only its toast appears.
            if (fromRouteList.isEmpty()) {
                ToastUtils.show(mContext, "请选择装货地");
                return;
            } else if (toRouteList.isEmpty()) {
                ToastUtils.show(mContext, "请选择装卸货地");
                return;
            }
            mPresenter.addLine(driverId, fromRouteList, toRouteList, ADD_LINE);
        }
    }



    /**
     * 显示城市选择的弹窗
     */
    private void showPopupWindow() {
        // Regions load on first use, and the popup then opens from onSuccess once the response
        // arrives, not within this click.
        if (regionList == null || regionList.isEmpty()) {
            goodsPresenter.queryRegionListAll(new GoodsRequestDto(),true, GET_REGION);
        } else {
            // Clears the extra entry a previous city click may have set, so the top-level list
            // opens without it.
            cityPoP.setOtherData(null);
            cityPoP.setOtherSize(0);
            cityPoP.setDatas(regionList);
            cityPoP.showPopupWindow(layout_title);
        }
    }


    private void setAddressData(Long areaRegionId, String adCode, String adName, String cityName) {
        GoodsSourceRoute sourceRoute = new GoodsSourceRoute();
        // A regionId of -1 marks the city-wide extra entry; no area id is stored, so the route is
        // bounded only by province and city.
        if (-1 != areaRegionId) {
            sourceRoute.setAreaRegionId(areaRegionId);
        }
        sourceRoute.setProRegionId(proRegionId);
        sourceRoute.setCityRegionId(cityRegionId);
        sourceRoute.setAdCode(adCode);
        // The stored name carries the city prefix, but the chip shows the bare adName: district B
        // under city A stores AB and shows B.
        sourceRoute.setAdName(cityName + adName);


        cityPoP.dismiss();
        if ("LOADINGPLACE".equals(tag)) {//装货地
            fromRouteList.add(sourceRoute);
            addView(ll_loading_place, btn_add_loading_place, tv_add_loading_place_tips, adName, sourceRoute);

        } else if ("DISCHARGEPLACE".equals(tag)) {//卸货地
            toRouteList.add(sourceRoute);
            addView(ll_discharge_place, btn_add_discharge_place, tv_add_discharge_place_tips, adName, sourceRoute);

        }
    }

    /**
     * Handles every popup click. A region with children is a level to descend into. With a
     * non-zero parentId it counts as a city: its id and name are remembered, and its district list
     * gets an extra entry with id -1 that carries the city's adCode and name. With parentId 0 it
     * counts as a province. A region without children ends the selection.
     */
    private AddressCityPoP.CommonSelectDialogBack mCommonSelectDialogBack = new AddressCityPoP.CommonSelectDialogBack() {

        @Override
        public void itemClickBack(int index, Object data) {

            RegionDomain obj = (RegionDomain) data;
            if (obj.getChildrenRegion() != null && !obj.getChildrenRegion().isEmpty()) {
                if (obj.getParentId() != 0) {
                    RegionDomain other = new RegionDomain();
                    other.setCnName("不限");
                    other.setRegionId(-1L);
                    other.setAdCode(obj.getAdCode());
                    other.setMergerName(obj.getCnName());
                    cityPoP.setOtherData(other);
                    cityPoP.setOtherSize(1);
                    cityRegionId = obj.getRegionId();
                    cityName = obj.getCnName();
                } else {
                    proRegionId = obj.getRegionId();
                }
                cityPoP.setDatas(obj.getChildrenRegion());
            } else {
                // The extra entry passes the city name from mergerName with an empty prefix, so
                // picking it under city A stores and shows A.
                if (-1 == obj.getRegionId()) {
                    setAddressData((obj).getRegionId(), (obj).getAdCode(), (obj).getMergerName(), "");
                } else {
                    setAddressData((obj).getRegionId(), (obj).getAdCode(), (obj).getCnName(), cityName);
                }
            }
        }
    };


    /**
     * 添加_新的_地址View
     */
    private void addView(final LinearLayout ll, final Button btn, final TextView txt, CharSequence place, final GoodsSourceRoute goodsSourceRoute) {
        // Builds one chip per picked place; clicking it removes its route from the matching list
        // and the chip from the container.
        TextView tView = new TextView(mContext);
        tView.setTextSize(12);

        tView.setTextColor(color_deep_blue);
        tView.setText(place + "   X");
        tView.setSelected(true);
        tView.setBackgroundResource(R.drawable.sel_radius_4_grey_wathet);

        tView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container is compared by reference to pick the list, and List.remove matches
                // the captured route by equals.
                if (ll == ll_loading_place) {//装货地
                    fromRouteList.remove(goodsSourceRoute);
                } else if (ll == ll_discharge_place) {//卸货地
                    toRouteList.remove(goodsSourceRoute);
                }
                ll.removeView(v);
                // Dropping below three children re-enables the add button and restores the grey
                // tip colour.
                if (ll.getChildCount() < 3) {
                    btn.setEnabled(true);
                    txt.setTextColor(color_light_grey);
                }
            }
        });

        //控件样式
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 20, 0);
        tView.setPadding(20, 10, 20, 10);
        tView.setLayoutParams(layoutParams);

        ll.addView(tView);


        // The count covers every child of the container. For example, the third pick on one side
        // disables that side's button and turns its tip red until a chip is removed.
        if (ll.getChildCount() == 3) {
            btn.setEnabled(false);
            txt.setTextColor(color_light_red);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_line;
    }
}
