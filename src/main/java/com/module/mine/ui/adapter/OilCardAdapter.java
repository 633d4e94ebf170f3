/*
 * Shows a list whose rows are either section titles or oil cards, choosing the row kind from each
 * item: a non-empty subtitle makes a title row, otherwise a card row. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all use the same mapping (0 card, 1 title), and any
 * other type goes to the base adapter. The card holder styles each card by its oil type and shows
 * the card number, available balance and any frozen amount. Taps on a card or its scan icon go to
 * the base adapter's item click listener as an item click or a sub-view click. The type field
 * given to the constructor can hide the scan icon on every card.
 */
package com.module.mine.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.ItemBaseBean;
import com.module.common.bean.OilCard;
import com.module.common.bean.OilDriverCard;
import com.module.mine.R;

public class OilCardAdapter extends BaseRvAdapter<ItemBaseBean> {
    /**
     * Stays 0 with the one-argument constructor; when it is 1, bindData hides the scan icon on
     * every card, whatever the oil type.
     */
    private int type;

    public OilCardAdapter(Context context) {
        super(context,false,true);
    }

    public OilCardAdapter(Context context, int type) {
        super(context,false, true);
        this.type = type;
    }

    @Override
    public int getItemViewType(int position) {
        // With no data the row type is TYPE_EMPTY, which falls to the base adapter's default view handling
        // instead of the card or title holders.
        if (mDatas == null || mDatas.isEmpty()) {
            return TYPE_EMPTY;
        }
        // TextUtils.isEmpty treats null as empty, so a subtitle of "Cards" gives 1 (title row),
        // while a null or "" subtitle gives 0 (card row).
        if (!TextUtils.isEmpty(mDatas.get(position).getSubtitle())) {
            return 1;
        }
        return 0;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types other than 0 and 1, including TYPE_EMPTY, go to the base adapter; dropping the default
        // branch would leave those rows without a holder.
        switch (viewType) {
            default:
                //继承BaseRvAdapter时候需要处理
                return super.onCreateViewHolder(parent, viewType);
            case 0:
                return new OilCardHolder(mInflater.inflate(R.layout.item_oil_cards, parent, false));
            case 1:
                return new TtileHolder(mInflater.inflate(R.layout.item_title, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The type is worked out again from the position rather than read from the holder, so it
        // must match the mapping used in onCreateViewHolder or a holder would get the wrong kind
        // of item.
        switch (getItemViewType(position)) {
            default:
                //继承BaseRvAdapter时候需要处理
                super.onBindViewHolder(holder, position);
                break;
            case 0:
            case 1:
                // Title rows and card rows both receive the raw item; each holder picks the fields
                // it needs.
                holder.bindData(mDatas.get(position), position);
                break;
        }
    }

    private class TtileHolder extends ViewHolder<ItemBaseBean> {
        private TextView tv_title;

        public TtileHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
        }

        @Override
        public void bindData(ItemBaseBean bean, int position) {
            // Title rows show only the item's subtitle and take no clicks.
            tv_title.setText(bean.getSubtitle());
        }
    }

    private class OilCardHolder extends ViewHolder<ItemBaseBean<OilDriverCard>> {
        private RelativeLayout rl_oil_cards;
        private TextView tv_available_amount;
        private TextView tv_oil_card_type;
        private TextView tv_frozen;
        private TextView tv_frozen_amount;
        private TextView tv_oil_card;
        private ImageView iv_scan;

        public OilCardHolder(View view) {
            super(view);
            rl_oil_cards = view.findViewById(R.id.rl_oil_cards);
            tv_oil_card_type = view.findViewById(R.id.tv_oil_card_type);
            iv_scan = view.findViewById(R.id.iv_scan);
            tv_available_amount = view.findViewById(R.id.tv_available_amount);
            tv_frozen = view.findViewById(R.id.tv_frozen);
            tv_frozen_amount = view.findViewById(R.id.tv_frozen_amount);
            tv_oil_card = view.findViewById(R.id.tv_oil_card);

        }

        @Override
        public void bindData(ItemBaseBean<OilDriverCard> bean, final int position) {
            OilDriverCard data = bean.getData();
            // Only the first card in the list is read, for the card code and the blocked balance,
            // so the list must hold at least one card.
            OilCard card = bean.getData().getList().get(0);
            // Oil type 3 shows the fleet background and the agent name, and uses the car number in
            // place of a card code.
            if (data.getOilType() == 3) {
                rl_oil_cards.setBackgroundResource(R.drawable.bg_fleet_oil_card);
                tv_oil_card_type.setText(data.getAgentName());
                //车队卡不需要扫码
                iv_scan.setVisibility(View.GONE);
                // An empty car number clears the view so a recycled holder does not keep text from
                // another row.
                if (!TextUtils.isEmpty(data.getCarNumber())) {
                    tv_oil_card.setText(data.getCarNumber());
                } else {
                    tv_oil_card.setText("");
                }
            } else {
                // Type 1 uses the personal label and type 2 the parent agent name; every type
                // other than 3 shows the scan icon and the first card's code.
                if (data.getOilType() == 1) {
                    rl_oil_cards.setBackgroundResource(R.drawable.bg_personal_oil_card);
                    tv_oil_card_type.setText(R.string.label_personal_oil_card);
                } else if (data.getOilType() == 2) {
                    rl_oil_cards.setBackgroundResource(R.drawable.bg_company_oil_card);
                    tv_oil_card_type.setText(data.getParentAgentName());
                }
                iv_scan.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(card.getCardCode())) {
                    tv_oil_card.setText(card.getCardCode());
                } else {
                    tv_oil_card.setText("");
                }
            }
            // This runs after the oil-type branches so it overrides the VISIBLE set above.
            if (type == 1) {
                iv_scan.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(data.getBalance())) {
                tv_available_amount.setText(data.getBalance());
            } else {
                tv_available_amount.setText("");
            }
            // The frozen label and amount appear only when the blocked balance parses to a
            // non-zero number: "0.00" gives 0.0 and hides them, while "12.5" shows them. Text that
            // is not numeric makes Double.valueOf throw NumberFormatException.
            if (!TextUtils.isEmpty(card.getBlockedBalance())&&Double.valueOf(card.getBlockedBalance())!=0) {
                tv_frozen_amount.setText(card.getBlockedBalance());
                tv_frozen.setVisibility(View.VISIBLE);
                tv_frozen_amount.setVisibility(View.VISIBLE);
            } else {
                tv_frozen.setVisibility(View.GONE);
                tv_frozen_amount.setVisibility(View.GONE);
            }
            // New listeners are set on each bind and capture this bind's position; nothing happens
            // if no item click listener was set.
            rl_oil_cards.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });
            // The scan icon reports a sub-view click, so the listener can tell it apart from a tap
            // on the card body by the view it receives.
            iv_scan.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemSubViewClick(v, position);
                    }
                }
            });
        }
    }
}
