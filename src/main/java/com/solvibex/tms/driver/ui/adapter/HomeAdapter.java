/*
 * Binds a home-screen list that mixes two kinds of rows, waybill cards and fixed-task cards, both
 * held as ItemBaseBean entries in mDatas. getItemViewType reads each entry's subtitle to choose
 * the row kind, onCreateViewHolder inflates the matching layout, and onBindViewHolder hands the
 * entry and its position to the holder's bindData. Waybill cards expand or collapse by the entry's
 * select flag, rebuild their oil-card and stop rows on every bind, and label their action button
 * from the entry's next status. Taps go back through mItemClickListener with the row position, and
 * the latest ACTION_UP on a waybill's unfold icon leaves its raw screen Y in rawY for the caller
 * to read.
 */
package com.solvibex.tms.driver.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.HomeFixedTaskResponseDto;
import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.bean.ItemBaseBean;
import com.module.common.interfaces.OnMultiClickListener;
import com.solvibex.tms.driver.R;

import java.util.List;

public class HomeAdapter extends BaseRvAdapter<ItemBaseBean> {

    /**
     * Status strings compared against data.getNext() in bindData; indexes 1 to 10 are read, so the
     * resource array needs at least eleven entries.
     */
    private String[] arr_waybillStatus = mRes.getStringArray(R.array.waybillStatus);
    /**
     * Colors resolved once from resources: light_grey and color_title mark stops not yet reached,
     * color_light_green completed stops and color_green the current stop.
     */
    private int light_grey = mRes.getColor(R.color.light_grey);
    private int color_title = mRes.getColor(R.color.color_title);
    private int color_green = mRes.getColor(R.color.color_green);
    private int color_light_green = mRes.getColor(R.color.color_light_green);

    /**
     * Left padding in pixels given to the state label of completed and later stops when addressSeq
     * is set; the current stop does not get it.
     */
    private int paddingLeft = (int) mRes.getDimension(R.dimen.activity_margin_21);

    /**
     * Raw screen Y of the latest ACTION_UP on a waybill's unfold icon, written just before
     * onItemLongClick is called so the listener can read where the touch ended.
     */
    public float rawY;

    public HomeAdapter(Context context) {
        super(context);
    }

    /**
     * Maps the subtitle to a view type: order gives 1, fixedTask gives 2, anything else or an
     * empty list gives 0. For example an entry at position 3 with subtitle fixedTask returns 2.
     */
    @Override
    public int getItemViewType(int position) {
        if (mDatas == null || mDatas.isEmpty()) {
            return 0;
        }
        if ("order".equals(mDatas.get(position).getSubtitle())) {
            return 1;
        }
        if ("fixedTask".equals(mDatas.get(position).getSubtitle())) {
            return 2;
        }

        return 0;
    }

