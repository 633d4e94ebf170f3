/*
 * Shows one evaluation record passed in through ARouter as evaluationInfo. The top part holds the
 * appraiser's avatar, line, name and phone, plus the received rating, tags, text and time. When a
 * publish score exists, a second block shows that rating with its own tags, text and time. All of
 * this is rendered once in initData. Nothing is fetched, and the tag chips are display-only.
 * Ratings 2, 5 and 8 map to poor, medium and good labels, each with its own color and icon.
 */
package com.module.mine.ui.activity;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.base.AbsActivity;
import com.module.common.bean.EvaluateItem;
import com.module.common.bean.EvaluatedResponseDto;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.utils.Utils;
import com.module.common.widget.AutoLineLinearLayout;
import com.module.mine.R;

import java.util.List;

/**
 * 评价详情页面
 */
@Route(path = "/mine/EvaluationDetailsActivity")
public class EvaluationDetailsActivity extends AbsActivity {

    private ImageView iv_head_portrait;
    private TextView tv_line_name;
    private TextView tv_info;
    private ImageView iv_phone;
    private TextView tv_score;
    private AutoLineLinearLayout ll_item;
    private TextView tv_content;
    private TextView tv_time;
    private LinearLayout ll_publish_evaluation;
    private TextView tv_publish_score;
    private AutoLineLinearLayout ll_publish_item;
    private TextView tv_publish_content;
    private TextView tv_publish_time;

    /**
     * Injected in initData; if it is absent, every view keeps its layout defaults and the phone
     * icon does nothing.
     */
    @Autowired(name = "evaluationInfo")
    EvaluatedResponseDto.ResponseBodyDto.EvaluatedInfo evaluationInfo;

    /**
     * Rating icons and colors, loaded before any score is rendered; the same Drawable instances
     * serve both the received and the published rating labels.
     */
    private Drawable praise;
    private Drawable mediumReview;
    private Drawable negativeComment;

