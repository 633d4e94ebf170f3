/*
 * Shows appeal records in a RecyclerView. Rows of view type 0 are inflated from
 * item_complaint_record and filled by the inner Holder; any other view type is created and bound
 * by BaseRvAdapter. For each record, Holder copies the record's text fields into the row and picks
 * a status image from the audit flag. It then rebuilds a row of rounded thumbnails from the
 * record's file list with Glide, using one RequestOptions that the constructor builds and every
 * row shares.
 */
package com.module.waybill.ui.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.ComplaintRecordResponseDto;
import com.module.waybill.R;

public class ComplaintRecordAdapter extends BaseRvAdapter<ComplaintRecordResponseDto.ResponseBodyDto> {
    /**
     * Built once and reused by every bind, so each thumbnail gets the same 10-pixel rounded-corner
     * transform without a new transform object per image.
     */
    private RequestOptions options;

    public ComplaintRecordAdapter(Context context) {
        super(context, false, true);
        options = RequestOptions.bitmapTransform(new RoundedCorners(10));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Only view type 0 has a layout here; any other type is left to BaseRvAdapter so the rows
        // it supplies keep working.
        switch (viewType) {
            case 0:
                return new Holder(mInflater.inflate(R.layout.item_complaint_record, parent, false));

            default:
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case 0:
                // mDatas is indexed directly by adapter position, so a type-0 position must match
                // its index in the data list.
                holder.bindData(mDatas.get(position), position);
                break;

            default:
                super.onBindViewHolder(holder, position);
        }
    }

    //申诉记录
    private class Holder extends BaseRvAdapter<ComplaintRecordResponseDto.ResponseBodyDto>.ViewHolder<ComplaintRecordResponseDto.ResponseBodyDto> {
        private TextView tv_complaints_type; //申诉类型
        private TextView tv_appeal_time; //申诉时间
        private TextView tv_rejection_time; //驳回时间
        private TextView tv_address; //地址
        private TextView tv_details; //详情
        private TextView tv_rejection_reasons; //驳回原因
        private ImageView iv_appeal_status; //申诉状态
        private LinearLayout ll_picture; //图片

        public Holder(View view) {
            super(view);
            tv_complaints_type = view.findViewById(R.id.tv_complaints_type);
            tv_appeal_time = view.findViewById(R.id.tv_appeal_time);
            tv_rejection_time = view.findViewById(R.id.tv_rejection_time);
            tv_address = view.findViewById(R.id.tv_address);
            tv_details = view.findViewById(R.id.tv_details);
            tv_rejection_reasons = view.findViewById(R.id.tv_rejection_reasons);
            iv_appeal_status = view.findViewById(R.id.iv_appeal_status);
            ll_picture = view.findViewById(R.id.ll_picture);
        }

        @Override
        public void bindData(ComplaintRecordResponseDto.ResponseBodyDto data, int position) {
            tv_complaints_type.setText(data.getApprealType());
            tv_appeal_time.setText(data.getApprealDate());
            // The rejection-time view is filled from the record's update time, whatever the audit
            // result is.
            tv_rejection_time.setText(data.getUpdateTime());
            tv_address.setText(data.getApprealAddress());
            tv_details.setText(data.getApprealDetail());
            tv_rejection_reasons.setText(data.getAuditOpinion());

            // Calling equals on the literal lets a null flag fall through. Any flag other than
            // APPROVED or REJECT, null included, shows the under-review image.
            if ("APPROVED".equals(data.getAuditFlag())) {
                iv_appeal_status.setImageResource(R.drawable.img_passed);
            } else if ("REJECT".equals(data.getAuditFlag())) {
                iv_appeal_status.setImageResource(R.drawable.img_rejected);
            } else {
                iv_appeal_status.setImageResource(R.drawable.img_under_review);
            }

            // Holders are recycled, so the picture row is cleared before the early return below;
            // otherwise a record without files would show the previous record's thumbnails.
            ll_picture.removeAllViews();
            if ((data.getFileEntityList() == null) || data.getFileEntityList().isEmpty()) {
                return;
            }
            for (int i = 0; i < data.getFileEntityList().size(); i++) {
                ComplaintRecordResponseDto.ResponseBodyDto.Picture picture = data.getFileEntityList().get(i);
                // Entries with a null or empty URL are skipped, so they leave no blank slot or gap
                // in the row.
                if (TextUtils.isEmpty(picture.getFileResourceIdUrl())) {
                    continue;
                }
                ImageView imageView = new ImageView(mContext);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);

                // LayoutParams take raw pixels, so each thumbnail is 180x120 px with a 20 px gap
                // on its right, and its physical size changes with screen density.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(180, 120);
                layoutParams.setMargins(0, 0, 20, 0);
                imageView.setLayoutParams(layoutParams);
                // Glide loads the image into the new view and applies the shared rounded-corner
                // options; the view is added at once and filled when the load completes.
                Glide.with(mContext).load(picture.getFileResourceIdUrl()).apply(options).into(imageView);
                ll_picture.addView(imageView);
            }
        }
    }
}
