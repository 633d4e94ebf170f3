/*
 * Shows a driver's saved lines as RecyclerView rows, each with the line name, a default badge, a
 * delete label and a set-as-default switch. Rows of view type 0 are inflated and bound by the
 * inner Holder, and other view types fall through to the base adapter. Every row shares the isEdit
 * flag, and setEdit changes it and rebinds all rows. Taps reach the base class's
 * mItemClickListener with the row position, either as a row click or as a sub-view click that
 * carries the tapped view.
 */
package com.solvibex.tms.driver.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.kyleduo.switchbutton.SwitchButton;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.DriverLinesAddress;
import com.solvibex.tms.driver.R;

public class DriverLinesAdapter extends BaseRvAdapter<DriverLinesAddress> {
    private boolean isEdit;//是否开启编辑模式

    public DriverLinesAdapter(Context context) {
        super(context, true);
    }

    /**
     * bindData reads isEdit, so rows already on screen pick up the new mode only when
     * notifyDataSetChanged forces them to be rebound.
     */
    public void setEdit(boolean edit) {
        this.isEdit = edit;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 gets this holder, and onBindViewHolder splits on the same value so each
        // holder is bound by the matching code.
        if (viewType == 0) {
            return new DriverLinesAdapter.Holder(mInflater.inflate(R.layout.item_driver_lines, parent, false));
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            holder.bindData(mDatas.get(position), position);
        } else {
            super.onBindViewHolder(holder, position);
        }
    }

    private class Holder extends BaseRvAdapter<DriverLinesAddress>.ViewHolder<DriverLinesAddress> {

        private RelativeLayout rl_driver_lines;
        private TextView tv_line_name;
        private TextView tv_default;
        private TextView tv_del;
        private SwitchButton sw_set_default;

        public Holder(View itemView) {
            super(itemView);
            rl_driver_lines = (RelativeLayout) itemView.findViewById(R.id.rl_driver_lines);
            tv_line_name = (TextView) itemView.findViewById(R.id.tv_line_name);
            tv_default = (TextView) itemView.findViewById(R.id.tv_default);
            tv_del = (TextView) itemView.findViewById(R.id.tv_del);
            sw_set_default = (SwitchButton) itemView.findViewById(R.id.sw_set_default);
        }

        @Override
        public void bindData(DriverLinesAddress driverLinesAddress, int position) {
            tv_line_name.setText(driverLinesAddress.getLineName());
            // Only the exact string "YES" marks the default line, and null or any other value
            // counts as non-default. The default row's switch is made unclickable, so the current
            // default cannot be switched off from the list.
            if ("YES".equals(driverLinesAddress.getIsDefault())) {
                tv_default.setVisibility(View.VISIBLE);
                // The no-event setter updates the switch without running the listener still
                // attached from this holder's previous row, so recycling does not report a false
                // change.
                sw_set_default.setCheckedImmediatelyNoEvent(true);
                sw_set_default.setClickable(false);
            } else {
                tv_default.setVisibility(View.INVISIBLE);
                sw_set_default.setCheckedImmediatelyNoEvent(false);
                sw_set_default.setClickable(true);
            }
            // INVISIBLE rather than GONE keeps the space of both views, so the row layout does not
            // shift when edit mode toggles.
            if (isEdit) {
                tv_del.setVisibility(View.VISIBLE);
                sw_set_default.setVisibility(View.VISIBLE);
            } else {
                tv_del.setVisibility(View.INVISIBLE);
                sw_set_default.setVisibility(View.INVISIBLE);
            }

            sw_set_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only a change to checked is reported, and unchecking sends nothing.
                    if (isChecked) {
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemSubViewClick(buttonView, position);
                        }
                    }
                }
            });

            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(view, position);
                    }
                }
            });

            rl_driver_lines.setOnClickListener(new View.OnClickListener() {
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
