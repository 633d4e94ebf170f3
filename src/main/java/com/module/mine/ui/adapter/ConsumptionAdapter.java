/*
 * Binds consumption records to list rows, where each ItemBaseBean carries either a new-format or
 * an old-format details object, chosen by its subtitle. The constructor loads three string arrays
 * once, and bindData compares operate types against entries of one array and picks status labels
 * from the others by index, so the order of those resource arrays matters. View type 0 gets this
 * file's row holder, while every other view type is created and bound by the base adapter. Tapping
 * a row reports its position to the shared item click listener.
 */
package com.module.mine.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.ConsumptionListResponseDto;
import com.module.common.bean.ItemBaseBean;
import com.module.common.bean.OldConsumptionListResponseDto;
import com.module.common.utils.Utils;
import com.module.mine.R;

public class ConsumptionAdapter extends BaseRvAdapter<ItemBaseBean> {
	/**
	 * All three arrays are read by fixed position (types 0 to 3, statuses 0 to 3, old status by
	 * typeSub), so each resource array needs at least that many entries or binding throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String[] arr_consumptionTypes, arr_transactionStatus, arr_oldOilStatus;

	public ConsumptionAdapter(Context context) {
		super(context, true);
		arr_consumptionTypes = mRes.getStringArray(R.array.consumptionTypes);
		arr_transactionStatus = mRes.getStringArray(R.array.transactionStatus);
		arr_oldOilStatus = mRes.getStringArray(R.array.oldOilStatus);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		// Only view type 0 is bound from mDatas here, matching the holder created in
		// onCreateViewHolder; other types go back to the base adapter.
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
				return new ConsumptionDetailsHolder(mInflater.inflate(R.layout.item_consumption_details, parent, false));
			default:
				return super.onCreateViewHolder(parent, viewType);
		}
	}

	private class ConsumptionDetailsHolder extends ViewHolder<ItemBaseBean> {
		private RelativeLayout rl_consumption;
		private TextView tv_oil_type, tv_oil_number, tv_gas_station_name, tv_consumption_amount, tv_time;

		public ConsumptionDetailsHolder(View view) {
			super(view);
			rl_consumption = view.findViewById(R.id.rl_consumption);
			tv_oil_type = view.findViewById(R.id.tv_oil_type);
			tv_oil_number = view.findViewById(R.id.tv_oil_number);
			tv_gas_station_name = view.findViewById(R.id.tv_gas_station_name);
			tv_consumption_amount = view.findViewById(R.id.tv_consumption_amount);
			tv_time = view.findViewById(R.id.tv_time);
		}

		@Override
		public void bindData(final ItemBaseBean bean, final int position) {
			// 1-新版本 2-老版本
			if ("1".equals(bean.getSubtitle())) {
				// The cast depends on subtitle "1" always being paired with the new-format details
				// class; any other pairing throws ClassCastException.
				ConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails data = (ConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails) bean.getData();
				ConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails.GasOrderDetails gasOrderDetailsDetailRes = data.getGasOrderDetailsDetailRes();
				tv_time.setText(data.getOperateDate());
				tv_time.setVisibility(View.VISIBLE);
				// Sign symbol comes from the record, followed by the amount passed through
				// Utils.keepTwoDecimal.
				tv_consumption_amount.setText(data.getSymbol() + Utils.keepTwoDecimal(data.getAmount()));
				// For the first consumption type the order record text is shown, or a fixed label
				// when it is empty, and the status is always transactionStatus[1].
				if (arr_consumptionTypes[0].equals(data.getOperateType())) {
					if (!TextUtils.isEmpty(data.getOrderRecord())) {
						tv_oil_type.setText(data.getOrderRecord());
					} else {
						tv_oil_type.setText(R.string.label_system_oil_filling);
					}
					tv_gas_station_name.setText(data.getOperateTypeName());
					tv_oil_number.setText(arr_transactionStatus[1]);
				} else if (arr_consumptionTypes[3].equals(data.getOperateType())) {
					tv_oil_type.setText(R.string.label_system_loop);
					tv_gas_station_name.setText(data.getOperateTypeName());
					tv_oil_number.setText(arr_transactionStatus[1]);
				} else {
					// Without gas order details the row falls back to description plus mobile
					// number instead of fuel type and volume.
					if (gasOrderDetailsDetailRes == null) {
						tv_oil_type.setText(data.getDesc() + data.getMobile());
						tv_gas_station_name.setText(data.getOperateTypeName());
						tv_oil_number.setText(arr_transactionStatus[1]);
					} else {
						tv_oil_type.setText(gasOrderDetailsDetailRes.getGasTypeName() + "   " + gasOrderDetailsDetailRes.getGasVolume());
						if (!TextUtils.isEmpty(gasOrderDetailsDetailRes.getGasStationName())) {
							tv_gas_station_name.setText(gasOrderDetailsDetailRes.getGasStationName());
						} else {
							tv_gas_station_name.setText(data.getOperateTypeName());
						}
						// Only type 1 takes its status from the order state; type 2 always shows
						// status 2. Any other type, or a state outside "0" to "3", sets no status
						// text, so a recycled holder keeps its previous text.
						if (arr_consumptionTypes[1].equals(data.getOperateType())) {
							// order state "0".."3" maps to the matching transaction status label
							if ("0".equals(gasOrderDetailsDetailRes.getState())) {
								tv_oil_number.setText(arr_transactionStatus[0]);
							} else if ("1".equals(gasOrderDetailsDetailRes.getState())) {
								tv_oil_number.setText(arr_transactionStatus[1]);
							} else if ("2".equals(gasOrderDetailsDetailRes.getState())) {
								tv_oil_number.setText(arr_transactionStatus[2]);
							} else if ("3".equals(gasOrderDetailsDetailRes.getState())) {
								tv_oil_number.setText(arr_transactionStatus[3]);
							}
						} else if (arr_consumptionTypes[2].equals(data.getOperateType())) {
							tv_oil_number.setText(arr_transactionStatus[2]);
						}
					}
				}
			} else if ("2".equals(bean.getSubtitle())) {
				// Old records have no operate date, so the time view is hidden rather than left
				// showing a previous row's value.
				OldConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails data = (OldConsumptionListResponseDto.ResponseBodyDto.ConsumptionDetails) bean.getData();
				tv_time.setVisibility(View.GONE);
				// Each of these three chains takes the first non-empty source; if none is present,
				// the view is not updated.
				if (!TextUtils.isEmpty(data.getGasTypeName())) {
					tv_oil_type.setText(data.getGasTypeName() + "   " + data.getGasVolume());
				} else if (!TextUtils.isEmpty(data.getOilCardName())) {
					tv_oil_type.setText(data.getOilCardName());
				}
				if (!TextUtils.isEmpty(data.getOrderNo())) {
					tv_oil_number.setText(data.getOrderNo());
				} else if (!TextUtils.isEmpty(data.getDriverName())) {
					tv_oil_number.setText(data.getDriverName() + data.getDriverPhone());
				} else if (!TextUtils.isEmpty(data.getCreateTime())) {
					tv_oil_number.setText(data.getCreateTime());
				}
				if (!TextUtils.isEmpty(data.getGasStationName())) {
					tv_gas_station_name.setText(data.getGasStationName());
				} else if (data.getTypeSub() != null) {
					// typeSub is used directly as an index into the old status labels.
					tv_gas_station_name.setText(arr_oldOilStatus[data.getTypeSub()]);
				}
				// these sub types are outgoing amounts, the rest are incoming
				if (data.getTypeSub() != null && (data.getTypeSub() == 1 || data.getTypeSub() == 3 || data.getTypeSub() == 5 || data.getTypeSub() == 11 || data.getTypeSub() == 12)) {
					// realMoney is divided by 100.0 and printed as a double, so 1250 becomes
					// "-12.5" and 1000 becomes "-10.0".
					tv_consumption_amount.setText("-" + data.getRealMoney().doubleValue() / 100.0);
				} else {
					tv_consumption_amount.setText("+" + data.getRealMoney().doubleValue() / 100.0);
				}
			}
			// A new listener is attached on every bind so that it captures this row's current
			// position.
			rl_consumption.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemClick(view, position);
					}
				}
			});
		}
	}
}
