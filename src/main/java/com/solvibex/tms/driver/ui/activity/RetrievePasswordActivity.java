/*
 * Checks the phone, SMS code and new password, then drives two tagged requests through the
 * presenter: one sends a code and the other resets the password. Replies reach onSuccess, where
 * getThreadId() returns the tag that was passed in and picks the branch to run. A sent code starts
 * a 60-second countdown bound to the "get code" text, and a successful reset closes the screen.
 */
package com.solvibex.tms.driver.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.utils.CustomCountDownTimer;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.solvibex.tms.driver.R;
import com.solvibex.tms.driver.contract.RetrievePasswordContract;
import com.solvibex.tms.driver.presenter.RetrievePasswordPresenterImpl;

/**
 * Retrieve a forgotten password: phone, SMS code and a new password, passed in the order
 * RetrievePasswordPresenterImpl.retrievePassword takes them (phone, code, password). On success it
 * returns to the login screen.
 */
@Route(path = "/app/RetrievePasswordActivity")
public class RetrievePasswordActivity extends AbsActivity<RetrievePasswordContract.IPresenter> implements RetrievePasswordContract.IView, View.OnClickListener {

    private EditText et_phone_number, et_verification_code, et_password;
    private TextView tv_get_verification_code;
    private Button btn_determine;
    private CustomCountDownTimer timer;

    /**
     * Tags that go out with each request and come back in the reply. They are constant
     * expressions, so the switch in onSuccess can use them as case labels.
     */
    private final String GET_VERIFICATION_CODE = "GET_VERIFICATION_CODE";
    private final String RETRIEVE_PASSWORD = "RETRIEVE_PASSWORD";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_retrieve_password;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_retrieve_password);
        et_phone_number = findViewById(R.id.et_phone_number);
        et_verification_code = findViewById(R.id.et_verification_code);
        et_password = findViewById(R.id.et_password);
        tv_get_verification_code = findViewById(R.id.tv_get_verification_code);
        btn_determine = findViewById(R.id.btn_determine);
        tv_get_verification_code.setOnClickListener(this);
        btn_determine.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                String phone = et_phone_number.getText().toString();
                String code = et_verification_code.getText().toString();
                String password = et_password.getText().toString();
                // A bad phone number gets its own message. After that, an empty code or a password
                // under 6 characters gives the general "fill all" message, so "abc12" with any
                // code is refused.
                if (!Utils.isPhone(phone)) {
                    ToastUtils.show(mContext, R.string.hint_phone_number);
                } else if (TextUtils.isEmpty(code) || password.length() < 6) {
                    ToastUtils.show(mContext, R.string.label_fill_all);
                } else {
                    // The arguments are passed as phone, code, password, which matches the order
                    // of the fields on the screen.
                    mPresenter.retrievePassword(phone, code, password, RETRIEVE_PASSWORD);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is bound to this view, and that is how its results reach onSuccess.
        mPresenter = new RetrievePasswordPresenterImpl<>(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_get_verification_code) {
            // The number must pass Utils.isPhone before a code is requested, which is the same
            // check the confirm button uses.
            if (Utils.isPhone(et_phone_number.getText().toString())) {
                mPresenter.getVerificationCode(et_phone_number.getText().toString(), GET_VERIFICATION_CODE);
            } else {
                ToastUtils.show(mContext, R.string.hint_phone_number);
            }
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case GET_VERIFICATION_CODE:
                // The countdown is created once, on the first code that is sent, and then
                // restarted on each later success.
                if (timer == null) {
                    timer = new CustomCountDownTimer(mContext, 60000, tv_get_verification_code);
                }
                timer.start();
                break;
            case RETRIEVE_PASSWORD:
                ToastUtils.show(mContext, R.string.label_retrieve_success);
                // The reset succeeded, so the screen finishes and the previous screen shows again.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If no code was requested there is no timer. Otherwise it is finished and released
        // together with the screen.
        if (timer != null) {
            timer.onFinish();
        }
        timer = null;
    }
}
