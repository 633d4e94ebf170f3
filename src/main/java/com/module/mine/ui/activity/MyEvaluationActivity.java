/*
 * Shows the signed-in user's evaluation summary above two tabs of evaluation lists. initView binds
 * the header views; initData builds the two tab fragments through ARouter, wires them into the
 * ViewPager and TabIndicator, then creates the presenter and requests the summary tagged with
 * QUERY_EVALUATE_INFO. onSuccess uses that tag to pick the response and fill the header.
 * onActivityResult passes finished evaluations to the fragment in the matching slot of the
 * fragments array, which is the state shared between setup and result handling.
 */
package com.module.mine.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.inidicator.TabIndicator;
import com.inidicator.callback.OnGetIndicatorViewAdapter;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.EvaluatedResponseDto;
import com.module.common.bean.EvaluationInfoResponseDto;
import com.module.common.utils.Utils;
import com.module.common.widget.StickyScrollView;
import com.module.common.widget.adapter.CustomPagerAdapter;
import com.module.mine.R;
import com.module.mine.contract.EvaluateContract;
import com.module.mine.presenter.EvaluatePresenterImpl;
import com.module.mine.ui.fragment.EvaluatedFragment;
import com.module.mine.ui.fragment.PublishedEvaluatedFragment;

/**
 * 我的评价
 */
@Route(path = "/mine/MyEvaluationActivity")
public class MyEvaluationActivity extends AbsActivity<EvaluateContract.IPresenter> implements EvaluateContract.IView {
    /**
     * Tag passed with the summary request and compared against getThreadId in onSuccess to
     * recognise its response.
     */
    private final String QUERY_EVALUATE_INFO = "QUERY_EVALUATE_INFO";

    /* 头像 */
    private ImageView iv_head_portrait;
    /* 姓名 */
    private TextView tv_user_name;
    /* 好评率 */
    private TextView tv_favorable_rating;
    /* 好评 */
    private TextView tv_favorable_comment;
    /* 中评 */
    private TextView tv_medium_review;
    /* 差评 */
    private TextView tv_negative_comment;
    private TabIndicator tabIndicator;
    private ViewPager viewPager;
    private StickyScrollView scrollView;

    private CustomPagerAdapter adapter;

    /**
     * Slot 0 holds the pending-evaluation tab and slot 1 the received/published tab;
     * onActivityResult casts each slot by index, so this order must match initData.
     */
    private Fragment[] fragments = new Fragment[2];

    /**
     * 布局ID
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_evaluation;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_my_evaluation);
        iv_head_portrait = (ImageView) findViewById(R.id.iv_head_portrait);
        tv_user_name = (TextView) findViewById(R.id.tv_user_name);
        tv_favorable_rating = (TextView) findViewById(R.id.tv_favorable_rating);
        tv_favorable_comment = (TextView) findViewById(R.id.tv_favorable_comment);
        tv_medium_review = (TextView) findViewById(R.id.tv_medium_review);
        tv_negative_comment = (TextView) findViewById(R.id.tv_negative_comment);

        tabIndicator = (TabIndicator) findViewById(R.id.tabIndicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

    }

    @Override
    protected void initData() {
        String[] titles = new String[]{"待评价", "收到/发表的评价"};
        // ARouter's navigation() returns a fresh fragment instance for a fragment route, so the
        // cast relies on these paths being registered fragments.
        fragments[0] = (Fragment) ARouter.getInstance().build("/mine/EvaluatedFragment").navigation();
        fragments[1] = (Fragment) ARouter.getInstance().build("/mine/PublishedEvaluatedFragment").navigation();
        adapter = new CustomPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setAdapter(adapter);
        // With two pages this limit is 1, so the page not on screen is kept alive rather than
        // destroyed.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        tabIndicator.setupWithViewPager(viewPager);
        tabIndicator.setGetIndicatorViewAdapter(new OnGetIndicatorViewAdapter());
        // The presenter is created here, and the query on the next line needs it to exist.
        mPresenter = new EvaluatePresenterImpl<>(this);
        mPresenter.queryEvaluateInfo(QUERY_EVALUATE_INFO);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_EVALUATE_INFO:
                EvaluationInfoResponseDto evaluationInfoResponseDto = (EvaluationInfoResponseDto) baseBean.getData();
                // A null response or null user info leaves the header as the layout defined it.
                EvaluationInfoResponseDto.ResponseBodyDto info = evaluationInfoResponseDto == null ? null : evaluationInfoResponseDto.getUserInfo();
                if (info != null) {
                    RequestOptions options = new RequestOptions();
                    // Crops the avatar to a circle and shows the default avatar while the photo
                    // loads.
                    options = RequestOptions
                            .bitmapTransform(new CircleCrop())
                            .placeholder(R.drawable.user_default_avatar);
                    Glide.with(mContext).load(info.getPhotoUrl()).apply(options).into(iv_head_portrait);
                    tv_user_name.setText(info.getFullName());
                    // The rate arrives as a fraction and is scaled to a percentage, so 0.5 becomes
                    // 50.0 before keepTwoDecimal formats it and "%" is appended.
                    tv_favorable_rating.setText(Utils.keepTwoDecimal(info.getHighEvaluateRate() * 100) + "%");
                    tv_favorable_comment.setText("好评" + info.getHighEvaluateTotal());
                    tv_medium_review.setText("中评" + info.getMidEvaluateTotal());
                    tv_negative_comment.setText("差评" + info.getNegativeEvaluateTotal());
                }

                break;
            default:
                break;
        }
    }

    /**
     * Failures are ignored, so the header keeps its layout defaults.
     */
    @Override
    public void onFailure(BaseBean baseBean) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not RESULT_OK, such as a cancelled evaluation, are dropped.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // 评价成功
                EvaluatedFragment evaluatedFragment = (EvaluatedFragment) fragments[0];
                // Request code 1 means a new evaluation was submitted, so the pending tab is told
                // to update itself.
                evaluatedFragment.evaluationSuccess();
            }else if(requestCode == 2){
                // 更新评价
                PublishedEvaluatedFragment publishedEvaluatedFragment = (PublishedEvaluatedFragment) fragments[1];
                // Request code 2 carries the updated evaluation as the "evaluationInfo" extra,
                // which is handed to the second tab.
                EvaluatedResponseDto.ResponseBodyDto.EvaluatedInfo evaluatedInfo = (EvaluatedResponseDto.ResponseBodyDto.EvaluatedInfo) data.getSerializableExtra("evaluationInfo");
                publishedEvaluatedFragment.evaluationSuccess(evaluatedInfo);
            }
        }
    }
}
