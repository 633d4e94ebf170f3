/*
 * Binds vehicles into RecyclerView rows for SelectPopupWindow, showing each vehicle's agent name,
 * plate number and type from its driver car record. View type 0 gets a VehicleHolder, and other
 * types fall back to BaseRvAdapter. A tap on the row reports the rl_vehicle view and the position
 * to the item click listener, which is what the popup checks before it reports a choice.
 */
package com.module.oil.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.VehicleListResponseDto;
import com.module.oil.R;

public class SelectAdapter extends BaseRvAdapter<VehicleListResponseDto.VehicleListResponseBodyDto> {
    public SelectAdapter(Context context){
        super(context, false, true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0){
            return new VehicleHolder(mInflater.inflate(R.layout.item_vehicle, parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Type 0 rows take the item at this position from mDatas; other types are left to the base
        // adapter.
        if(getItemViewType(position) == 0){
            viewHolder.bindData(mDatas.get(position), position);
        }else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    private class VehicleHolder extends ViewHolder<VehicleListResponseDto.VehicleListResponseBodyDto>{
        private RelativeLayout rl_vehicle;
        private TextView tv_company_name;
        private TextView tv_license_plate_number;
        private TextView tv_vehicle_type;
        private TextView tv_amount_money;

        VehicleHolder(View view){
            super(view);

            rl_vehicle = view.findViewById(R.id.rl_vehicle);
            tv_company_name = view.findViewById(R.id.tv_company_name);
            tv_license_plate_number = view.findViewById(R.id.tv_license_plate_number);
            tv_vehicle_type = view.findViewById(R.id.tv_vehicle_type);
            tv_amount_money = view.findViewById(R.id.tv_amount_money);
        }

        @Override
        public void bindData(final VehicleListResponseDto.VehicleListResponseBodyDto data, final int position) {
            // Each item must carry a driver car record, because every field shown in the row is
            // read from it.
            VehicleListResponseDto.VehicleListResponseBodyDto.DriverCar driverCarDomain = data.getDriverCarDomain();
            data.getList();
            // The company line is hidden when the agent name is empty and shown again when a later
            // bind has one, so recycled rows stay correct.
            if(!TextUtils.isEmpty(driverCarDomain.getAgentName())){
                tv_company_name.setText(driverCarDomain.getAgentName());
                tv_company_name.setVisibility(View.VISIBLE);
            }else {
                tv_company_name.setVisibility(View.GONE);
            }
            // Plate number and type are set as given, with no empty check.
            tv_license_plate_number.setText(driverCarDomain.getCarNumber());
            tv_vehicle_type.setText(driverCarDomain.getType());

            // The clicked view is rl_vehicle itself, which matches the id SelectPopupWindow
            // compares against. The position reported is the one captured at this bind.
            rl_vehicle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(mItemClickListener != null){
                        mItemClickListener.onItemClick(view, position);
                    }
                }
            });
        }
    }
}