    private int color_light_grey;
    private int color_light_red;
    private int orange;
    private int yellow;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation_details;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_my_evaluation_details);
        iv_head_portrait = findViewById(R.id.iv_head_portrait);
        tv_line_name = findViewById(R.id.tv_line_name);
        tv_info = findViewById(R.id.tv_info);
        iv_phone = findViewById(R.id.iv_phone);
        tv_score = findViewById(R.id.tv_score);
        ll_item = findViewById(R.id.ll_item);
        tv_content = findViewById(R.id.tv_content);
        tv_time = findViewById(R.id.tv_time);

        ll_publish_evaluation = findViewById(R.id.ll_publish_evaluation);
        tv_publish_score = findViewById(R.id.tv_publish_score);
        ll_publish_item = findViewById(R.id.ll_publish_item);
        tv_publish_content = findViewById(R.id.tv_publish_content);
        tv_publish_time = findViewById(R.id.tv_publish_time);

        // Dials the appraiser's stored phone; without evaluationInfo the tap is ignored.
        iv_phone.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                if (null != evaluationInfo) {
                    Utils.makeCall(mContext, evaluationInfo.getAppraiserPhone());
                }
            }
        });
    }

    @Override
    protected void initData() {
        Resources resources = getResources();
        praise = resources.getDrawable(R.drawable.img_praise_selected);
        mediumReview = resources.getDrawable(R.drawable.img_medium_review_selected);
        negativeComment = resources.getDrawable(R.drawable.img_negative_comment_selected);
        color_light_grey = resources.getColor(R.color.color_light_grey);
        color_light_red = resources.getColor(R.color.color_light_red);
        orange = resources.getColor(R.color.orange);
        yellow = resources.getColor(R.color.yellow);


        // Injection must come before the null check below, or evaluationInfo would still be null
        // and nothing would be shown.
        ARouter.getInstance().inject(this);
        if (null != evaluationInfo) {
            RequestOptions options = new RequestOptions();
            options = options.bitmapTransform(new CircleCrop()).placeholder(R.drawable.user_default_avatar);
            Glide.with(mContext).load(evaluationInfo.getAppraiserPhotoUrl()).apply(options).into(iv_head_portrait);
            tv_line_name.setText(evaluationInfo.getLineName());

            // Name and phone are joined with two spaces only when a name exists: name "A" and
            // phone "1" give "A  1", and a phone alone gives "1".
            String info = "";
            if (!TextUtils.isEmpty(evaluationInfo.getAppraiserName())) {
                info = evaluationInfo.getAppraiserName() + "  ";
            }
            if (!TextUtils.isEmpty(evaluationInfo.getAppraiserPhone())) {
                info = info + evaluationInfo.getAppraiserPhone();
            }
            tv_info.setText(info);

            // A null score is shown as poor. The null test has to come first, because comparing
            // the Integer with 2 unboxes it and would throw on null. A value other than 2, 5 or 8
            // leaves tv_score with its layout defaults.
            if (evaluationInfo.getScore() == null || evaluationInfo.getScore() == 2) {
                tv_score.setText("差评");
                tv_score.setTextColor(yellow);
                tv_score.setCompoundDrawablesWithIntrinsicBounds(negativeComment, null, null, null);
            } else if (evaluationInfo.getScore() == 5) {
                tv_score.setText("中评");
                tv_score.setTextColor(orange);
                tv_score.setCompoundDrawablesWithIntrinsicBounds(mediumReview, null, null, null);
            } else if (evaluationInfo.getScore() == 8) {
                tv_score.setText("好评");
                tv_score.setTextColor(color_light_red);
                tv_score.setCompoundDrawablesWithIntrinsicBounds(praise, null, null, null);
            }

            // A missing or empty received-tag list hides the row with GONE instead of leaving an
            // empty gap.
            List<EvaluateItem> evaluateItemList = evaluationInfo.getReceiveItemList();
            if (null != evaluateItemList && !evaluateItemList.isEmpty()) {
                for (EvaluateItem evaluateItem : evaluateItemList) {
                    addView(evaluateItem.getSubitemName(), ll_item);
                }
            } else {
                ll_item.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(evaluationInfo.getContent())) {
                tv_content.setText(evaluationInfo.getContent());
            } else {
                tv_content.setVisibility(View.GONE);
            }

            tv_time.setText(evaluationInfo.getEvaluationTime());

            // A null publish score hides the whole block with INVISIBLE, so its space is kept.
            // Unlike the received score, null is not treated as poor here.
            if (evaluationInfo.getPublishScore() == null) {
                ll_publish_evaluation.setVisibility(View.INVISIBLE);
            } else {
                ll_publish_evaluation.setVisibility(View.VISIBLE);
                // The score is known to be non-null in this branch, so unboxing cannot throw;
                // values other than 2, 5 or 8 leave the layout defaults.
                if (evaluationInfo.getPublishScore() == 2) {
                    tv_publish_score.setText("差评");
                    tv_publish_score.setTextColor(yellow);
                    tv_publish_score.setCompoundDrawablesWithIntrinsicBounds(negativeComment, null, null, null);
                } else if (evaluationInfo.getPublishScore() == 5) {
                    tv_publish_score.setText("中评");
                    tv_publish_score.setTextColor(orange);
                    tv_publish_score.setCompoundDrawablesWithIntrinsicBounds(mediumReview, null, null, null);
                } else if (evaluationInfo.getPublishScore() == 8) {
                    tv_publish_score.setText("好评");
                    tv_publish_score.setTextColor(color_light_red);
                    tv_publish_score.setCompoundDrawablesWithIntrinsicBounds(praise, null, null, null);
                }

                // These are the published tags, the ones chosen on the evaluation page; all of
                // them are listed.
                List<EvaluateItem> publishItemList = evaluationInfo.getPublishItemList();
                if (null != publishItemList && !publishItemList.isEmpty()) {
                    for (EvaluateItem evaluateItem : publishItemList) {
                        addView(evaluateItem.getSubitemName(), ll_publish_item);
                    }
                } else {
                    ll_publish_item.setVisibility(View.GONE);
                }

                // Empty publish text collapses its view, the same way the received content is
                // handled above.
                if (!TextUtils.isEmpty(evaluationInfo.getPublishContent())) {
                    tv_publish_content.setText(evaluationInfo.getPublishContent());
                } else {
                    tv_publish_content.setVisibility(View.GONE);
                }

                tv_publish_time.setText(evaluationInfo.getPublishTime());
            }

        }
    }

    /**
     * Shared by both tag rows, with the target layout choosing which row gets the chip. Chips
     * carry only text and styling and have no click handling. Padding and margins are raw pixels,
     * not dp.
     */
    private void addView(CharSequence itemName, LinearLayout linearLayout) {
        TextView textView = new TextView(mContext);
        textView.setText(itemName);
        textView.setTextSize(12);
        textView.setBackgroundResource(R.drawable.sel_frame_radius_4_grey);
        textView.setTextColor(color_light_grey);
        textView.setPadding(24, 12, 24, 12);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置右边间距20
        lp.setMargins(0, 10, 20, 0);
        textView.setLayoutParams(lp);
        linearLayout.addView(textView);
    }
}
