/*
 * Lists freight sources for a driver, with one card for each item of view type 0 and other view
 * types handled by the base adapter. The Holder turns each bean into text: route endpoints and
 * stopovers, a loading-time and goods summary, vehicle demands, a recommendation badge, the
 * freight fee and the distance from the device's location. That distance comes from the static
 * LocationClientUtils.mapLocation, read at bind time, so it refreshes only when the row is
 * rebound. Row taps go to mItemClickListener with the position, and the button opens the phone
 * dialer with the source's contact number.
 */
package com.solvibex.tms.driver.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.DriverGoodsBean;
import com.module.common.bean.GoodsSourceRoute;
import com.module.common.utils.DistanceCalculator;
import com.module.common.utils.LocationClientUtils;
import com.module.common.utils.Utils;
import com.solvibex.tms.driver.R;

import java.util.List;

public class GoodsSourceAdapter extends BaseRvAdapter<DriverGoodsBean> {

    public GoodsSourceAdapter(Context context) {
        super(context, true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new Holder(mInflater.inflate(R.layout.item_goods_source, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            holder.bindData(mDatas.get(position), position);
        }else {
            super.onBindViewHolder(holder, position);
        }
    }

    private class Holder extends BaseRvAdapter<DriverGoodsBean>.ViewHolder<DriverGoodsBean> {

        private RelativeLayout rl_goods_source;
        private TextView tv_origin_place;
        private ImageView iv_dotted_line_one;
        private ImageView iv_stop;
        private TextView tv_stop;
        private TextView tv_destination;
        private ImageView tv_source_status;
        private TextView tv_goods_car;
        private TextView tv_goods_info;
        private TextView tv_total_freight;
        private Button btn_come_again;
        private TextView tv_distance;

        private ImageView icon_location;

        public Holder(View itemView) {
            super(itemView);
            rl_goods_source = (RelativeLayout) itemView.findViewById(R.id.rl_goods_source);
            tv_origin_place = (TextView) itemView.findViewById(R.id.tv_origin_place);
            iv_dotted_line_one = (ImageView) itemView.findViewById(R.id.iv_dotted_line_one);
            iv_stop = (ImageView) itemView.findViewById(R.id.iv_stop);
            tv_stop = (TextView) itemView.findViewById(R.id.tv_stop);
            tv_destination = (TextView) itemView.findViewById(R.id.tv_destination);
            tv_source_status = (ImageView) itemView.findViewById(R.id.tv_source_status);
            tv_goods_car = (TextView) itemView.findViewById(R.id.tv_goods_car);
            tv_goods_info = (TextView) itemView.findViewById(R.id.tv_goods_info);
            tv_total_freight = (TextView) itemView.findViewById(R.id.tv_total_freight);
            btn_come_again = (Button) itemView.findViewById(R.id.btn_come_again);
            tv_distance = (TextView) itemView.findViewById(R.id.tv_distance);
            icon_location = (ImageView) itemView.findViewById(R.id.icon_location);
        }

        @Override
        public void bindData(DriverGoodsBean bean, int position) {
            List<GoodsSourceRoute> sourceRoutes = bean.getSourceRoute();
            // Route entries run from origin first to destination last, and any entries in between
            // count as stopovers. The stop icon, dotted line and label appear only when there are
            // at least three entries.
            if (sourceRoutes != null && !sourceRoutes.isEmpty()) {
                if (sourceRoutes.size() >= 3) {
                    iv_dotted_line_one.setVisibility(View.VISIBLE);
                    iv_stop.setVisibility(View.VISIBLE);
                    tv_stop.setVisibility(View.VISIBLE);
                    // With exactly three entries the single stop is named as "city - area" of
                    // entry 1. With more entries only a count is shown, so five entries give
                    // "有3个经停地" (3 stopovers).
                    if (sourceRoutes.size() == 3) {
                        tv_stop.setText(sourceRoutes.get(1).getCityRegionName()+" - "+sourceRoutes.get(1).getAreaRegionName());
                    } else {
                        tv_stop.setText("有" + (sourceRoutes.size() - 2) + "个经停地");
                    }
                } else {
                    iv_dotted_line_one.setVisibility(View.GONE);
                    iv_stop.setVisibility(View.GONE);
                    tv_stop.setVisibility(View.GONE);
                }

                // Index 0 fills the origin and the last index fills the destination. Middle
                // entries are skipped here because the stop label already covers them.
                for (int i = 0; i < sourceRoutes.size(); i++) {
                    if (i == 0) {
                        tv_origin_place.setText(sourceRoutes.get(i).getCityRegionName()+" - "+sourceRoutes.get(i).getAreaRegionName());
                    } else if (i == sourceRoutes.size() - 1) {
                        tv_destination.setText(sourceRoutes.get(i).getCityRegionName()+" - "+sourceRoutes.get(i).getAreaRegionName());
                    }
                }
            } else {
                // An empty or null route clears both place labels, because a recycled holder would
                // otherwise keep the previous card's text.
                tv_origin_place.setText("");
                tv_destination.setText("");
                iv_dotted_line_one.setVisibility(View.GONE);
                iv_stop.setVisibility(View.GONE);
                tv_stop.setVisibility(View.GONE);
            }

            String goods_info= "";
            // The summary starts with the loading time, reformatted as month, day and time and
            // followed by "用车" (vehicle needed). Without a loading time the summary starts empty.
            if(!TextUtils.isEmpty(bean.getLoadingTime())){
                goods_info = Utils.getFormatDate(Utils.mDateFormat(bean.getLoadingTime(), null), "MM月dd日 HH:mm") + "用车";
            }

            List<DriverGoodsBean.GoodsInfoEntity> godsInfos = bean.getGoodsInfos();
            if(godsInfos!=null &&!godsInfos.isEmpty()){
                // Only the first goods entry is summarised. Weight and volume are each added with
                // two leading spaces. The type name, the goods name or both then follow a "|", so
                // type "A" and name "B" append "|A  B  ".
                DriverGoodsBean.GoodsInfoEntity infoEntity = godsInfos.get(0);
                if(infoEntity.getGoodsWeight() != null){
                    goods_info += "  "+ Utils.formatDecimal(infoEntity.getGoodsWeight())+"kg";
                }
                if(infoEntity.getGoodsVolume() != null){
                    goods_info += "  "+Utils.formatDecimal(infoEntity.getGoodsVolume())+"方";
                }
                if(!TextUtils.isEmpty(infoEntity.getGoodsTypeName())){
                    goods_info += "|"+infoEntity.getGoodsTypeName()+"  ";
                    if(!TextUtils.isEmpty(infoEntity.getGoodsName())){
                        goods_info += infoEntity.getGoodsName()+"  ";
                    }
                }else if(!TextUtils.isEmpty(infoEntity.getGoodsName())){
                    goods_info += "|"+infoEntity.getGoodsName()+"  ";
                }
            }
            tv_goods_info.setText(goods_info);
            String goods_car= "";
            // Car lengths come before car types, and each value is followed by a space, so lengths
            // [L1] and types [T1, T2] give "L1 T1 T2 ".
            if(bean.getCarLengths() != null && bean.getCarLengths().size()>0){
                for(DriverGoodsBean.CarDemand carDemand:bean.getCarLengths()){
                    goods_car = goods_car+carDemand.getObjValue()+" ";
                }
            }
            if(bean.getCarTypes() != null && bean.getCarTypes().size()>0){
                for(DriverGoodsBean.CarDemand carDemand:bean.getCarTypes()){
                    goods_car = goods_car+carDemand.getObjValue()+" ";
                }
            }
            tv_goods_car.setText(goods_car);

            // Recommendations "3" and "2" each pick their own badge drawable. Null or any other
            // value hides the badge with INVISIBLE, which keeps its space in the card.
            if("3".equals(bean.getRecommendation())){
                tv_source_status.setVisibility(View.VISIBLE);
                tv_source_status.setBackgroundResource(R.drawable.goods_list_tuijian_3);
            }else if("2".equals(bean.getRecommendation())){
                tv_source_status.setVisibility(View.VISIBLE);
                tv_source_status.setBackgroundResource(R.drawable.goods_list_tuijian_2);
            }else{
                tv_source_status.setVisibility(View.INVISIBLE);
            }

            if(bean.getFareFee()!= null){
                tv_total_freight.setText(Utils.formatDecimal(bean.getFareFee()));
            }else{
                tv_total_freight.setText("");
            }

            rl_goods_source.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(view, position);
                    }
                }
            });


