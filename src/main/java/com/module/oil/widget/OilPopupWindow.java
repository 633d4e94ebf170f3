/*
 * Shows one gas station's details in a full-width popup with a bottom animation style. The
 * constructor inflates the layout once and keeps its child views, and setData fills them from an
 * Oil. setData can run again to reuse the popup for another station. Tag chips are built by
 * addView in the wrapping tab row. The refuel button and the navigation link both report to one
 * OnClickListener, together with the bound Oil.
 */
package com.module.oil.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.bean.Oil;
import com.module.common.utils.Utils;
import com.module.common.widget.AutoLineLinearLayout;
import com.module.oil.R;

import java.util.List;

public class OilPopupWindow extends PopupWindow {
    private Context mContext;
    private OnClickListener onClickListener;

    private ImageView iv_gas_station;
    private TextView tv_gas_station_name;
    private TextView tv_business_hours;
    private AutoLineLinearLayout ll_tab;
    private LinearLayout ll_content;
    private Button btn_oil;
    private TextView tv_distance;
    private TextView tv_gas_station_address;
    private TextView tv_navigation;

    private String str_business_hours;
    private String str_offline;
    private String str_high;
    private String str_distance;
    private int color_light_grey;


    /**
     * Strings and the light grey color are read once here, so setData and addView only concatenate
     * them. A null listener makes both clicks do nothing.
     */
    public OilPopupWindow(Context context, OnClickListener onClickListener){
        this.mContext = context;
        str_business_hours = mContext.getString(R.string.label_business_hours);
        str_offline = mContext.getString(R.string.label_offline);
        str_high = mContext.getString(R.string.label_high);
        str_distance = mContext.getString(R.string.label_distance);
        color_light_grey = mContext.getColor(com.module.mine.R.color.light_grey);

        this.onClickListener = onClickListener;

        setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setAnimationStyle(R.style.BottomPopwindowStyle);

        View view = View.inflate(mContext, R.layout.popup_oil, null);
        iv_gas_station = view.findViewById(R.id.iv_gas_station);
        tv_gas_station_name = view.findViewById(R.id.tv_gas_station_name);
        tv_business_hours = view.findViewById(R.id.tv_business_hours);
        ll_tab = view.findViewById(R.id.ll_tab);
        ll_content = view.findViewById(R.id.ll_content);
        btn_oil = view.findViewById(R.id.btn_oil);
        tv_distance = view.findViewById(R.id.tv_distance);
        tv_gas_station_address = view.findViewById(R.id.tv_gas_station_address);
        tv_navigation = view.findViewById(R.id.tv_navigation);

        setContentView(view);
    }

    public void setData(final Oil oil){
        List<Oil.OilPrice> list = oil.getList();

        RequestOptions options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.abc_ic);

        // A cover starting with "http" is loaded as given; anything else is appended to the image
        // bucket host, so "a/b.png" becomes that host plus "a/b.png". Both paths use a circle crop
        // and show the placeholder while loading.
        if(oil.getCover() != null && oil.getCover().startsWith("http")){
            Glide.with(mContext).load(oil.getCover()).apply(options).into(iv_gas_station);
        }else {
            // relative cover paths are served from the image bucket
            Glide.with(mContext).load("https://image-bucket.example/" +oil.getCover()).apply(options).into(iv_gas_station);
        }

        // An empty name or address leaves the view's current text in place instead of clearing it.
        if(!TextUtils.isEmpty(oil.getName())){
            tv_gas_station_name.setText(oil.getName());
        }
        // Business hours are hidden when absent and otherwise shown as the label followed by the
        // open time.
        if(!TextUtils.isEmpty(oil.getOpenTime())){
            tv_business_hours.setVisibility(View.VISIBLE);
            tv_business_hours.setText(str_business_hours + oil.getOpenTime());
        }else {
            tv_business_hours.setVisibility(View.GONE);
        }

        // Chips are rebuilt on every call, so clearing first keeps a reused popup from stacking
        // the tags of earlier stations.
        ll_tab.removeAllViews();
        // The mass-oil tag is added only for channel "4" with refueling mode "0", and both are
        // compared as strings.
        if ("4".equals(oil.getChannel()) && "0".equals(oil.getRefuelingMode())){
            addView(oil.getMassOilSqTag());
        }
        // A null high tag counts like 2 and yields the offline chip, with ":" and the high speed
        // line appended when that line is present. A tag of 1 yields the high chip, and any other
        // value adds no chip.
        if(oil.getHighTag() == null || oil.getHighTag() == 2){
            if(!TextUtils.isEmpty(oil.getHighSpeedLine())){
                addView(str_offline + ":" + oil.getHighSpeedLine());
            }else {
                addView(str_offline);
            }
        }else if(oil.getHighTag() == 1){
            addView(str_high);
        }
        // The old price rows are cleared first, so an empty or null list shows no prices.
        ll_content.removeAllViews();
        if(list != null  && !list.isEmpty()){
            for (Oil.OilPrice op : list){
                View v1 = View.inflate(mContext, R.layout.layout_oil_price, null);
                TextView tv_oil_type = v1.findViewById(R.id.tv_oil_type);
                TextView tv_price = v1.findViewById(R.id.tv_price);
                tv_oil_type.setText(op.getSkuName());
                // Prices arrive in hundredths: a now price of 725 becomes 7.25 and is shown as "¥"
                // plus the two-decimal text from Utils.
                tv_price.setText("¥" +Utils.keepTwoDecimal(op.getNowPrice() / 100.0));

                ll_content.addView(v1);
            }
        }
        // Shown as the label, the raw distance and "km"; a null distance leaves the old text.
        if (oil.getDistances() != null){
            tv_distance.setText(str_distance + oil.getDistances() + "km");
        }
        if(!TextUtils.isEmpty(oil.getAddressFull())){
            tv_gas_station_address.setText(oil.getAddressFull());
        }

        // Listeners are replaced on every call, so each click reports the Oil from the latest
        // setData. Callers tell the button from the navigation link by the view passed in.
        btn_oil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener != null){
                    onClickListener.onClick(view, oil);
                }
            }
        });

        tv_navigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onClickListener != null){
                    onClickListener.onClick(view, oil);
                }
            }
        });
    }

    /**
     * Builds one chip with 13sp light grey text on a rounded grey background. It has 20px
     * horizontal and 6px vertical padding, and a 20px right margin separates it from the next
     * chip.
     */
    private void addView(CharSequence text){
        TextView tv_tab = new TextView(mContext);
        tv_tab.setText(text);
        tv_tab.setTextSize(13);
        tv_tab.setTextColor(color_light_grey);
        tv_tab.setPadding(20, 6, 20, 6);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 20, 0);
        tv_tab.setLayoutParams(params);
        tv_tab.setBackgroundResource(com.module.mine.R.drawable.shape_radius_6_grey);

        ll_tab.addView(tv_tab);
    }

    public interface OnClickListener{
        void onClick(View view, Oil oil);
    }
}
