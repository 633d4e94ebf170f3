/*
 * Binds Oil station records into list rows that show a cover image, name, opening hours, a row of
 * tag chips, prices and distance. Only view type 0 is built and bound as an OilHolder row; every
 * other type is created and bound by BaseRvAdapter. Price values are divided by 100.0 before
 * Utils.keepTwoDecimal formats them. The pay button and navigation taps both reach
 * mItemClickListener with the row position, so the receiver tells them apart by the clicked view.
 */
package com.module.oil.ui.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.Oil;
import com.module.common.utils.Utils;
import com.module.common.widget.AutoLineLinearLayout;
import com.module.oil.R;

/**
 * 加油首页列表 适配器
 */
@SuppressWarnings("unchecked")
public class OilAdapter extends BaseRvAdapter<Oil> {

    /**
     * These initializers run after the BaseRvAdapter constructor, so they rely on mRes being set
     * there; the four labels are read once per adapter.
     */
    private String str_down = mRes.getString(R.string.label_down);

    private String str_retail = mRes.getString(R.string.label_retail);

    private String str_offline = mRes.getString(R.string.label_offline);

    private String str_high = mRes.getString(R.string.label_high);

    /**
     * Taken from the com.module.mine resources and used as the text color of every tag chip.
     */
    private int color_light_grey = mRes.getColor(com.module.mine.R.color.light_grey);

    public OilAdapter(Context context) {
        super(context, true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Any view type other than 0 falls through to the base adapter's holder.
        if (viewType == 0) {
            return new OilHolder(mInflater.inflate(R.layout.item_oil, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Returns early so a row that is not a station is never passed to OilHolder.bindData.
        if (getItemViewType(position) != 0) {
            super.onBindViewHolder(holder, position);
            return;
        }
        holder.bindData(mDatas.get(position), position);
    }

    /**
     * 自定义ViewHolder
     */
    private class OilHolder extends ViewHolder<Oil> {

        private ImageView iv_gas_station;
        private TextView tv_gas_station_name, tv_decline_price;
        private TextView tv_business_hours;
        private AutoLineLinearLayout ll_tab;
        private TextView tv_price, tv_original_price;
        private Button btn_oil;
        private TextView tv_distance, tv_gas_station_address, tv_navigation;

        OilHolder(View view) {
            super(view);

            iv_gas_station = view.findViewById(R.id.iv_gas_station);
            tv_gas_station_name = view.findViewById(R.id.tv_gas_station_name);
            tv_decline_price = view.findViewById(R.id.tv_decline_price);
            tv_business_hours = view.findViewById(R.id.tv_business_hours);
            ll_tab = view.findViewById(com.module.mine.R.id.ll_tab);
            tv_price = view.findViewById(R.id.tv_price);
            tv_original_price = view.findViewById(R.id.tv_original_price);
            btn_oil = view.findViewById(R.id.btn_oil);
            tv_distance = view.findViewById(R.id.tv_distance);
            tv_gas_station_address = view.findViewById(R.id.tv_gas_station_address);
            tv_navigation = view.findViewById(R.id.tv_navigation);
        }

        @Override
        public void bindData(Oil oil, final int position) {
            // setFlags replaces the paint flags with strike-through alone, and it is reapplied on
            // every bind because holders are reused.
            tv_original_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.abc_ic);

            String geUrl = "https://assets.example/";
            // A cover beginning with "http" is loaded as is; any other value is treated as a
            // relative path and appended to the fixed prefix.
            if (oil.getCover() != null && oil.getCover().startsWith("http")) {
                Glide.with(mContext).load(oil.getCover()).apply(options).into(iv_gas_station);
            } else {
                Glide.with(mContext).load(geUrl + oil.getCover()).apply(options).into(iv_gas_station);
            }

            // Name, distance and address are only set when present, so a recycled row keeps
            // the previous station's text when the value is missing.
            if (!TextUtils.isEmpty(oil.getName())) {
                tv_gas_station_name.setText(oil.getName());
            }

            // The hours row is shown or hidden on every bind, so unlike the name it never keeps
            // stale text from a recycled row.
            if (!TextUtils.isEmpty(oil.getOpenTime())) {
                tv_business_hours.setVisibility(View.VISIBLE);
                tv_business_hours.setText(oil.getOpenTime());
            } else {
                tv_business_hours.setVisibility(View.GONE);
            }
            // Chips are rebuilt from scratch on each bind; without removeAllViews a recycled row
            // would collect the tags of earlier stations.
            ll_tab.removeAllViews();
            // The mass-oil chip is added only when the channel is "4" and the refueling mode is
            // "0", both compared as strings.
            if ("4".equals(oil.getChannel())
                    && "0".equals(oil.getRefuelingMode())) {
                addView(oil.getMassOilSqTag());
            }
            if (!TextUtils.isEmpty(oil.getSkuName())) {
                addView(oil.getSkuName());
            }
            // A highTag of 1 adds the high label, and any other non-null value except 2 adds
            // nothing. A null or 2 adds the offline label, followed by ":" and the line when
            // getHighSpeedLine is non-empty.
            if (oil.getHighTag() != null && oil.getHighTag() != 2) {
                if (oil.getHighTag() == 1) {
                    addView(str_high);
                }
            } else {
                if (!TextUtils.isEmpty(oil.getHighSpeedLine())) {
                    addView(str_offline + ":" + oil.getHighSpeedLine());
                } else {
                    addView(str_offline);
                }
            }

            // Shown only for a non-null, non-zero drop; for example, 30 becomes 0.3 before
            // formatting, with str_down in front.
            if (oil.getDeclinePrice() != null && oil.getDeclinePrice() != 0) {
                tv_decline_price.setText(str_down + Utils.keepTwoDecimal(oil.getDeclinePrice() / 100.0));
                tv_decline_price.setVisibility(View.VISIBLE);
            } else {
                tv_decline_price.setVisibility(View.GONE);
            }

            // A null current price clears the text, unlike retail price, distance and address,
            // which keep their previous text when missing.
            if (oil.getNowPrice() != null) {
                tv_price.setText("¥" + Utils.keepTwoDecimal(oil.getNowPrice() / 100.0));
            } else {
                tv_price.setText("");
            }

            if (oil.getRetailPrice() != null) {
                tv_original_price.setText(str_retail + Utils.keepTwoDecimal(oil.getRetailPrice() / 100.0));
            }

            if (oil.getDistances() != null) {
                // The distance value is shown as received with "km" appended; no unit conversion
                // happens here.
                tv_distance.setText(oil.getDistances() + "km");
            }

            if (!TextUtils.isEmpty(oil.getAddressFull())) {
                tv_gas_station_address.setText(oil.getAddressFull());
            }

            // Both listeners pass the clicked view and the captured position, so the pay button
            // and navigation are told apart by view id.
            btn_oil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(v, position);
                    }
                }
            });

            tv_navigation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(v, position);
                    }
                }
            });
        }

        /**
         * Creates one chip per call, with fixed pixel padding, a 20-pixel right margin between
         * chips and a grey rounded background.
         */
        private void addView(CharSequence text) {
            TextView tagItem = new TextView(mContext);
            tagItem.setText(text);
            tagItem.setTextSize(13);
            tagItem.setTextColor(color_light_grey);
            tagItem.setPadding(20, 6, 20, 6);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(0, 0, 20, 0);
            tagItem.setLayoutParams(layoutParams);
            tagItem.setBackgroundResource(com.module.mine.R.drawable.shape_radius_6_grey);
            ll_tab.addView(tagItem);
        }

    }
}
