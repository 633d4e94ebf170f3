/*
 * Binds waybill DTOs into recycled rows, showing or hiding action buttons, status icons and bottom
 * links according to the tab status passed at construction and each row's next-step and appeal
 * fields. Rows of view type 0 are built and bound here; every other view type goes to the base
 * adapter. Each bind sets fresh listeners on the action button, the unfold icon and the bottom
 * links. These forward the bind-time position to the shared item click listener, so the owning
 * screen decides what each tap does. A release on the unfold icon also records its screen Y in
 * rawY first.
 */
package com.module.waybill.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.waybill.R;

import java.util.List;

/**
 * 运单适配器
 */

public class WaybillAdapter extends BaseRvAdapter<HomePageOrderResponseDto.ResponseBodyDto> {

    /**
     * Both arrays come from resources once in the constructor; bindData compares dto and tab
     * values against fixed indices, so the arrays must keep their order and have at least three
     * and eleven entries.
     */
    private String[] arr_waybillStatus;
    private String[] arr_waybillTitleStatus;
    /**
     * Raw screen Y of the last ACTION_UP on an unfold icon, written just before onItemLongClick
     * fires, so that listener can read where the touch ended.
     */
    public float rawY;
    /**
     * Fixed per adapter; compared with entries 0 to 2 of the title status array to choose the
     * layout variant for every row.
     */
    private String titleStatus;

    public WaybillAdapter(Context context, String titleStatus) {
        super(context, true);
        this.titleStatus = titleStatus;
        arr_waybillTitleStatus = mRes.getStringArray(R.array.waybillTitleStatus);
        arr_waybillStatus = mRes.getStringArray(R.array.waybillStatus);

    }

    /**
     * Only view type 0 inflates a waybill row.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new WaybillHolder(mInflater.inflate(R.layout.item_waybill, parent, false));
        } else {
            // Every other view type is created by the base adapter.
            return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Position indexes mDatas directly, so a type-0 row's position must also be a valid index
        // into mDatas.
        if (getItemViewType(position) != 0) {
            super.onBindViewHolder(holder, position);
        } else {
            HomePageOrderResponseDto.ResponseBodyDto dto = mDatas.get(position);
            holder.bindData(dto, position);
        }
    }

    /**
     * Looks up every child view once per inflated row and rewrites them on each bind. Views are
     * reused across rows, so each branch sets visibility explicitly rather than relying on the
     * layout's defaults.
     */
    private class WaybillHolder extends ViewHolder<HomePageOrderResponseDto.ResponseBodyDto> {

        private TextView tv_company_name;
        private TextView tv_time;
        private TextView tv_order_number;
        private ImageView iv_unfold;
        private TextView tv_route;
        private TextView tv_transport_prescription;
        private TextView tv_plate_number;
        private TextView tv_freight_symbol;
        private TextView tv_freight;
        private TextView tv_remark;
        private View view_line;
        private Button btn_operation;
        private LinearLayout ll_bottom;
        private TextView tv_copilot;
        private TextView tv_report;
        private TextView tv_appeal;
        private TextView tv_evaluation;
        private View view_one;
        private View view_three;
        private View view_four;
        private ImageView iv_arrived;
        private ImageView iv_appeal_status;

        WaybillHolder(View itemView) {
            super(itemView);

            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_order_number = itemView.findViewById(R.id.tv_order_number);
            iv_unfold = itemView.findViewById(R.id.iv_unfold);
            tv_route = itemView.findViewById(R.id.tv_route);
            tv_transport_prescription = itemView.findViewById(R.id.tv_transport_prescription);
            tv_plate_number = itemView.findViewById(R.id.tv_plate_number);
            tv_freight_symbol = itemView.findViewById(R.id.tv_freight_symbol);
            tv_freight = itemView.findViewById(R.id.tv_freight);
            tv_remark = itemView.findViewById(R.id.tv_remark);
            view_line = itemView.findViewById(R.id.view_line);
            btn_operation = itemView.findViewById(R.id.btn_operation);
            ll_bottom = itemView.findViewById(R.id.ll_bottom);

            tv_copilot = itemView.findViewById(R.id.tv_copilot);
            tv_report = itemView.findViewById(R.id.tv_report);
            tv_appeal = itemView.findViewById(R.id.tv_appeal);
            tv_evaluation = itemView.findViewById(R.id.tv_evaluation);
            view_one = itemView.findViewById(R.id.view_one);
            view_three = itemView.findViewById(R.id.view_three);
            view_four = itemView.findViewById(R.id.view_four);

            iv_arrived = itemView.findViewById(R.id.iv_arrived);
            iv_appeal_status = itemView.findViewById(R.id.iv_appeal_status);
        }

