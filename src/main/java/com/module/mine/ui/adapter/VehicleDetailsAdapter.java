/*
 * Shows one title and content pair per row from CommonBean items. Every view type gets the same
 * holder, which binds the two text fields directly.
 */
package com.module.mine.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.CommonBean;
import com.module.mine.R;

public class VehicleDetailsAdapter extends BaseRvAdapter<CommonBean> {
    public VehicleDetailsAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is ignored, so this adapter has no empty row or other row kinds of its
        // own.
        return new VehicleHolder(mInflater.inflate(R.layout.item_vehicle_details, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads mDatas by position with no empty check, so the row count must never be larger than
        // the list size.
        holder.bindData(mDatas.get(position), position);
    }

    private class VehicleHolder extends ViewHolder<CommonBean> {
        private TextView tv_title;
        private TextView tv_content;

        public VehicleHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_content = view.findViewById(R.id.tv_content);
        }

        @Override
        public void bindData(CommonBean bean, int position) {
            tv_title.setText(bean.getTitle());
            tv_content.setText(bean.getContent());
        }
    }
}