            //拨打货源联系人电话
            final String cellPhone = bean.getContactPhone();
            // cellPhone is captured as a final local, so the listener dials this row's number.
            // ACTION_DIAL opens the dialer with the number filled in but does not place the call,
            // and a blank number makes the tap do nothing.
            btn_come_again.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!TextUtils.isEmpty(cellPhone)){
                        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"+cellPhone));
                        mContext.startActivity(dialIntent);
                    }
                }
            });

            // Distance is shown only when a current location exists and the source has a longitude
            // string. The source's longitude and latitude are passed first, then the device's, and
            // the getKm result is labelled "距您约…km" (about … km from you). Otherwise the icon and
            // label are set to GONE.
            if(LocationClientUtils.mapLocation != null && !TextUtils.isEmpty(bean.getFromPositionLongitude())){
                double distance = DistanceCalculator.getDistance((Double.valueOf(bean.getFromPositionLongitude())),(Double.valueOf(bean.getFromPositionLatitude())),
                        (LocationClientUtils.mapLocation.getLongitude()) ,(LocationClientUtils.mapLocation.getLatitude()));

                icon_location.setVisibility(View.VISIBLE);
                tv_distance.setVisibility(View.VISIBLE);
                tv_distance.setText("距您约"+ DistanceCalculator.getKm(distance)+"km");
            }else{
                icon_location.setVisibility(View.GONE);
                tv_distance.setVisibility(View.GONE);
            }
        }
    }
}
