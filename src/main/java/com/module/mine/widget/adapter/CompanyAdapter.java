/*
 * Shows a flat list of UserInfo.Company rows where only one row at a time is marked selected. The
 * holder sets each row's text and selected state from the bound item. A tap clears the select flag
 * on every item in mDatas, sets it on the tapped item and redraws the whole list. It then reports
 * the bound position to mItemClickListener, if one is set.
 */
package com.module.mine.widget.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.UserInfo;
import com.module.mine.R;

public class CompanyAdapter extends BaseRvAdapter<UserInfo.Company> {
    public CompanyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new CompanyHolder(mInflater.inflate(R.layout.item_company, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bindData(mDatas.get(i), i);
    }

    private class CompanyHolder extends BaseRvAdapter<UserInfo.Company>.ViewHolder<UserInfo.Company> {
        private TextView tv_company;

        public CompanyHolder(View itemView) {
            super(itemView);
            tv_company =  itemView.findViewById(R.id.tv_company);
        }

        @Override
        public void bindData(final UserInfo.Company data, final int position) {
            tv_company.setText(data.getAgentName());
            // The highlight comes only from the item's flag, so a recycled view never keeps the
            // look of the row it showed before.
            tv_company.setSelected(data.isSelect());
            tv_company.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for(int i = 0; i < mDatas.size(); i++){
                        mDatas.get(i).setSelect(false);
                    }
                    data.setSelect(true);
                    // A full redraw is needed because the previously selected row can be anywhere
                    // in the list.
                    notifyDataSetChanged();
                    if(mItemClickListener != null){
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
