/*
 * Shows evaluation entries in one row layout whose visible parts depend on the tag given at
 * construction. "EVALUATED" shows the evaluate button and hides the score area, while
 * "PUBLISHEDEVALUATED" shows the own-evaluation button and the score area. Drawables, colors and a
 * circular-crop Glide option are loaded once in the constructor and reused by every bind, and both
 * the received and the published score map the values 2, 5 and 8 to a label, a text color and a
 * left icon. Three buttons report taps through onItemSubViewClick with the row position, so the
 * listener tells them apart by the clicked view.
 */
package com.module.mine.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.EvaluatedResponseDto.ResponseBodyDto.EvaluatedInfo;
import com.module.mine.R;

public class EvaluatedAdapter extends BaseRvAdapter<EvaluatedInfo> {
	/**
	 * Must not be null, because bindData calls tag.equals; any value other than the two known tags
	 * leaves the visibility of the three views as inflated.
	 */
	private String tag;
	private RequestOptions options;
	private Drawable praise, mediumReview, negativeComment;
	private int color_light_red, orange, yellow;

	public EvaluatedAdapter(Context context, String tag) {
		super(context, true);
		this.tag = tag;
		praise = mRes.getDrawable(R.drawable.img_praise_selected);
		mediumReview = mRes.getDrawable(R.drawable.img_medium_review_selected);
		negativeComment = mRes.getDrawable(R.drawable.img_negative_comment_selected);
		color_light_red = mRes.getColor(R.color.color_light_red);
		orange = mRes.getColor(R.color.orange);
		yellow = mRes.getColor(R.color.yellow);
		// Avatars are cropped to a circle, with the default avatar shown as placeholder while
		// loading.
		options = RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.drawable.user_default_avatar);
	}

	@Override
	public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
		if (getItemViewType(position) != 0) {
			super.onBindViewHolder(holder, position);
		} else {
			holder.bindData(mDatas.get(position), position);
		}
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
		switch (viewType) {
			case 0:
				return new EvaluatedHolder(mInflater.inflate(R.layout.item_evaluate, parent, false));
			default:
				return super.onCreateViewHolder(parent, viewType);
		}
	}

	private class EvaluatedHolder extends ViewHolder<EvaluatedInfo> {
		private ImageView iv_head_portrait;
		private RelativeLayout rl_evaluate;
		private TextView tv_line_name, tv_info, tv_time, tv_my_evaluation, tv_evaluation, tv_immediate_evaluation, tv_publish_evaluation_score, tv_received_evaluation_score;
		private RelativeLayout rl_score;

		public EvaluatedHolder(View view) {
			super(view);
			iv_head_portrait = view.findViewById(R.id.iv_head_portrait);
			rl_evaluate = view.findViewById(R.id.rl_evaluate);
			tv_line_name = view.findViewById(R.id.tv_line_name);
			tv_info = view.findViewById(R.id.tv_info);
			tv_time = view.findViewById(R.id.tv_time);
			tv_evaluation = view.findViewById(R.id.tv_evaluation);
			tv_my_evaluation = view.findViewById(R.id.tv_my_evaluation);
			rl_score = view.findViewById(R.id.rl_score);
			tv_received_evaluation_score = view.findViewById(R.id.tv_received_evaluation_score);
			tv_publish_evaluation_score = view.findViewById(R.id.tv_publish_evaluation_score);
			tv_immediate_evaluation = view.findViewById(R.id.tv_immediate_evaluation);
		}

		@Override
		public void bindData(final EvaluatedInfo evaluatedInfo, final int position) {
			if (tag.equals("EVALUATED")) {
				tv_evaluation.setVisibility(View.VISIBLE);
				tv_my_evaluation.setVisibility(View.GONE);
				rl_score.setVisibility(View.GONE);
			} else if (tag.equals("PUBLISHEDEVALUATED")) {
				tv_evaluation.setVisibility(View.GONE);
				tv_my_evaluation.setVisibility(View.VISIBLE);
				rl_score.setVisibility(View.VISIBLE);
			}
			Glide.with(mContext).load(evaluatedInfo.getAppraiserPhotoUrl()).apply(options).into(iv_head_portrait);
			tv_line_name.setText(evaluatedInfo.getLineName());
			// Builds the info line: a name and a phone give the name, two spaces and the phone;
			// only a phone gives the phone alone; neither gives an empty string.
			String string = "";
			if (!TextUtils.isEmpty(evaluatedInfo.getAppraiserName())) {
				string = evaluatedInfo.getAppraiserName() + "  ";
			}
			if (!TextUtils.isEmpty(evaluatedInfo.getAppraiserPhone())) {
				string = string + evaluatedInfo.getAppraiserPhone();
			}
			tv_info.setText(string);
			tv_time.setText(evaluatedInfo.getEvaluationTime());
			//2:差评、5：中评、8：好评，无评分按差评显示
			if (evaluatedInfo.getScore() == null || evaluatedInfo.getScore() == 2) {
				tv_received_evaluation_score.setText("差评");
				tv_received_evaluation_score.setTextColor(yellow);
				tv_received_evaluation_score.setCompoundDrawablesWithIntrinsicBounds(negativeComment, null, null, null);
			} else if (evaluatedInfo.getScore() == 5) {
				tv_received_evaluation_score.setText("中评");
				tv_received_evaluation_score.setTextColor(orange);
				tv_received_evaluation_score.setCompoundDrawablesWithIntrinsicBounds(mediumReview, null, null, null);
			} else if (evaluatedInfo.getScore() == 8) {
				tv_received_evaluation_score.setText("好评");
				tv_received_evaluation_score.setTextColor(color_light_red);
				tv_received_evaluation_score.setCompoundDrawablesWithIntrinsicBounds(praise, null, null, null);
			}
			// With no published score, the immediate-evaluation button takes the place of the
			// published score view.
			if (evaluatedInfo.getPublishScore() == null) {
				tv_immediate_evaluation.setVisibility(View.VISIBLE);
				tv_publish_evaluation_score.setVisibility(View.GONE);
			} else {
				tv_immediate_evaluation.setVisibility(View.GONE);
				tv_publish_evaluation_score.setVisibility(View.VISIBLE);
				//2:差评、5：中评、8：好评
				if (evaluatedInfo.getPublishScore() == 2) {
					tv_publish_evaluation_score.setText("差评");
					tv_publish_evaluation_score.setTextColor(yellow);
					tv_publish_evaluation_score.setCompoundDrawablesWithIntrinsicBounds(negativeComment, null, null, null);
				} else if (evaluatedInfo.getPublishScore() == 5) {
					tv_publish_evaluation_score.setText("中评");
					tv_publish_evaluation_score.setTextColor(orange);
					tv_publish_evaluation_score.setCompoundDrawablesWithIntrinsicBounds(mediumReview, null, null, null);
				} else if (evaluatedInfo.getPublishScore() == 8) {
					tv_publish_evaluation_score.setText("好评");
					tv_publish_evaluation_score.setTextColor(color_light_red);
					tv_publish_evaluation_score.setCompoundDrawablesWithIntrinsicBounds(praise, null, null, null);
				}
			}
			// All three buttons use the same callback and position, so the receiver must check the
			// view id to know which action was tapped.
			tv_evaluation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemSubViewClick(view, position);
					}
				}
			});

			tv_my_evaluation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemSubViewClick(view, position);
					}
				}
			});

			tv_immediate_evaluation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (mItemClickListener != null) {
						mItemClickListener.onItemSubViewClick(view, position);
					}
				}
			});
		}
	}
}