    /**
     * Only type 1 gets the waybill layout; every other type, including 0, is inflated as a
     * fixed-task row.
     */
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        if (viewType == 1) {
            return new HomeWaybillHolder(mInflater.inflate(R.layout.item_home_waybill, viewGroup, false));
        } else {
            return new HomeFixedTaskHolder(mInflater.inflate(R.layout.item_fixed_task, viewGroup, false));
        }
    }

    /**
     * Each holder reads getData() as its own DTO type, so the view type chosen from the subtitle
     * has to agree with the payload the entry carries.
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.bindData(mDatas.get(position), position);
    }

    /**
     * Views of one waybill card, looked up once in the constructor and refilled on each bind as
     * the holder is recycled.
     */
    private class HomeWaybillHolder extends ViewHolder<ItemBaseBean<HomePageOrderResponseDto.ResponseBodyDto>> {

        private TextView tv_company_name;
        private TextView tv_order_number;
        private TextView tv_time;
        private ImageView iv_unfold;
        private TextView tv_see;

        private TextView tv_route;
        private TextView tv_plate_number;
        private TextView tv_trailer_plate_number;

        private RelativeLayout rl_info;
        private TextView tv_info;

        private TextView tv_freight_left;
        private TextView tv_freight;

        private TextView tv_oil_card_left;
        private LinearLayout ll_oil_card;

        private LinearLayout ll_address;

        private Button btn_operation;

        private LinearLayout ll_bottom;
        private TextView tv_copilot;
        private TextView tv_report;

        private RelativeLayout rl_receiving_orders;

        public HomeWaybillHolder(View itemView) {
            super(itemView);

            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            tv_order_number = itemView.findViewById(R.id.tv_order_number);
            tv_time = itemView.findViewById(R.id.tv_time);
            iv_unfold = itemView.findViewById(R.id.iv_unfold);
            tv_see = itemView.findViewById(R.id.tv_see);

            tv_route = itemView.findViewById(R.id.tv_route);
            tv_plate_number = itemView.findViewById(R.id.tv_plate_number);
            tv_trailer_plate_number = itemView.findViewById(R.id.tv_trailer_plate_number);

            rl_info = itemView.findViewById(R.id.rl_info);
            tv_info = itemView.findViewById(R.id.tv_info);

            ll_address = itemView.findViewById(R.id.ll_address);

            tv_freight_left = itemView.findViewById(R.id.tv_freight_left);
            tv_freight = itemView.findViewById(R.id.tv_freight);

            tv_oil_card_left = itemView.findViewById(R.id.tv_oil_card_left);
            ll_oil_card = itemView.findViewById(R.id.ll_oil_card);

            btn_operation = itemView.findViewById(R.id.btn_operation);

            rl_receiving_orders = itemView.findViewById(R.id.rl_receiving_orders);

            ll_bottom = itemView.findViewById(R.id.ll_bottom);
            tv_copilot = itemView.findViewById(R.id.tv_copilot);
            tv_report = itemView.findViewById(R.id.tv_report);
        }

        /**
         * Fills the card in a fixed order: expanded or collapsed state, the info line, freight,
         * oil-card rows, header texts, the button label, the date, the route and stop rows, then
         * the listeners.
         */
        @Override
        public void bindData(ItemBaseBean<HomePageOrderResponseDto.ResponseBodyDto> itemBaseBean, int position) {
            HomePageOrderResponseDto.ResponseBodyDto data = itemBaseBean.getData();
            Integer addressSeq = data.getAddressSeq();

            if (itemBaseBean.isSelect()) {// 展开
                tv_see.setVisibility(View.GONE);
                iv_unfold.setVisibility(View.VISIBLE);

                tv_order_number.setText(data.getTransportOrderNumber());
                tv_order_number.setVisibility(View.VISIBLE);

                rl_info.setVisibility(View.VISIBLE);

                rl_receiving_orders.setVisibility(View.VISIBLE);

                // The bottom bar with the copilot and report links stays hidden while next equals
                // index 1, the status whose button label is 接单, and shows for every other status.
                if (!arr_waybillStatus[1].equals(data.getNext())) {// 待接单
                    ll_bottom.setVisibility(View.VISIBLE);
                } else {
                    ll_bottom.setVisibility(View.GONE);
                }


            } else {// 隐藏
                // Collapsed cards hide the bottom bar whatever the status.
                tv_see.setVisibility(View.VISIBLE);
                iv_unfold.setVisibility(View.GONE);

                tv_order_number.setVisibility(View.GONE);

                rl_info.setVisibility(View.GONE);

                rl_receiving_orders.setVisibility(View.GONE);
                ll_bottom.setVisibility(View.GONE);
            }

            List<HomePageOrderResponseDto.ResponseBodyDto.Info> infos = data.getInfos();
            // Holders are recycled, so rows added by an earlier bind are removed before new ones
            // go in; without this the lists would grow with each rebind.
            ll_oil_card.removeAllViews();
            ll_address.removeAllViews();

            // Builds one line from whichever fields are present. Example: mileage 120, time limit
            // 5:30 and standard 0.3 give 里程:120km, 要求时效:5h30m and 油耗标准:0.3L/公里 joined by spaces.
            String info = "";
            if (!TextUtils.isEmpty(data.getMileage())) {
                info = "里程:" + data.getMileage() + "km      ";
            }
            if (!TextUtils.isEmpty(data.getTotleTimeLimit())) {
                // The time limit is split on its colon into hours and minutes, so 5:30 becomes
                // 5h30m.
                String[] split = data.getTotleTimeLimit().split(":");
                info = info + "要求时效:" + split[0] + "h" + split[1] + "m      ";
            }

            if (!TextUtils.isEmpty(data.getOilWearStandard())) {
                info = info + "油耗标准:" + data.getOilWearStandard() + "L/公里";
            }

            // If no field was present the string stays empty and the whole line is hidden.
            if (!TextUtils.isEmpty(info)) {
                tv_info.setText(info);
                tv_info.setVisibility(View.VISIBLE);
            } else {
                tv_info.setVisibility(View.GONE);
            }

            // The freight amount and its label are shown or hidden together.
            if (!TextUtils.isEmpty(data.getActualFreight())) {
                tv_freight.setText("¥" + data.getActualFreight());
                tv_freight.setVisibility(View.VISIBLE);
                tv_freight_left.setVisibility(View.VISIBLE);
            } else {
                tv_freight.setVisibility(View.GONE);

                tv_freight_left.setVisibility(View.GONE);
            }

            // The oil-card label shows only when at least one card row is added below.
            if (data.getOilCardList() == null || data.getOilCardList().isEmpty()) {
                tv_oil_card_left.setVisibility(View.GONE);
            } else {
                List<HomePageOrderResponseDto.ResponseBodyDto.OilCard> oilCardList = data.getOilCardList();
                for (HomePageOrderResponseDto.ResponseBodyDto.OilCard oilCard : oilCardList) {
                    // Each card gets its own freshly inflated row, not attached to a parent at
                    // inflate time; addView then places it in ll_oil_card.
                    View view = mInflater.inflate(R.layout.layout_oil_card, null, false);

                    TextView tv_oil_card_name = view.findViewById(R.id.tv_oil_card_name);
                    TextView tv_amount_money = view.findViewById(R.id.tv_amount_money);
                    TextView tv_recharge_state = view.findViewById(R.id.tv_recharge_state);

                    tv_oil_card_name.setText(oilCard.getOrderOilCardType());
                    if (!TextUtils.isEmpty(oilCard.getOilcardMoeny())) {
                        tv_amount_money.setText("¥" + oilCard.getOilcardMoeny());
                    }

                    if (!TextUtils.isEmpty(oilCard.getRechargeSts())) {
                        tv_recharge_state.setText(oilCard.getRechargeSts());
                        tv_recharge_state.setVisibility(View.VISIBLE);
                    } else {
                        tv_recharge_state.setVisibility(View.GONE);
                    }

                    ll_oil_card.addView(view);
                }

                tv_oil_card_left.setVisibility(View.VISIBLE);
            }

            tv_company_name.setText(data.getAgentCustName());
            tv_plate_number.setText(data.getCarNumber());
            tv_trailer_plate_number.setText(data.getCarTrailerNumber());

            // Picks the button label by the index of next in arr_waybillStatus; indexes 5 and 7
            // share one label. A next value matching none of the checked entries leaves the button
            // text as it was.
            if (arr_waybillStatus[1].equals(data.getNext())) {
                btn_operation.setText("接单");
            } else if (arr_waybillStatus[2].equals(data.getNext())) {
                btn_operation.setText("抵达装车点");
            } else if (arr_waybillStatus[3].equals(data.getNext())) {
                btn_operation.setText("靠位");
            } else if (arr_waybillStatus[4].equals(data.getNext())) {
                btn_operation.setText("装车");
            } else if (arr_waybillStatus[5].equals(data.getNext()) || arr_waybillStatus[7].equals(data.getNext())) {
                btn_operation.setText("发车");
            } else if (arr_waybillStatus[6].equals(data.getNext())) {
                // Index 6 names the stop at addressSeq, e.g. addressSeq 1 with stops A, B, C gives
                // 抵达经停地，B; if addressSeq is null or not below the stop count the label is not
                // changed.
                if (addressSeq != null && addressSeq < infos.size()) {
                    btn_operation.setText("抵达经停地，" + infos.get(addressSeq).getCityName());
                }
            } else if (arr_waybillStatus[8].equals(data.getNext())) {
                btn_operation.setText("抵达目的地");
            } else if (arr_waybillStatus[9].equals(data.getNext())) {
                btn_operation.setText("卸车");
            } else if (arr_waybillStatus[10].equals(data.getNext())) {
                btn_operation.setText("上传回单");
            }

            if (!TextUtils.isEmpty(data.getCreateDate())) {
                // Only the first ten characters of createDate are shown.
                tv_time.setText(data.getCreateDate().substring(0, 10));
            }

            // The route joins the first and last stop cities; a single stop shows its city on both
            // sides.
            if (infos != null && !infos.isEmpty()) {
                tv_route.setText(infos.get(0).getCityName() + " - " + infos.get(infos.size() - 1).getCityName());

                for (int i = 0; i < infos.size(); i++) {
                    HomePageOrderResponseDto.ResponseBodyDto.Info info1 = infos.get(i);
                    View view = mInflater.inflate(R.layout.layout_address, null, false);

                    TextView tv_state = view.findViewById(R.id.tv_state);
                    TextView tv_address = view.findViewById(R.id.tv_address);
                    TextView tv_mileage = view.findViewById(R.id.tv_mileage);
                    TextView tv_departure_time = view.findViewById(R.id.tv_departure_time);
                    TextView tv_arrival_time = view.findViewById(R.id.tv_arrival_time);
                    ImageView iv_division = view.findViewById(R.id.iv_division);

                    // Without addressSeq no progress is drawn: every stop is grey and labelled by
                    // position as origin, intermediate stop or destination, and the last row hides
                    // its divider.
                    if (addressSeq == null) {
                        tv_state.setTextColor(light_grey);
                        tv_address.setTextColor(color_title);
                        iv_division.setBackgroundResource(R.drawable.img_left1);
                        if (i == 0) {
                            tv_state.setText("始发地");
                        } else if (i == infos.size() - 1) {
                            view.findViewById(R.id.view_division).setVisibility(View.GONE);
                            tv_state.setText("目的地");
                        } else {
                            tv_state.setText("经停地");
                        }
                    } else {
                        // With addressSeq, stops before it count as done, the stop at it is
                        // current and later ones are pending. Example: four stops and addressSeq 2
                        // give rows 0 and 1 as 已完成 in light green, row 2 current in green with
                        // larger text, row 3 as 目的地 in grey. This branch never uses the 始发地 label.
                        if (i == infos.size() - 1) {
                            view.findViewById(R.id.view_division).setVisibility(View.GONE);
                        }
                        if (addressSeq > i) {// 已完成
                            tv_state.setPadding(paddingLeft, 0, 0, 0);
                            tv_state.setText("已完成");
                            tv_state.setTextColor(color_light_green);
                            tv_address.setTextColor(color_light_green);
                            iv_division.setBackgroundResource(R.drawable.img_left2);
                        } else if (addressSeq == i) {
                            // The current stop reads 已抵达 when next is index 3, 4, 5 or 7,
                            // otherwise 待抵达.
                            if (arr_waybillStatus[7].equals(data.getNext()) || arr_waybillStatus[3].equals(data.getNext()) ||
                                    arr_waybillStatus[4].equals(data.getNext()) ||
                                    arr_waybillStatus[5].equals(data.getNext())) {
                                tv_state.setText("已抵达");
                            } else {
                                tv_state.setText("待抵达");
                            }
                            tv_state.setTextColor(color_green);
                            tv_address.setTextColor(color_green);
                            iv_division.setBackgroundResource(R.drawable.img_left3);

                            // Only the current stop is enlarged; other rows keep their layout
                            // sizes because each row is freshly inflated.
                            tv_state.setTextSize(18f);
                            tv_address.setTextSize(18f);

                            tv_mileage.setTextSize(14f);
                            tv_arrival_time.setTextSize(14f);
                            tv_departure_time.setTextSize(14f);
                        } else {
                            tv_state.setPadding(paddingLeft, 0, 0, 0);
                            tv_state.setTextColor(light_grey);
                            tv_address.setTextColor(color_title);
                            iv_division.setBackgroundResource(R.drawable.img_left1);
                            if (i == infos.size() - 1) {
                                tv_state.setText("目的地");
                            } else {
                                tv_state.setText("经停地");
                            }

                        }
                    }

                    // Distance and actual time limit form one line such as 80km followed by 1h20m;
                    // the line is hidden when both are empty.
                    String s = "";
                    if (!TextUtils.isEmpty(info1.getDistance())) {
                        s = info1.getDistance() + "km    ";
                    }
                    if (!TextUtils.isEmpty(info1.getActualTimeLimit())) {
                        String[] split = info1.getActualTimeLimit().split(":");
                        s = s + split[0] + "h" + split[1] + "m";
                    }
                    if (!TextUtils.isEmpty(s)) {
                        tv_mileage.setText(s);
                        tv_mileage.setVisibility(View.VISIBLE);
                    } else {
                        tv_mileage.setVisibility(View.GONE);
                    }

                    // A missing departure time hides its view in this fresh row.
                    if (!TextUtils.isEmpty(info1.getTaskPositionDepartureTime())) {
                        tv_departure_time.setText("发车时间:" + info1.getTaskPositionDepartureTime());
                    } else {
                        tv_departure_time.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(info1.getTaskPositionArrivalTime())) {
                        tv_arrival_time.setText("到达时间:" + info1.getTaskPositionArrivalTime());
                    } else {
                        // A missing arrival time hides the view only on the last stop; earlier
                        // stops keep a visible empty text instead.
                        if (i == infos.size() - 1) {
                            tv_arrival_time.setVisibility(View.GONE);
                        } else {
                            tv_arrival_time.setText("");
                        }
                    }
                    tv_address.setText(info1.getCityName());

                    ll_address.addView(view);
                }
            }
            // Listeners are set anew on each bind so they capture the current position; the unfold
            // icon, tv_see, the action button and the copilot and report links all report through
            // onItemSubViewClick, and the caller tells them apart by the view passed in.
            iv_unfold.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(v, position);
                    }

                }
            });

            tv_see.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(v, position);
                    }
                }
            });
            btn_operation.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(v, position);
                    }
                }
            });
            // Because onTouch returns true for every event, the icon's own touch handling never
            // runs, so the click listener set above on it does not fire; taps on the icon arrive
            // through onItemLongClick after rawY is stored.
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
        }
    }

    /**
     * Fixed-task card: a section header, the agent name, a short name, the plate number and a
     * start button.
     */
    private class HomeFixedTaskHolder extends ViewHolder<ItemBaseBean<HomeFixedTaskResponseDto.ResponseBodyDto>> {

        private TextView tv_fixed_task;
        private TextView tv_company_name;
        private TextView tv_route;
        private TextView tv_plate_number;

        private Button btn_start;

        public HomeFixedTaskHolder(View itemView) {
            super(itemView);
            tv_fixed_task = itemView.findViewById(R.id.tv_fixed_task);
            tv_company_name = itemView.findViewById(R.id.tv_company_name);
            tv_route = itemView.findViewById(R.id.tv_route);
            tv_plate_number = itemView.findViewById(R.id.tv_plate_number);
            btn_start = itemView.findViewById(R.id.btn_start);
        }

        @Override
        public void bindData(ItemBaseBean<HomeFixedTaskResponseDto.ResponseBodyDto> itemBaseBean, int position) {
            HomeFixedTaskResponseDto.ResponseBodyDto data = itemBaseBean.getData();

            // The header shows at position 0 or when the previous entry's subtitle differs.
            // Example: subtitles order, fixedTask, fixedTask show it at position 1 and hide it at
            // position 2, so a run of fixed tasks gets one header.
            if (position == 0) {
                tv_fixed_task.setVisibility(View.VISIBLE);
            } else {
                if (itemBaseBean.getSubtitle().equals(mDatas.get(position - 1).getSubtitle())) {
                    tv_fixed_task.setVisibility(View.GONE);
                } else {
                    tv_fixed_task.setVisibility(View.VISIBLE);
                }
            }

            tv_company_name.setText(data.getAgentName());
            tv_route.setText(data.getShortName());
            tv_plate_number.setText(data.getCarNumber());

            // The start button reports through onItemSubViewClick with the position captured at
            // this bind.
            btn_start.setOnClickListener(new OnMultiClickListener() {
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