        @Override
        public void bindData(HomePageOrderResponseDto.ResponseBodyDto dto, final int position) {
            List<HomePageOrderResponseDto.ResponseBodyDto.Info> infos = dto.getInfos();
            // The cancelled tab hides the action button, bottom bar, divider and status icons.
            // Only the text fields below are still filled.
            if (arr_waybillTitleStatus[2].equals(titleStatus)) {   // 已取消
                btn_operation.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);

                iv_unfold.setVisibility(View.INVISIBLE);
                iv_arrived.setVisibility(View.GONE);
                iv_appeal_status.setVisibility(View.GONE);
            } else {  // 进行中的运单  已完成的运单
                // The bottom bar hides for the same next value that labels the button with the
                // accept text further down.
                if (arr_waybillStatus[1].equals(dto.getNext())) {
                    ll_bottom.setVisibility(View.GONE);
                } else {
                    ll_bottom.setVisibility(View.VISIBLE);
                }
                view_line.setVisibility(View.VISIBLE);

                if (arr_waybillTitleStatus[1].equals(titleStatus)) {  // 已完成运单

                    iv_unfold.setVisibility(View.INVISIBLE);
                    tv_copilot.setVisibility(View.GONE);
                    tv_appeal.setVisibility(View.VISIBLE);
                    btn_operation.setVisibility(View.GONE);

                    iv_arrived.setVisibility(View.VISIBLE);

                    view_one.setVisibility(View.GONE);
                    view_three.setVisibility(View.VISIBLE);
                    view_four.setVisibility(View.GONE);

                    tv_evaluation.setVisibility(View.GONE);

                } else if (arr_waybillTitleStatus[0].equals(titleStatus)) {  // 进行中的运单

                    iv_unfold.setVisibility(View.VISIBLE);
                    tv_copilot.setVisibility(View.VISIBLE);
                    tv_appeal.setVisibility(View.GONE);
                    tv_evaluation.setVisibility(View.GONE);
                    btn_operation.setVisibility(View.VISIBLE);

                    // Only the exact string Y shows the arrived icon; null, lowercase or any other
                    // value hides it.
                    if ("Y".equals(dto.getIsArrival())) { // 是否到达装车地点
                        iv_arrived.setVisibility(View.VISIBLE);
                    } else {
                        iv_arrived.setVisibility(View.GONE);
                    }

                    view_one.setVisibility(View.VISIBLE);
                    view_three.setVisibility(View.VISIBLE);
                    view_four.setVisibility(View.GONE);
                }

                // Appeal status applies to both the in-progress and completed tabs. Any flag other
                // than the three known values, null included, hides the icon.
                if ("APPROVED".equals(dto.getApprealFlag())) {  // 申诉状态  已通过
                    iv_appeal_status.setVisibility(View.VISIBLE);
                    iv_appeal_status.setImageResource(R.drawable.img_passed);
                } else if ("APPROVING".equals(dto.getApprealFlag())) {  // 申诉状态  审核中
                    iv_appeal_status.setVisibility(View.VISIBLE);
                    iv_appeal_status.setImageResource(R.drawable.img_under_review);
                } else if ("REJECT".equals(dto.getApprealFlag())) {  // 申诉状态  已驳回
                    iv_appeal_status.setVisibility(View.VISIBLE);
                    iv_appeal_status.setImageResource(R.drawable.img_rejected);
                } else {
                    iv_appeal_status.setVisibility(View.GONE);
                }
            }
            // 按下一步状态设置按钮文字
            if (arr_waybillStatus[1].equals(dto.getNext())) {
                btn_operation.setText("接单");
            } else if (arr_waybillStatus[2].equals(dto.getNext())) {
                btn_operation.setText("抵达装车点");
            } else if (arr_waybillStatus[3].equals(dto.getNext())) {
                btn_operation.setText("靠位");
            } else if (arr_waybillStatus[4].equals(dto.getNext())) {
                btn_operation.setText("装车");
            } else if (arr_waybillStatus[5].equals(dto.getNext()) || arr_waybillStatus[7].equals(dto.getNext())) {
                btn_operation.setText("发车");
            } else if (arr_waybillStatus[6].equals(dto.getNext())) {
                btn_operation.setText("抵达经停地");
            } else if (arr_waybillStatus[8].equals(dto.getNext())) {
                btn_operation.setText("抵达目的地");
            } else if (arr_waybillStatus[9].equals(dto.getNext())) {
                btn_operation.setText("卸车");
            } else if (arr_waybillStatus[10].equals(dto.getNext())) {
                btn_operation.setText("上传回单");
            }
            // Keeps the first ten characters, so a value shaped yyyy-MM-dd HH:mm:ss shows as
            // yyyy-MM-dd. The value must have at least ten characters.
            if (!TextUtils.isEmpty(dto.getCreateDate())) {
                tv_time.setText(dto.getCreateDate().substring(0, 10));
            }
            tv_order_number.setText(dto.getTransportOrderNumber());
            if (!TextUtils.isEmpty(dto.getRequirementRemark())) {
                // Remark text gets a fixed label prefix. An empty or null remark removes the view
                // entirely.
                tv_remark.setText("备注:" + dto.getRequirementRemark());
                tv_remark.setVisibility(View.VISIBLE);
            } else {
                tv_remark.setVisibility(View.GONE);
            }
            tv_company_name.setText(dto.getAgentCustName());
            tv_transport_prescription.setText(dto.getTotleTimeLimit());

