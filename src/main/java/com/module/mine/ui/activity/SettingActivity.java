/*
 * Opens the about page or asks the server to log out. The stored login is cleared only after the
 * logout request succeeds, never before. Both callbacks check the LOGOUT tag, so a failed logout
 * keeps the login and the screen, and shows the server's message when there is one.
 */
package com.module.mine.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ResponseDto;
import com.module.common.helper.CommonHelper;
import com.module.common.utils.ToastUtils;
import com.module.mine.R;
import com.module.mine.contract.SettingContract;
import com.module.mine.presenter.SettingPresenterImpl;

/**
 * 描述：设置（关于我们、退出登录）
 * Logging out clears the stored login and returns RESULT_OK, on which MainActivity opens the login
 * screen.
 */
@Route(path = "/mine/SettingActivity")
public class SettingActivity extends AbsActivity<SettingContract.IPresenter> implements SettingContract.IView, View.OnClickListener {

    /**
     * Thread id sent with the logout request and checked in both callbacks.
     */
    private final String LOGOUT = "LOGOUT";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_setting);
        findViewById(R.id.rl_about_us).setOnClickListener(this);
        findViewById(R.id.btn_logout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mPresenter = new SettingPresenterImpl<>(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_about_us) {
            ARouter.getInstance().build("/mine/AboutUsActivity").navigation(mContext);
        } else if (v.getId() == R.id.btn_logout) {
            mPresenter.logout(LOGOUT);
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        if (LOGOUT.equals(baseBean.getThreadId())) {
            // Cleared before setResult, so the caller never gets RESULT_OK while the login is
            // still stored.
            CommonHelper.getSPManager(mContext).clear();
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        // The presenter skips the default failure handling, so the reason is shown here.
        if (LOGOUT.equals(baseBean.getThreadId())) {
            Object data = baseBean.getData();
            // The server text is used only when the data is a ResponseDto with a non-empty
            // message; any other payload, or null, gets the generic text.
            if (data instanceof ResponseDto && !TextUtils.isEmpty(((ResponseDto) data).getMsg())) {
                ToastUtils.show(mContext, ((ResponseDto) data).getMsg());
            } else {
                ToastUtils.show(mContext, R.string.label_logout_failed);
            }
        }
    }
}
