/*
 * Shows a list of picture paths followed by one add cell, up to a maximum count. getItemCount adds
 * a trailing slot for the add cell until the list holds MAX_VALUE paths, onBindViewHolder binds
 * that slot with a null path, and PictureHolder shows either the loaded image with a close icon or
 * the add panel. Taps on the image or add panel go to onItemClick and taps on the close icon to
 * onItemSubViewClick, each with the bound position.
 */
package com.solvibex.tms.driver.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.base.BaseRvAdapter;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.widget.GlideRoundedCorners;
import com.solvibex.tms.driver.R;

import java.util.List;

public class PictureAdapter extends BaseRvAdapter<String> {

    /**
     * Glide options shared by all rows: a rounded-corner transform of 6 on every corner, built in
     * both constructors.
     */
    RequestOptions options;

    /**
     * Number of pictures at which the add cell disappears; 3 unless the three-argument constructor
     * sets it.
     */
    private int MAX_VALUE = 3;

    public PictureAdapter(Context context, List<String> mDatas) {
        super(context, mDatas);

        options = new RequestOptions().optionalTransform(new GlideRoundedCorners(6f, GlideRoundedCorners.CornerType.ALL));

    }

    public PictureAdapter(Context context, List<String> mDatas, int MAX_VALUE) {
        super(context, mDatas);
        this.MAX_VALUE = MAX_VALUE;
        options = new RequestOptions().optionalTransform(new GlideRoundedCorners(6f, GlideRoundedCorners.CornerType.ALL));
    }

    /**
     * Example with MAX_VALUE 3: no pictures gives 1 slot, the add cell alone; two pictures give 3
     * slots; three give 3 with no add cell.
     */
    @Override
    public int getItemCount() {
        if (mDatas == null || mDatas.isEmpty()) {
            return 1;
        }
        if (MAX_VALUE == mDatas.size()) {
            return mDatas.size();
        } else {
            return mDatas.size() + 1;
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new PictureHolder(mInflater.inflate(R.layout.item_picture, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        // The slot one past the data is the add cell and is bound with null. With mDatas null the
        // single slot reported by getItemCount is the add cell.
        if (mDatas == null || position == mDatas.size()) {
            viewHolder.bindData(null, position);
        } else {
            viewHolder.bindData(mDatas.get(position), position);
        }
    }

    private class PictureHolder extends ViewHolder<String> {
        private RelativeLayout rl_add_picture;
        private ImageView iv_up;
        private ImageView iv_close;

        public PictureHolder(View itemView) {
            super(itemView);
            rl_add_picture = itemView.findViewById(R.id.rl_add_picture);
            iv_up = itemView.findViewById(R.id.iv_up);
            iv_close = itemView.findViewById(R.id.iv_close);
        }

        @Override
        public void bindData(String path, int position) {
            // A null path marks the add slot: the add panel shows and the image and close icon are
            // hidden; otherwise the reverse, with Glide loading the path into iv_up.
            if (path != null) {
                rl_add_picture.setVisibility(View.GONE);

                iv_up.setVisibility(View.VISIBLE);
                iv_close.setVisibility(View.VISIBLE);

                Glide.with(mContext).load(path).apply(options).into(iv_up);
            } else {
                rl_add_picture.setVisibility(View.VISIBLE);

                iv_up.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
            }
            // Listeners are rebound on every bind so they carry this position; the image and add
            // panel share onItemClick while the close icon uses onItemSubViewClick, letting the
            // caller tell a removal from a tap.
            rl_add_picture.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }
                }
            });

            iv_up.setOnClickListener(new OnMultiClickListener() {
                @Override
                protected void onMultiClick(View v) {
                    if (mItemClickListener != null) {
                        mItemClickListener.onItemClick(v, position);
                    }

                }
            });

            iv_close.setOnClickListener(new OnMultiClickListener() {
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
