/*
 * Validates the registration form on the device and sends two kinds of request through the
 * presenter: an SMS code for the phone and the registration itself. Each request carries a tag
 * string, and the presenter's reply comes back to onSuccess as a BaseBean whose getThreadId() is
 * that tag, so one callback can handle both. After a code is sent, a 60-second countdown on the
 * "get code" text starts. A successful registration closes the screen.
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
import com.solvibex.tms.driver.contract.RegisterContract;
import com.solvibex.tms.driver.presenter.RegisterPresenterImpl;

/**
 * Driver registration: phone, SMS code, password, name and ID card number, sent in the order
 * RegisterPresenterImpl.userRegister takes them. On success it returns to the login screen.
 */
@Route(path = "/app/RegisterActivity")
public class RegisterActivity extends AbsActivity<RegisterContract.IPresenter> implements RegisterContract.IView, View.OnClickListener {

    private EditText et_phone_number, et_verification_code, et_password, et_name, et_id_card;
    private TextView tv_get_verification_code;
    private Button btn_register;
    private CustomCountDownTimer timer;

    /**
     * These fields are final and set from literals, so they are constant expressions and can be
     * used as case labels in onSuccess. The two values must differ from each other.
     */
    private final String GET_VERIFICATION_CODE = "GET_VERIFICATION_CODE";
    private final String USER_REGISTER = "USER_REGISTER";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_register);
        et_phone_number = findViewById(R.id.et_phone_number);
        et_verification_code = findViewById(R.id.et_verification_code);
        et_password = findViewById(R.id.et_password);
        et_name = findViewById(R.id.et_name);
        et_id_card = findViewById(R.id.et_id_card);
        tv_get_verification_code = findViewById(R.id.tv_get_verification_code);
        btn_register = findViewById(R.id.btn_register);
        tv_get_verification_code.setOnClickListener(this);
        btn_register.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                String phone = et_phone_number.getText().toString();
                String code = et_verification_code.getText().toString();
                String password = et_password.getText().toString();
                String name = et_name.getText().toString();
                String idCard = et_id_card.getText().toString();
                // The phone is checked first and gets its own message. Any other empty field, or a
                // password shorter than 6 characters, gives one shared message, so a 5-character
                // password such as "12345" is refused with label_fill_all.
                if (!Utils.isPhone(phone)) {
                    ToastUtils.show(mContext, R.string.hint_phone_number);
                } else if (TextUtils.isEmpty(code) || password.length() < 6 || TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
                    ToastUtils.show(mContext, R.string.label_fill_all);
                } else {
                    // Here the password comes before the code, which is not the order of the
                    // fields on the screen.
                    mPresenter.userRegister(phone, password, code, name, idCard, USER_REGISTER);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter is given this screen as its view, so its results come back through
        // onSuccess under the tags passed in.
        mPresenter = new RegisterPresenterImpl<>(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_get_verification_code) {
            // A code is requested only for a phone that passes the same check as registration, so
            // an invalid number never reaches the presenter.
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
                // The timer is built on the first successful code request and reused after that,
                // so a later success restarts the same countdown on tv_get_verification_code.
                if (timer == null) {
                    timer = new CustomCountDownTimer(mContext, 60000, tv_get_verification_code);
                }
                timer.start();
                break;
            case USER_REGISTER:
                ToastUtils.show(mContext, R.string.label_register_success);
                // Registration is done, so this screen closes and the user returns to the screen
                // below it.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer stays null if no code was ever sent. Otherwise it is ended and dropped when
        // the screen is destroyed.
        if (timer != null) {
            timer.onFinish();
        }
        timer = null;
    }
}
