/*
 * Binds gas stations along a route into RecyclerView rows. View type 0 gets a RouteOilHolder built
 * from item_route_oil, and every other type is created and bound by BaseRvAdapter. Each holder
 * writes the station's name, price, and distance plus address. It sends a tap on the row to the
 * adapter's shared mItemClickListener.
 */
package com.module.oil.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.Oil;
import com.module.common.utils.Utils;
import com.module.oil.R;

/**
 * 沿途油站列表 适配器: name, price and address of each station along the route; a row tap reports
 * onItemClick. An empty list shows the base adapter's empty row.
 */
@SuppressWarnings("unchecked")
public class RouteOilAdapter extends BaseRvAdapter<Oil> {

    /**
     * Resolved while the object is built. Field initializers run after the super constructor
     * returns, so this relies on BaseRvAdapter having set mRes by then.
     */
    private String str_distance = mRes.getString(R.string.label_distance);

    public RouteOilAdapter(Context context) {
        super(context, false, true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new RouteOilHolder(mInflater.inflate(R.layout.item_route_oil, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Rows of other types return here before mDatas.get runs, so only type-0 positions index
        // the data list.
        if (getItemViewType(position) != 0) {
            super.onBindViewHolder(holder, position);
            return;
        }
        holder.bindData(mDatas.get(position), position);
    }

    private class RouteOilHolder extends ViewHolder<Oil> {
        private LinearLayout ll_route_oil;
        private TextView tv_gas_station_name, tv_price, tv_gas_station_address;

        RouteOilHolder(View view) {
            super(view);
            ll_route_oil = view.findViewById(R.id.ll_route_oil);
            tv_gas_station_name = view.findViewById(R.id.tv_gas_station_name);
            tv_price = view.findViewById(R.id.tv_price);
            tv_gas_station_address = view.findViewById(R.id.tv_gas_station_address);
        }

        @Override
        public void bindData(Oil oil, final int position) {
            // On the next line, a null price leaves the field blank. A price of 650 becomes 6.5
            // before keepTwoDecimal formats it behind the ¥ sign.
            tv_gas_station_name.setText(oil.getName());
            // Prices are in cents, as in the station list.
            tv_price.setText(oil.getNowPrice() == null ? "" : "¥" + Utils.keepTwoDecimal(oil.getNowPrice() / 100.0));
            // A distance of 3.2 gives the label, then "3.2km" and two spaces ahead of the address.
            // A null distance or a null address drops only its own part.
            String distance = oil.getDistances() == null ? "" : str_distance + oil.getDistances() + "km  ";
            tv_gas_station_address.setText(distance + (oil.getAddressFull() == null ? "" : oil.getAddressFull()));
            // The listener is replaced on every bind and keeps this bind's position.
            // mItemClickListener is read at tap time, so a listener set after binding still gets
            // the tap.
            ll_route_oil.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
