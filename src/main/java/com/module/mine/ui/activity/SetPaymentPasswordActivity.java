/*
 * initData must run before any click: it reads url and phone from the Intent and creates the
 * presenter that onClick uses. The type only picks the title; a missing type falls back to 1, and
 * any value other than 2 or 3 shows the set title.
 */
package com.module.mine.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.mine.R;
import com.module.mine.contract.SetPaymentPasswordContract;
import com.module.mine.presenter.SetPaymentPasswordPresenterImpl;

/**
 * 描述：设置/找回/修改支付密码
 * The caller says where the password goes ("url": setPassword or findPayPassword), for which
 * verified "phone", and why ("type": 1 set, 2 modify, 3 find). The two entries must match; the
 * password travels as its MD5, as PasswordDialog's check sends it. RESULT_OK when it is saved.
 */
@Route(path = "/mine/SetPaymentPasswordActivity")
public class SetPaymentPasswordActivity extends AbsActivity<SetPaymentPasswordContract.IPresenter>
        implements SetPaymentPasswordContract.IView, View.OnClickListener {

    /**
     * Thread id matched in onSuccess so only this request finishes the screen.
     */
    private final String SET_PAYMENT_PASSWORD = "SET_PAYMENT_PASSWORD";

    private String url;
    /**
     * Null when the caller sends no phone extra, as PasswordSettingActivity does for the first
     * set.
     */
    private String phone;
    private EditText et_payment_password;
    private EditText et_payment_password_again;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_payment_password;
    }

    @Override
    protected void initView() {
        et_payment_password = findViewById(R.id.et_payment_password);
        et_payment_password_again = findViewById(R.id.et_payment_password_again);
        findViewById(R.id.btn_commit).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        url = getIntent().getStringExtra("url");
        phone = getIntent().getStringExtra("phone");
        int type = getIntent().getIntExtra("type", 1);
        if (type == 2) {
            setTitleBar(R.string.title_modify_payment_password);
        } else if (type == 3) {
            setTitleBar(R.string.title_find_payment_password);
        } else {
            setTitleBar(R.string.title_set_payment_password);
        }
        mPresenter = new SetPaymentPasswordPresenterImpl<>(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_commit) {
            String password = et_payment_password.getText().toString();
            // Exactly six ASCII digits: 123456 passes, while 12345 or 12a456 fail. This runs
            // before the match check, so two equal entries that are too short are still refused.
            if (!password.matches("\\d{6}")) {
                ToastUtils.show(mContext, R.string.hint_payment_password);
                return;
            }
            if (!password.equals(et_payment_password_again.getText().toString())) {
                ToastUtils.show(mContext, R.string.label_password_not_same);
                return;
            }
            // Only the hash goes to the presenter; the raw text stays in the fields.
            mPresenter.setPaymentPassword(url, phone, Utils.md5(password), SET_PAYMENT_PASSWORD);
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // setResult comes before finish so the caller's onActivityResult sees RESULT_OK.
        if (SET_PAYMENT_PASSWORD.equals(baseBean.getThreadId())) {
            ToastUtils.show(mContext, R.string.label_set_success);
            setResult(RESULT_OK);
            finish();
        }
    }
}
