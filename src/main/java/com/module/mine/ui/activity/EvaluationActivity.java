/*
 * Lets the user rate a transport order as good, medium or poor (score 8, 5 or 2), pick tags for
 * that rating and add free text, then submits everything through the presenter. The page starts in
 * one of two modes. With an injected evaluationInfo, it fills the header from that object.
 * Otherwise, with a transportOrderId, it asks the presenter for the driver's info and shows it
 * with the injected lineName. Each presenter call carries one of three tag strings, and onSuccess
 * switches on the echoed thread id to route each reply. Choosing a rating clears the old tags and
 * requests the sub-item list for that score, and the submit button sends the score, the text and
 * the tags.
 */
package com.module.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.module.common.bean.BaseBean;
import com.module.common.bean.DictDetail;
import com.module.common.bean.DriverInfo;
import com.module.common.bean.EvaluateItem;
import com.module.common.bean.EvaluatedDriverResponseDto;
import com.module.common.bean.EvaluatedResponseDto;
import com.module.common.bean.EvaluationResponseDto;
import com.module.common.bean.ReportTypeResponseDto;
import com.module.common.utils.MessageEvent;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.common.widget.AutoLineLinearLayout;
import com.module.mine.R;
import com.module.mine.contract.EvaluateContract;
import com.module.mine.presenter.EvaluatePresenterImpl;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评价页面
 */
@Route(path = "/mine/EvaluationActivity")
public class EvaluationActivity extends AbsActivity<EvaluateContract.IPresenter> implements EvaluateContract.IView, View.OnClickListener {

    private ImageView iv_head_portrait;
    private TextView tv_line_name;
    private TextView tv_info;
    private ImageView iv_phone;
    private ImageView iv_praise;
    private ImageView iv_medium_review;
    private ImageView iv_negative_comment;
    private AutoLineLinearLayout ll_item;
    private TextView tv_score;
    private EditText et_evaluation;
    private TextView tv_limit;
    private Button btn_determine;

    /**
     * Request tags passed with each presenter call; onSuccess compares getThreadId() against them,
     * so each must stay distinct and match the string used when its request was made.
     */
    private final String QUERY_EVALUATED_DRIVER_INFO = "QUERY_EVALUATED_DRIVER_INFO";
    private final String GET_SUB_ITEM_LIST = "GET_SUB_ITEM_LIST";
    private final String EVALUATION = "EVALUATION";

    /**
     * Filled by ARouter.inject in initData from the route extras; any of these may be absent, and
     * the null checks on evaluationInfo and transportOrderId decide which mode the page runs in.
     */
    @Autowired(name = "evaluationInfo")
    EvaluatedResponseDto.ResponseBodyDto.EvaluatedInfo evaluationInfo;
    @Autowired(name = "transportOrderId")
    String transportOrderId;
    @Autowired(name = "lineName")
    String lineName;


    /**
     * Null until a rating icon is tapped, then 8, 5 or 2; submission is refused while it is null,
     * so a rating is the only required input.
     */
    private Integer score = null;
    /**
     * Tag entries for the current rating, kept index-aligned with the children of ll_item: the
     * chip built at position i reads and updates entry i.
     */
    private List<EvaluateItem> itemList;

