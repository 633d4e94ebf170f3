/*
 * Binds oil driver cards into RecyclerView rows that show the agent name and balance, with the
 * name tinted by oil type. View type 0 gets an OilCardHolder, while other view types and their
 * binding fall back to BaseRvAdapter. Row taps go to the base adapter's item click listener with
 * the row position.
 */
package com.module.oil.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.OilDriverCard;
import com.module.mine.R;

public class OilCardAdapter extends BaseRvAdapter<OilDriverCard> {
    /**
     * Field initializers run after the BaseRvAdapter constructor has finished, so mRes is read
     * only once the super constructor is done.
     */
    private int color_green = mRes.getColor(R.color.color_green);
    private int color_blue = mRes.getColor(R.color.color_main);

    public OilCardAdapter(Context context){
        super(context, false, true);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0){
            return new OilCardHolder(mInflater.inflate(com.module.oil.R.layout.item_oil_card, parent, false));
        }

        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // Only type 0 rows are bound through the holder here; every other type uses the base
        // binding.
        if(getItemViewType(position) == 0){
            viewHolder.bindData(mDatas.get(position), position);
        }else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    private class OilCardHolder extends ViewHolder<OilDriverCard>{
        private RelativeLayout rl_oil_card;
        private TextView tv_company_name;
        private TextView tv_amount_money;

        OilCardHolder(View view){
            super(view);

            rl_oil_card = view.findViewById(com.module.oil.R.id.rl_oil_card);
            tv_company_name = view.findViewById(com.module.oil.R.id.tv_company_name);
            tv_amount_money = view.findViewById(com.module.oil.R.id.tv_amount_money);
        }

        @Override
        public void bindData(final OilDriverCard data, final int position) {
            // Type 2 tints the name green and type 3 the main color; any other type leaves the
            // color the view already has.
            if(data.getOilType() == 2){
                tv_company_name.setTextColor(color_green);
            }else if(data.getOilType() == 3){
                tv_company_name.setTextColor(color_blue);
            }
            tv_company_name.setText(data.getAgentName());
            tv_amount_money.setText(data.getBalance());
            // The listener captures the position at bind time and is replaced each time the holder
            // is rebound.
            rl_oil_card.setOnClickListener(new View.OnClickListener() {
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
