/*
 * Lists counter entries, each shown as one line of text, and passes a tapped row's position to
 * mItemClickListener. The line is a route name and route code when a route name is present,
 * otherwise a postal name and postal code.
 */
package com.module.waybill.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.PostalInfoResponseDto;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.waybill.R;

//柜台信息查询
public class PostalInfoAdapter extends BaseRvAdapter<PostalInfoResponseDto.ResponseBodyDto> {

    public PostalInfoAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(mInflater.inflate(R.layout.item_postal_info, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // There is no view-type dispatch, so every position is bound straight from mDatas and the
        // list size alone sets the row count.
        holder.bindData(mDatas.get(position), position);
    }

    private class Holder extends BaseRvAdapter<PostalInfoResponseDto.ResponseBodyDto>.ViewHolder<PostalInfoResponseDto.ResponseBodyDto> {
        private RelativeLayout rl_postal_info; //柜台信息
        private TextView tv_postal_info; //柜台信息

        public Holder(View view) {
            super(view);
            rl_postal_info = view.findViewById(R.id.rl_postal_info);
            tv_postal_info = view.findViewById(R.id.tv_postal_info);
        }

        @Override
        public void bindData(PostalInfoResponseDto.ResponseBodyDto data, int position) {
            //数据显示
            if (!TextUtils.isEmpty(data.getPostalRouteName())) {
                // Example: route name "RouteA" and route code "001" display as "RouteA   001"; the
                // route pair takes precedence over the postal pair.
                tv_postal_info.setText(data.getPostalRouteName() + "   " + data.getPostalRouteCode());
            } else if (!TextUtils.isEmpty(data.getPostalName())) {
                tv_postal_info.setText(data.getPostalName() + "   " + data.getPostalCode());
            }

            // The listener captures the position as of this bind and forwards it unchanged.
            rl_postal_info.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    //柜台信息
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }
}
