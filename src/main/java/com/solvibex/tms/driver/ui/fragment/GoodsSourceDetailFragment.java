/*
 * Shows one goods source in detail: it loads the record for sourceOfGoodsId through the presenter
 * and fills the screen from the reply. initData has to run ARouter injection before
 * querySourceDetails, because the id comes from the fragment arguments. onSuccess shows '-' for
 * empty text fields, adds one row per route stop to ll_address_info, sums up only the first goods
 * item, and joins the vehicle type and length demands. The copy action puts the displayed order
 * number on the clipboard.
 */
package com.solvibex.tms.driver.ui.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.BaseFragment;
import com.module.common.bean.BaseBean;
import com.module.common.bean.GoodsSourceReq;
import com.module.common.bean.GoodsSourceRoute;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.solvibex.tms.driver.R;
import com.solvibex.tms.driver.contract.SourceDetailsContract;
import com.solvibex.tms.driver.presenter.SourceDetailsPresenterImpl;

import java.util.List;

@Route(path = "/app/GoodsSourceDetailFragment")
public class GoodsSourceDetailFragment extends BaseFragment<SourceDetailsContract.IPresenter> implements SourceDetailsContract.IView, View.OnClickListener {
    private final String QUERY_SOURCE_DETAILS = "QUERY_SOURCE_DETAILS";
    private final int REQUEST_MODIFY_SOURCE = 1;
    private LinearLayout ll_address_info;
    private TextView tv_order_number, tv_copy, tv_inquiry_contact_info, tv_loading_time, tv_transportation_limitation, tv_vehicle_type_commander, tv_goods_details, tv_remark_info, tv_third, tv_receipt_type, tv_recipient_info, tv_receipt_address, tv_company_name;
    /**
     * Not private, so the ARouter injector in this package can assign it from the argument key of
     * the same name.
     */
    @Autowired(name = "sourceOfGoodsId")
    String sourceOfGoodsId;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_source_detail;
    }

    @Override
    protected void initView(View mRootView) {
        ll_address_info = mRootView.findViewById(R.id.ll_address_info);
        tv_order_number = mRootView.findViewById(R.id.tv_order_number);
        tv_copy = mRootView.findViewById(R.id.tv_copy);
        tv_inquiry_contact_info = mRootView.findViewById(R.id.tv_inquiry_contact_info);
        tv_loading_time = mRootView.findViewById(R.id.tv_loading_time);
        tv_transportation_limitation = mRootView.findViewById(R.id.tv_transportation_limitation);
        tv_vehicle_type_commander = mRootView.findViewById(R.id.tv_vehicle_type_commander);
        tv_goods_details = mRootView.findViewById(R.id.tv_goods_details);
        tv_remark_info = mRootView.findViewById(R.id.tv_remark_info);
        tv_third = mRootView.findViewById(R.id.tv_third);
        tv_receipt_type = mRootView.findViewById(R.id.tv_receipt_type);
        tv_recipient_info = mRootView.findViewById(R.id.tv_recipient_info);
        tv_receipt_address = mRootView.findViewById(R.id.tv_receipt_address);
        tv_company_name = mRootView.findViewById(R.id.tv_company_name);
        tv_copy.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Injection must come first: querySourceDetails sends sourceOfGoodsId, and the id is only
        // set from the arguments here.
        ARouter.getInstance().inject(this);
        this.mPresenter = new SourceDetailsPresenterImpl(this);
        querySourceDetails();
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_SOURCE_DETAILS:
                // The reply is cast to GoodsSourceReq. source holds the header fields, while
                // routes, goods and car demands sit on sourceReq itself.
                GoodsSourceReq sourceReq = (GoodsSourceReq) baseBean.getData();
                GoodsSourceReq.ReleaseSource source = sourceReq.getSource();
                // Copies the goods list into goodsInfos, which the goods summary further down
                // reads through getGoodsInfos.
                sourceReq.setGoodsInfos(sourceReq.getGoods());
                // When source is null, every header field keeps its previous text, but routes,
                // goods and vehicle demands below are still processed.
                if (source != null) {
                    tv_order_number.setText(source.getSourceOfGoodsNumber());

                    if (!TextUtils.isEmpty(source.getRemark())) {
                        tv_remark_info.setText(source.getRemark());
                    } else {
                        tv_remark_info.setText("-");
                    }

                    if (!TextUtils.isEmpty(source.getThirdApp())) {
                        tv_third.setText(source.getThirdApp());
                    } else {
                        tv_third.setText("-");
                    }

                    if (!TextUtils.isEmpty(source.getReceiptName())) {
                        tv_receipt_type.setText(source.getReceiptName());
                    } else {
                        tv_receipt_type.setText("-");
                    }

                    // Receiver and phone are joined by two spaces. The separator is added whenever
                    // a phone exists, so a phone with no receiver comes out with two leading
                    // spaces.
                    String recipient_info = "";
                    if (!TextUtils.isEmpty(source.getReceiver())) {
                        recipient_info = recipient_info + source.getReceiver();
                    }

                    if (!TextUtils.isEmpty(source.getReceiverPhone())) {
                        recipient_info = recipient_info + "  " + source.getReceiverPhone();
                    }

                    if (!TextUtils.isEmpty(recipient_info)) {
                        tv_recipient_info.setText(recipient_info);
                    } else {
                        tv_recipient_info.setText("-");
                    }

                    if (!TextUtils.isEmpty(source.getReceiveAddress())) {
                        tv_receipt_address.setText(source.getReceiveAddress());
                    } else {
                        tv_receipt_address.setText("-");
                    }

                    if (!TextUtils.isEmpty(source.getCompanyName())) {
                        tv_company_name.setText(source.getCompanyName());
                    } else {
                        tv_company_name.setText("-");
                    }

                    // Unlike the recipient line, the contact name carries its own single trailing
                    // space, so a phone on its own is shown with no leading space.
                    String contact_info = "";
                    if (!TextUtils.isEmpty(source.getContact())) {
                        contact_info = source.getContact() + " ";
                    }

                    if (!TextUtils.isEmpty(source.getContactPhone())) {
                        contact_info = contact_info + source.getContactPhone();
                    }

                    if (!TextUtils.isEmpty(contact_info)) {
                        tv_inquiry_contact_info.setText(contact_info);
                    } else {
                        tv_inquiry_contact_info.setText("-");
                    }

                    if (!TextUtils.isEmpty(source.getLoadingTime())) {
                        tv_loading_time.setText(source.getLoadingTime());
                    } else {
                        tv_loading_time.setText("-");
                    }

                    //限时
                    String time_limit = "";
                    // Builds the hour, a colon and two-digit minutes. Hour 3 with minute 5 gives
                    // 3:05, minute 30 gives 3:30, and a minute with no hour gives :05.
                    if (!TextUtils.isEmpty(source.getTimeLimitHour())) {
                        time_limit = time_limit + source.getTimeLimitHour();
                    }
                    if (!TextUtils.isEmpty(source.getTimeLimitMin())) {
                        if (source.getTimeLimitMin().length() == 1) {
                            time_limit = time_limit + ":" + "0" + source.getTimeLimitMin();
                        } else {
                            time_limit = time_limit + ":" + source.getTimeLimitMin();
                        }
                    }

                    if (!TextUtils.isEmpty(time_limit)) {
                        tv_transportation_limitation.setText(time_limit);
                    } else {
                        tv_transportation_limitation.setText("-");
                    }
                }

                //动态添加起/终 地址
                ll_address_info.removeAllViews();
                // The container is cleared just above, so a repeated reply replaces the route rows
                // rather than adding to them.
                List<GoodsSourceRoute> routes = sourceReq.getRoutes();
                if (routes != null && !routes.isEmpty()) {
                    for (int i = 0; i < routes.size(); i++) {
                        GoodsSourceRoute route = routes.get(i);
                        // Inflated with no parent; the row is attached to ll_address_info only at
                        // the end of this iteration, so rows keep route order.
                        View layout_line_address = getLayoutInflater().inflate(R.layout.layout_line_address, null);
                        ImageView iv_dotted_line_top = layout_line_address.findViewById(R.id.iv_dotted_line_top);
                        ImageView iv_dotted_line_bottom = layout_line_address.findViewById(R.id.iv_dotted_line_bottom);
                        ImageView iv_address_status = layout_line_address.findViewById(R.id.iv_address_status);
                        TextView tv_address = layout_line_address.findViewById(R.id.tv_address);
                        TextView tv_address_details = layout_line_address.findViewById(R.id.tv_address_details);
                        TextView tv_contact_info = layout_line_address.findViewById(R.id.tv_contact_info);
                        //省市
                        String address = "";
                        // Province, city and area are joined with '-', and empty parts are
                        // skipped: an empty province with city X and area Y gives X-Y.
                        if (!TextUtils.isEmpty(route.getProRegionName())) {
                            address += route.getProRegionName();
                        }
                        if (!TextUtils.isEmpty(route.getCityRegionName())) {
                            if (!TextUtils.isEmpty(address)) {
                                address += "-";
                            }
                            address += route.getCityRegionName();
                        }
                        if (!TextUtils.isEmpty(route.getAreaRegionName())) {
                            if (!TextUtils.isEmpty(address)) {
                                address += "-";
                            }
                            address += route.getAreaRegionName();
                        }
                        tv_address.setText(address);
                        //详细地址
                        tv_address_details.setText(route.getAddress());
                        //联系方式
                        String contact_detail_info = "";
                        if (!TextUtils.isEmpty(route.getContactor())) {
                            // Contact name and phone are separated by two spaces. With no name
                            // only the phone is shown, and with neither the text is empty rather
                            // than '-'.
                            contact_detail_info += route.getContactor() + "  ";
                        }
                        if (!TextUtils.isEmpty(route.getContactPhone())) {
                            contact_detail_info += route.getContactPhone();
                        }
                        tv_contact_info.setText(contact_detail_info);
                        // The first stop hides the upper dotted line and uses the goods_list_s
                        // icon. The last stop hides the lower line and uses goods_list_z, and
                        // every stop between uses goods_list_j. With a single route the first-stop
                        // branch wins, so its lower line stays visible.
                        if (i == 0) {
                            iv_dotted_line_top.setVisibility(View.INVISIBLE);
                            iv_address_status.setImageResource(R.drawable.goods_list_s);
                        } else if (i == sourceReq.getRoutes().size() - 1) {
                            iv_address_status.setImageResource(R.drawable.goods_list_z);
                            iv_dotted_line_bottom.setVisibility(View.INVISIBLE);
                        } else {
                            iv_address_status.setImageResource(R.drawable.goods_list_j);
                        }

                        ll_address_info.addView(layout_line_address);

                    }
                }

                //装载货物 数据初始化
                List<GoodsSourceReq.GoodsInfo> goodsInfos = sourceReq.getGoodsInfos();

                String goods_details = "";

                if (goodsInfos != null && !goodsInfos.isEmpty()) {
                    //只展示第一个货物信息
                    GoodsSourceReq.GoodsInfo goodsInfo = goodsInfos.get(0);
                    // Parts are joined with '; ' in the order name, type, weight with kg, and
                    // volume with 方, and each one is skipped when empty. With no name, the text
                    // begins with '; '.
                    if (!TextUtils.isEmpty(goodsInfo.getGoodsName())) {
                        goods_details = goods_details + goodsInfo.getGoodsName();
                    }

                    if (!TextUtils.isEmpty(goodsInfo.getGoodsTypeName())) {
                        goods_details = goods_details + "; " + goodsInfo.getGoodsTypeName();
                    }

                    if (!TextUtils.isEmpty(goodsInfo.getGoodsWeight())) {
                        // Weight and volume strings go through Utils.formatDecimal before the unit
                        // is appended.
                        goods_details = goods_details + "; " + Utils.formatDecimal(goodsInfo.getGoodsWeight()) + "kg";
                    }

                    if (!TextUtils.isEmpty(goodsInfo.getGoodsVolume())) {
                        goods_details = goods_details + "; " + Utils.formatDecimal(goodsInfo.getGoodsVolume()) + "方";
                    }

                }

                if (!TextUtils.isEmpty(goods_details)) {
                    tv_goods_details.setText(goods_details);
                } else {
                    tv_goods_details.setText("-");
                }

                //车辆所有类型
                List<GoodsSourceReq.CarDemad> carDemad = sourceReq.getCarDemad();
                //车辆需求类型
                if (carDemad != null && !carDemad.isEmpty()) {
                    //车型
                    String truckTypes = "";
                    //车长
                    String truckLengths = "";
                    // TRUCK_TYPE values and TRUCK_LENGTH values are collected into two
                    // comma-separated lists, and entries with any other objType are ignored. When
                    // carDemad is null or empty, the vehicle label is never set.
                    for (int i = 0; i < carDemad.size(); i++) {
                        GoodsSourceReq.CarDemad car = carDemad.get(i);
                        if ("TRUCK_TYPE".equals(car.getObjType())) {
                            if (!TextUtils.isEmpty(truckTypes)) {
                                truckTypes = truckTypes + ",";
                            }
                            truckTypes = truckTypes + car.getObjValue();
                        } else if ("TRUCK_LENGTH".equals(car.getObjType())) {
                            if (!TextUtils.isEmpty(truckLengths)) {
                                truckLengths = truckLengths + ",";
                            }
                            truckLengths = truckLengths + car.getObjValue();
                        }
                    }

                    // Types come before lengths in one comma list: types T1 and lengths L1, L2
                    // give T1,L1,L2.
                    String vehicles = "";
                    if (!TextUtils.isEmpty(truckTypes)) {
                        vehicles = vehicles + truckTypes;
                    }

                    if (!TextUtils.isEmpty(truckLengths)) {
                        if (!TextUtils.isEmpty(vehicles)) {
                            vehicles = vehicles + ",";
                        }
                        vehicles = vehicles + truckLengths;
                    }
                    tv_vehicle_type_commander.setText(vehicles);

                }
                break;
        }

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_copy) {
            // Copies the order number text as tv_order_number currently displays it, then confirms
            // with a toast.
            Utils.copyText(mContext, tv_order_number.getText());
            ToastUtils.show(mContext, "复制成功");
        }
    }

    /**
     * sourceOfGoodsId
     * 查询货源
     */
    public void querySourceDetails() {
        // The reply comes back to onSuccess tagged QUERY_SOURCE_DETAILS; onSuccess ignores any
        // other tag.
        mPresenter.querySourceDetails(sourceOfGoodsId, QUERY_SOURCE_DETAILS);
    }
}
