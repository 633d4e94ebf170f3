/*
 * Lists damage types as rows that can be toggled. Each item keeps its own selected flag. A tap
 * flips that flag on the data object, refreshes the whole list so the select icon matches, and
 * then notifies mItemClickListener with the position. Only the tapped item changes, so any number
 * of items can be selected at once.
 */
package com.module.waybill.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.ReportListResponseDto;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.waybill.R;

//损坏情况
public class ReportAdapter extends BaseRvAdapter<ReportListResponseDto.ResponseBodyDto> {

    public ReportAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_report, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindData(mDatas.get(position), position);
    }

    private class Holder extends BaseRvAdapter<ReportListResponseDto.ResponseBodyDto>.ViewHolder<ReportListResponseDto.ResponseBodyDto> {
        private RelativeLayout rl_report_info; //损坏情况
        private ImageView iv_select; //是否选择
        private TextView tv_report_type; //损坏类型
        private TextView tv_report_details; //详情

        public Holder(View view) {
            super(view);
            rl_report_info = view.findViewById(R.id.rl_report_info);
            iv_select = view.findViewById(R.id.iv_select);
            tv_report_type = view.findViewById(R.id.tv_report_type);
            tv_report_details = view.findViewById(R.id.tv_report_details);
        }

        @Override
        public void bindData(ReportListResponseDto.ResponseBodyDto data, int position) {
            //数据显示
            tv_report_type.setText(data.getLogName());
            tv_report_details.setText(data.getContent());

            // setSelected sets the view's selected state, which a state-list drawable on iv_select
            // can use to show a checked or unchecked icon.
            if (data.isSelect()) {
                iv_select.setSelected(true);
            } else {
                iv_select.setSelected(false);
            }

            rl_report_info.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    //选择
                    if (data.isSelect()) {
                        data.setSelect(false);
                    } else {
                        data.setSelect(true);
                    }
                    // Rebinding every row updates the icon. This runs before the listener is
                    // called, so the listener already sees the new flag.
                    notifyDataSetChanged();

                    //损坏情况
                    if (mItemClickListener != null) {
                        // The position is the one captured when this row was bound.
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