            tv_plate_number.setText(dto.getCarNumber());
            // The freight amount and its symbol show or hide together, so an empty amount never
            // leaves a lone symbol.
            if (!TextUtils.isEmpty(dto.getActualFreight())) {
                tv_freight.setText(dto.getActualFreight());
                tv_freight.setVisibility(View.VISIBLE);
                tv_freight_symbol.setVisibility(View.VISIBLE);
            } else {
                tv_freight.setVisibility(View.GONE);
                tv_freight_symbol.setVisibility(View.GONE);
            }
            // Route shows the first and last stop, e.g. three infos with cities A, B, C give "A -
            // C", and a single info gives "A - A". With no infos the route text is not touched.
            if (infos != null && !infos.isEmpty()) {
                tv_route.setText(infos.get(0).getCityName() + " - " + infos.get(infos.size() - 1).getCityName());
            }

            // The listener captures the position from bind time. It is replaced on every bind, so
            // a reused view never keeps an earlier row's position.
            btn_operation.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(v, position);
                    }
                }
            });

            // Returns true for every event, so the icon consumes all touches and never gets a
            // normal click. Only the release triggers the callback, reported through
            // onItemLongClick.
            iv_unfold.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        rawY = event.getRawY();
                        if (mItemClickListener != null) {
                            mItemClickListener.onItemLongClick(v, position);
                        }
                    }
                    return true;
                }
            });

            // The bottom links all forward to onItemSubViewClick, and the receiver tells them
            // apart by the view's id.
            tv_copilot.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(v, position);
                    }
                }
            });

            tv_report.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(v, position);
                    }
                }
            });

            tv_appeal.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(v, position);
                    }
                }
            });

            tv_evaluation.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(v, position);
                    }
                }
            });

        }
    }

}
