/*
 * Verifies a phone number by SMS code before a payment password is changed or recovered. Each
 * presenter call carries a thread id string, and onSuccess switches on that id. A sent code starts
 * a 60-second countdown on the send label, and a checked code opens the set-password screen with
 * the phone and type, then closes this one. Every edit reruns check, which enables the confirm
 * button only for a valid phone and a code of four or more characters.
 */
package com.module.mine.ui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.utils.CustomCountDownTimer;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.mine.R;
import com.module.mine.contract.AuthenticationContract;
import com.module.mine.presenter.AuthenticationPresenterImpl;

/**
 * 描述：身份验证
 *
 */
@Route(path = "/mine/AuthenticationActivity")
public class AuthenticationActivity extends AbsActivity<AuthenticationContract.IPresenter> implements AuthenticationContract.IView, View.OnClickListener, TextWatcher {



    /**
     * ARouter.inject reads this from the intent. The values 2 and 3 pick the title, and the value
     * is passed on to the next screen.
     */
    @Autowired(name = "type")
    int type;


    private EditText et_phone_number;
    private EditText et_verification_code;
    private TextView tv_get_verification_code;
    private Button btn_determine;


    /**
     * These thread ids come back in BaseBean.getThreadId, so onSuccess can tell which request
     * finished.
     */
    private final String GET_VERIFICATION_CODE = "GET_VERIFICATION_CODE";
    private final String CHECK_VERIFICATION_CODE = "CHECK_VERIFICATION_CODE";

    private CustomCountDownTimer timer;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_authentication;
    }

    @Override
    protected void initView() {

        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        et_verification_code = (EditText) findViewById(R.id.et_verification_code);
        tv_get_verification_code = (TextView) findViewById(R.id.tv_get_verification_code);
        btn_determine = (Button) findViewById(R.id.btn_determine);

        tv_get_verification_code.setOnClickListener(this);
        btn_determine.setOnClickListener(this);

        et_phone_number.addTextChangedListener(this);
        et_verification_code.addTextChangedListener(this);

    }

    @Override
    protected void initData() {

        // This must run before type is read below; otherwise type stays 0 and neither title is
        // set.
        ARouter.getInstance().inject(this);
        mPresenter = new AuthenticationPresenterImpl<>(this);
        if (type == 2) {
            setTitleBar(R.string.title_modify_payment_password);
        } else if (type == 3) {
            setTitleBar(R.string.title_find_payment_password);
        }

    }

    @Override
    public void onSuccess(BaseBean baseBean) {

        String threadId = baseBean.getThreadId();

        switch (threadId) {
            case GET_VERIFICATION_CODE:
                // The timer is built once and reused, so each later send restarts the same
                // countdown on the same label.
                if (timer == null) {
                    timer = new CustomCountDownTimer(mContext, 60 * 1000L, tv_get_verification_code);
                }
                timer.start();
                break;
            case CHECK_VERIFICATION_CODE:
                // Hands the verified phone and type to the set-password screen. Finishing here
                // removes this screen from the back stack.
                ARouter.getInstance().build("/mine/SetPaymentPasswordActivity").
                        withString("url", "ucenter/sysuser/findPayPassword").
                        withString("phone", et_phone_number.getText().toString()).
                        withInt("type", type).
                        navigation(mContext);
                finish();
                break;
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_get_verification_code) {// 获取验证码
            if (TextUtils.isEmpty(et_phone_number.getText()) || !Utils.isPhone(et_phone_number.getText().toString())) {
                ToastUtils.show(mContext, R.string.hint_phone_number);
                return;
            }
            mPresenter.getVerificationCode(et_phone_number.getText().toString(), GET_VERIFICATION_CODE);
        } else if (v.getId() == R.id.btn_determine) {// 确定
            // Nothing is checked here, because the button is only enabled once check has accepted
            // both fields.
            mPresenter.checkVerificationCode(et_phone_number.getText().toString(), et_verification_code.getText().toString(), CHECK_VERIFICATION_CODE);
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        check();
    }

    /**
     * Runs after each edit of either field. The phone rule is checked first, so an invalid phone
     * disables the button whatever the code holds.
     */
    private void check() {
        if (TextUtils.isEmpty(et_phone_number.getText()) || !Utils.isPhone(et_phone_number.getText().toString())) {
            btn_determine.setEnabled(false);
            return;
        }
        // For example, a code of "123" keeps the button disabled, while "1234" enables it when the
        // phone is valid.
        if (TextUtils.isEmpty(et_verification_code.getText()) || et_verification_code.getText().toString().length() < 4) {
            btn_determine.setEnabled(false);
            return;
        }
        btn_determine.setEnabled(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.onFinish();
        }
        timer = null;
    }
}