    /**
     * Chip text colors for the unselected and selected states, read in initData before any chip
     * can be built.
     */
    private int color_light_grey;
    private int color_main;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_evaluation;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_evaluation);
        iv_head_portrait = findViewById(R.id.iv_head_portrait);
        tv_line_name = findViewById(R.id.tv_line_name);
        tv_info = findViewById(R.id.tv_info);
        iv_phone = findViewById(R.id.iv_phone);
        iv_praise = findViewById(R.id.iv_praise);
        iv_medium_review = findViewById(R.id.iv_medium_review);
        iv_negative_comment = findViewById(R.id.iv_negative_comment);
        ll_item = findViewById(R.id.ll_item);
        tv_score = findViewById(R.id.tv_score);
        et_evaluation = findViewById(R.id.et_evaluation);
        tv_limit = findViewById(R.id.tv_limit);
        btn_determine = findViewById(R.id.btn_determine);

        iv_phone.setOnClickListener(this);
        iv_praise.setOnClickListener(this);
        iv_medium_review.setOnClickListener(this);
        iv_negative_comment.setOnClickListener(this);
        btn_determine.setOnClickListener(this);

        et_evaluation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Shows the remaining count against 180 characters, e.g. 30 typed gives 150; the
            // counter is hidden again when the field is emptied.
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    tv_limit.setVisibility(View.INVISIBLE);
                } else {
                    tv_limit.setVisibility(View.VISIBLE);
                    tv_limit.setText("还可输入" + (180 - editable.length()) + "字");

                }
            }
        });

    }

    @Override
    protected void initData() {
        Resources resources = getResources();
        color_light_grey = resources.getColor(R.color.light_grey);
        color_main = resources.getColor(R.color.color_main);

        // Injection must run before the autowired fields are read below, or both would still be
        // null and neither header path would run.
        ARouter.getInstance().inject(this);
        itemList = new ArrayList<>();
        mPresenter = new EvaluatePresenterImpl(this);
        // evaluationInfo takes precedence; the driver lookup runs only when it is missing and an
        // order id was passed.
        if (null != evaluationInfo) {
            setData(evaluationInfo.getAppraiserPhotoUrl(), evaluationInfo.getAppraiserName(), evaluationInfo.getAppraiserPhone(), evaluationInfo.getLineName());
        } else if (!TextUtils.isEmpty(transportOrderId)) {
            mPresenter.queryEvaluatedDriverInfo(transportOrderId, QUERY_EVALUATED_DRIVER_INFO);
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // Dispatch on the tag echoed back from the request; an unmatched tag falls through with no
        // effect.
        switch (baseBean.getThreadId()) {
            case QUERY_EVALUATED_DRIVER_INFO:
                // Photo, name and phone come from the response, but the line name comes from the
                // route extra.
                DriverInfo driverInfo = ((EvaluatedDriverResponseDto) baseBean.getData()).getData();
                setData(driverInfo.getPhotoUrl(), driverInfo.getFullName(), driverInfo.getPhone(), lineName);
                break;
            case GET_SUB_ITEM_LIST:
                // Each DictDetail becomes an EvaluateItem and a chip at the same index, so
                // itemList and ll_item stay aligned; a null or empty list leaves no tags.
                List<DictDetail> list = ((ReportTypeResponseDto) baseBean.getData()).getList();
                if (null != list && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        DictDetail dictDetail = list.get(i);
                        EvaluateItem evaluateItem = new EvaluateItem();
                        evaluateItem.setSubitemCode(dictDetail.getDictDetailCode());
                        evaluateItem.setSubitemName(dictDetail.getDictDetailName());
                        itemList.add(evaluateItem);
                        addView(dictDetail.getDictDetailName(), i);
                    }
                }
                break;
            case EVALUATION:
                ToastUtils.show(mContext, "提交成功!");
                EvaluationResponseDto data = (EvaluationResponseDto) baseBean.getData();
                // When opened with evaluationInfo, the updated object, now carrying the server's
                // publish time, goes back to the caller as an OK result; otherwise a MessageEvent
                // with code 1006 is posted on the default EventBus instead.
                if (null != evaluationInfo) {
                    evaluationInfo.setPublishTime(data.getPublishTime());
                    Intent intent = new Intent();
                    intent.putExtra("evaluationInfo", evaluationInfo);
                    setResult(Activity.RESULT_OK, intent);
                } else {
                    EventBus.getDefault().post(new MessageEvent(1006));
                }
                finish();
                break;
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
    }

    @Override
    public void onClick(View view) {
        // The phone icon acts only in the evaluationInfo mode; the phone shown after a driver
        // lookup is not kept in a field, so tapping does nothing in that mode.
        if (view.getId() == R.id.iv_phone) {
            if (null != evaluationInfo) {
                Utils.makeCall(mContext, evaluationInfo.getAppraiserPhone());
            }
        } else if (view.getId() == R.id.iv_praise) {
            // Tapping the already selected rating is ignored, so the list is not reloaded.
            // Otherwise the old tags are dropped from both itemList and ll_item before the new
            // list is requested, keeping the indexes aligned. The medium and poor branches below
            // follow the same steps with scores 5 and 2.
            if (!iv_praise.isSelected()) {
                score = 8;
                itemList.clear();
                ll_item.removeAllViews();
                iv_praise.setSelected(true);
                iv_medium_review.setSelected(false);
                iv_negative_comment.setSelected(false);
                tv_score.setText("好评");
                mPresenter.getSubItemList(score, GET_SUB_ITEM_LIST);
            }
        } else if (view.getId() == R.id.iv_medium_review) {
            if (!iv_medium_review.isSelected()) {
                score = 5;
                itemList.clear();
                ll_item.removeAllViews();
                iv_praise.setSelected(false);
                iv_medium_review.setSelected(true);
                iv_negative_comment.setSelected(false);
                tv_score.setText("中评");
                mPresenter.getSubItemList(score, GET_SUB_ITEM_LIST);
            }

        } else if (view.getId() == R.id.iv_negative_comment) {
            if (!iv_negative_comment.isSelected()) {
                score = 2;
                itemList.clear();
                ll_item.removeAllViews();
                iv_praise.setSelected(false);
                iv_medium_review.setSelected(false);
                iv_negative_comment.setSelected(true);
                tv_score.setText("差评");
                mPresenter.getSubItemList(score, GET_SUB_ITEM_LIST);
            }
        } else if (view.getId() == R.id.btn_determine) {
            // Text and tags are optional; only a rating must be chosen.
            if (null == score) {
                ToastUtils.show(mContext, "请选择评分!");
                return;
            }

            // With neither evaluationInfo nor an order id, the tap does nothing even after a
            // rating is chosen.
            if (null != evaluationInfo) {
                // The whole tag list is sent, unselected entries included. Each entry carries its
                // own selected flag. The selected entries and the text are also stored on
                // evaluationInfo, so the returned result shows what was published.
                List<EvaluateItem> publishItemList = new ArrayList<>();
                for (EvaluateItem evaluateItem : itemList) {
                    if (evaluateItem.isSelected()) {
                        publishItemList.add(evaluateItem);
                    }
                }
                evaluationInfo.setPublishItemList(publishItemList);
                evaluationInfo.setPublishScore(score);
                evaluationInfo.setPublishContent(et_evaluation.getText().toString());
                // In this mode the order id comes from evaluationInfo; in the other mode it comes
                // from the route extra.
                mPresenter.evaluation(evaluationInfo.getTransportOrderId(), score, et_evaluation.getText().toString(), itemList, EVALUATION);
            } else if (!TextUtils.isEmpty(transportOrderId)) {
                mPresenter.evaluation(transportOrderId, score, et_evaluation.getText().toString(), itemList, EVALUATION);
            }
        }

    }


    /**
     * Loads the avatar cropped to a circle with a default placeholder. The label joins name and
     * phone with two spaces only when a name exists: name "A" and phone "1" give "A  1", a phone
     * alone gives "1", and neither gives an empty label.
     */
    private void setData(String avatar, String name, String phone, String lineName) {
        RequestOptions options = new RequestOptions();
        options = options.bitmapTransform(new CircleCrop()).placeholder(R.drawable.user_default_avatar);
        Glide.with(mContext).load(avatar).apply(options).into(iv_head_portrait);
        tv_line_name.setText(lineName);

        String info = "";
        if (!TextUtils.isEmpty(name)) {
            info = name + "  ";
        }
        if (!TextUtils.isEmpty(phone)) {
            info = info + phone;
        }
        tv_info.setText(info);

    }

    /**
     * Builds one chip for list index position. A tap toggles the chip's selected state and text
     * color together with its EvaluateItem's flag. The captured position is valid only while
     * itemList is not rebuilt, and the rating handlers clear itemList and ll_item together so old
     * chips are removed with their entries.
     */
    private void addView(String itemName, final int position) {
        final TextView tv = new TextView(mContext);
        tv.setText(itemName);
        tv.setTextSize(12);
        tv.setTextColor(color_light_grey);
        tv.setBackgroundResource(R.drawable.sel_frame_radius_4_grey);
        // Padding and margins here are raw pixels, not dp, so chip spacing varies with screen
        // density.
        tv.setPadding(24, 12, 24, 12);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置右边间距20
        lp.setMargins(0, 10, 20, 0);
        tv.setLayoutParams(lp);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EvaluateItem evaluateItem = itemList.get(position);
                if (tv.isSelected()) {
                    tv.setTextColor(color_light_grey);
                    tv.setSelected(false);
                    evaluateItem.setSelected(false);
                } else {
                    tv.setTextColor(color_main);
                    tv.setSelected(true);
                    evaluateItem.setSelected(true);
                }

                itemList.set(position, evaluateItem);
            }
        });
        ll_item.addView(tv);
    }
}
