/*
 * Shows picked images followed by one trailing "add picture" cell. getItemCount reserves that
 * extra slot until the image count reaches MAX_VALUE. onBindViewHolder passes null for the slot at
 * index mDatas.size(), and the holder shows a null item as the add button and a real item as a
 * rounded thumbnail. A tap on the add area goes to onItemClick, and a tap on the close icon goes
 * to onItemSubViewClick, each with the cell position.
 */
package com.module.waybill.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.OcrResponseDto;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.widget.GlideRoundedCorners;
import com.module.waybill.R;

import java.util.List;

//图片
public class PictureAdapter extends BaseRvAdapter<OcrResponseDto.ResponseBodyDto> {
    /**
     * Maximum number of cells. The default Integer.MAX_VALUE means the add cell is always shown;
     * only the third constructor sets a lower cap.
     */
    private int MAX_VALUE = Integer.MAX_VALUE;
    RequestOptions options;

    public PictureAdapter(Context context) {
        super(context);
        // optionalTransform applies the 6.0F all-corner rounding where Glide can transform the
        // loaded resource type and skips it otherwise instead of failing.
        options = new RequestOptions().optionalTransform(new GlideRoundedCorners(6.0F, GlideRoundedCorners.CornerType.ALL));
    }

    public PictureAdapter(Context context, List<OcrResponseDto.ResponseBodyDto> data) {
        super(context, data);
        options = new RequestOptions().optionalTransform(new GlideRoundedCorners(6.0F, GlideRoundedCorners.CornerType.ALL));
    }

    public PictureAdapter(Context context, List<OcrResponseDto.ResponseBodyDto> data,int MAX_VALUE) {
        super(context, data);
        this.MAX_VALUE = MAX_VALUE;
        options = new RequestOptions().optionalTransform(new GlideRoundedCorners(6.0F, GlideRoundedCorners.CornerType.ALL));
    }

    @Override
    public int getItemCount() {
        // With no data, the list is a single cell, which is the add slot.
        if ((mDatas == null) || mDatas.isEmpty()) {
            return 1;
        }
        // Example: with a cap of 3, two images give 3 cells (the last is the add slot), three
        // images give 3 cells with no add slot, and five images still give 3 cells, so only the
        // first three are shown.
        if (MAX_VALUE <= mDatas.size()) { //超过最大限制
            return MAX_VALUE;
        }
        return mDatas.size() + 1;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PicturelHolder(mInflater.inflate(R.layout.item_picture, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position equal to the list size is the add slot; a null list with a count of 1 binds
        // position 0 as the add slot.
        if ((mDatas == null) || position == mDatas.size()) {
            holder.bindData(null, position);
        } else {
            holder.bindData(mDatas.get(position), position);
        }
    }

    private class PicturelHolder extends BaseRvAdapter<OcrResponseDto.ResponseBodyDto>.ViewHolder<OcrResponseDto.ResponseBodyDto> {
        private RelativeLayout rl_add_picture; //添加图片
        private ImageView iv_up; //图片上传
        private ImageView iv_close; //关闭按钮

        public PicturelHolder(View view) {
            super(view);
            rl_add_picture = view.findViewById(R.id.rl_add_picture);
            iv_up = view.findViewById(R.id.iv_up);
            iv_close = view.findViewById(R.id.iv_close);
        }

        @Override
        public void bindData(OcrResponseDto.ResponseBodyDto data, int position) {
            if (data != null) {
                rl_add_picture.setVisibility(View.GONE);
                iv_up.setVisibility(View.VISIBLE);
                // The remove icon appears only for items that carry an id; an item with an empty
                // id shows without it.
                if (TextUtils.isEmpty(data.getId())) {
                    iv_close.setVisibility(View.GONE);
                } else {
                    iv_close.setVisibility(View.VISIBLE);
                }
                Glide.with(mContext).load(data.getUrl()).apply(options).into(iv_up);

            } else {
                rl_add_picture.setVisibility(View.VISIBLE);
                iv_up.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
            }

            //添加图片
            rl_add_picture.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    //添加图片监听
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });

            //关闭
            iv_close.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    //图片关闭监听
                    if (mItemClickListener != null) {
                        // A separate callback lets the caller tell a remove tap apart from an add
                        // tap at the same position.
                        mItemClickListener.onItemSubViewClick(v, position);
                    }
                }
            });
        }
    }
}
