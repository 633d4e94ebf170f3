/*
 * Lists the user's vehicles, with each row showing the plate number, an audit status label and
 * color, a default-vehicle button, and a wrapping row of tag chips built from optional vehicle
 * fields. The constructor loads the status labels and colors once. Each bind clears and rebuilds
 * the chips and resets the button through setDefault. Row taps go to onItemClick and button taps
 * to onItemSubViewClick, both through OnMultiClickListener.
 */
package com.module.mine.ui.adapter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.VehicleInfo;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.widget.AutoLineLinearLayout;
import com.module.mine.R;

public class MyVehicleAdapter extends BaseRvAdapter<VehicleInfo> {
	/**
	 * Indexed directly by the vehicle's audit status, so every status value must be a valid index
	 * into this array.
	 */
	private String[] arr_auditStatus;

	private int color_light_grey, color_main, color_light_red, color_white;

	public MyVehicleAdapter(Context context) {
		super(context, false, true);
		arr_auditStatus = mRes.getStringArray(R.array.auditStatus);

		color_main = mRes.getColor(R.color.color_main);
		color_light_red = mRes.getColor(R.color.color_light_red);
		color_light_grey = mRes.getColor(R.color.light_grey);
		color_white = mRes.getColor(R.color.white);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		if (getItemViewType(position) != 0) {
			super.onBindViewHolder(holder, position);
		} else {
			holder.bindData(mDatas.get(position), position);
		}
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		switch (viewType) {
			case 0:
				return new VehicleHolder(mInflater.inflate(R.layout.item_my_vehicle, parent, false));
			default:
				return super.onCreateViewHolder(parent, viewType);
		}
	}

	private class VehicleHolder extends ViewHolder<VehicleInfo> {
		private RelativeLayout rl_my_vehicle;
		private TextView tv_plate_number, tv_set_default, tv_audit_status;
		private AutoLineLinearLayout ll_tab;

		public VehicleHolder(View view) {
			super(view);
			rl_my_vehicle = view.findViewById(R.id.rl_my_vehicle);
			tv_plate_number = view.findViewById(R.id.tv_plate_number);
			tv_set_default = view.findViewById(R.id.tv_set_default);
			ll_tab = view.findViewById(R.id.ll_tab);
			tv_audit_status = view.findViewById(R.id.tv_audit_status);
		}

		/**
		 * Adds one chip: setTextSize uses sp, while padding and margins are in pixels, so the chip
		 * spacing does not scale with screen density.
		 */
		private void addView(CharSequence text) {
			TextView tv = new TextView(mContext);
			tv.setText(text);
			tv.setTextSize(13);
			tv.setTextColor(color_light_grey);
			tv.setPadding(20, 12, 20, 12);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 10, 20, 0);
			tv.setLayoutParams(params);
			tv.setBackgroundResource(R.drawable.shape_radius_6_grey);
			ll_tab.addView(tv);
		}

		@Override
		public void bindData(final VehicleInfo vehicleInfo, final int position) {
			tv_plate_number.setText(vehicleInfo.getCarNumber());
			// Status 0 is drawn in the main color and 1 or 2 in light red; any other value keeps
			// the color from the previous binding of this holder.
			tv_audit_status.setText(arr_auditStatus[vehicleInfo.getAuditStatus()]);
			if (vehicleInfo.getAuditStatus() == 0) {
				tv_audit_status.setTextColor(color_main);
			} else if (vehicleInfo.getAuditStatus() == 1 || vehicleInfo.getAuditStatus() == 2) {
				tv_audit_status.setTextColor(color_light_red);
			}
			// isDefault "0" marks the default vehicle, whose button shows the default label on a
			// filled background and is disabled; every other value gives an enabled "set default"
			// button.
			if ("0".equals(vehicleInfo.getIsDefault())) {
				setDefault(R.string.label_default_vehicle, R.drawable.shape_radius_6_main, color_white, false);
			} else {
				setDefault(R.string.label_set_default, R.drawable.sel_frame_radius_4_main, color_main, true);
			}
			// Clearing is required because holders are recycled; without it the chips of earlier
			// vehicles would pile up in this row.
			ll_tab.removeAllViews();
			if (!TextUtils.isEmpty(vehicleInfo.getCarLengthName())) {
				addView(vehicleInfo.getCarLengthName());
			}
			if (vehicleInfo.getCarQualityLoadMax() != null) {
				// A max load of 5000 shows as "5000kg"; a null value adds no chip.
				addView(vehicleInfo.getCarQualityLoadMax() + "kg");
			}
			if (!TextUtils.isEmpty(vehicleInfo.getCarContainerName())) {
				addView(vehicleInfo.getCarContainerName());
			}
			if (!TextUtils.isEmpty(vehicleInfo.getAgentName())) {
				addView(vehicleInfo.getAgentName());
			}
			if (!TextUtils.isEmpty(vehicleInfo.getType())) {
				addView(vehicleInfo.getType());
			}
			rl_my_vehicle.setOnClickListener(new OnMultiClickListener() {
				@Override
				protected void onMultiClick(View view) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(view, position);
					}
				}
			});

			tv_set_default.setOnClickListener(new OnMultiClickListener() {
				@Override
				protected void onMultiClick(View view) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemSubViewClick(view, position);
					}
				}
			});
		}

		/**
		 * Disabling the view stops it from taking taps, so the default vehicle cannot be set as
		 * default again.
		 */
		private void setDefault(@StringRes int string, @DrawableRes int background, @ColorInt int textColor, boolean enable) {
			tv_set_default.setText(string);
			tv_set_default.setBackgroundResource(background);
			tv_set_default.setTextColor(textColor);
			tv_set_default.setEnabled(enable);
		}
	}
}
