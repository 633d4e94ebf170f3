/*
 * Shows whether a payment password exists, routes to setting, modifying or finding it, and
 * switches password-free payment through two server calls in a row. onResume reloads the stored
 * login each time the screen comes back. A switch change first undoes itself and opens
 * PasswordDialog. The typed password is hashed and checked under CHECK_PASSWORD, and only that
 * success sends the open/close request under OPEN_SECRET_FREE_PAYMENT. The hash and the wanted
 * state wait in fields between the two calls, and onSuccess tells the replies apart by their
 * thread id.
 */
package com.module.mine.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kyleduo.switchbutton.SwitchButton;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.mine.R;
import com.module.mine.contract.PasswordSettingContract;
import com.module.mine.presenter.PasswordSettingPresenterImpl;
import com.module.mine.widget.PasswordDialog;

/**
 * 描述：支付设置
 * Sets, modifies or finds the payment password, and turns password-free payment on (1) or off (2)
 * once PasswordDialog's password has been checked. The stored login keeps both flags.
 */
@Route(path = "/mine/PasswordSettingActivity")
public class PasswordSettingActivity extends AbsActivity<PasswordSettingContract.IPresenter>
        implements PasswordSettingContract.IView, View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Request code for the set-password screen; onActivityResult matches it to mark the password
     * as set.
     */
    private static final int REQUEST_SET_PAYMENT_PASSWORD = 1;
    /**
     * Thread ids tag each presenter call so onSuccess and onFailure can tell the replies apart.
     */
    private final String CHECK_PASSWORD = "CHECK_PASSWORD";
    private final String OPEN_SECRET_FREE_PAYMENT = "OPEN_SECRET_FREE_PAYMENT";

    private TextView tv_payment_password;
    private View rl_find_payment_password;
    private SwitchButton sw_secret_free_payment;
    private PasswordDialog passwordDialog;

    /**
     * Both come from the stored login in onResume; userInfo is null when no login is stored, and
     * every write goes back through responseDto.
     */
    private LoginResponseDto responseDto;
    private UserInfo userInfo;
    private String password;        //校验通过的支付密码（md5）
    private boolean secretFree;     //要设置的免密支付状态

    @Override
    protected int getLayoutId() {
        return R.layout.activity_password_setting;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_password_setting);
        tv_payment_password = findViewById(R.id.tv_payment_password);
        rl_find_payment_password = findViewById(R.id.rl_find_payment_password);
        sw_secret_free_payment = findViewById(R.id.sw_secret_free_payment);

        findViewById(R.id.rl_payment_password).setOnClickListener(this);
        rl_find_payment_password.setOnClickListener(this);
        sw_secret_free_payment.setOnCheckedChangeListener(this);
    }

    @Override
    protected void initData() {
        mPresenter = new PasswordSettingPresenterImpl<>(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume rather than once, because onActivityResult updates the stored login
        // and Android calls it before onResume.
        responseDto = CommonHelper.getSPManager(mContext).getUserInfo();
        userInfo = responseDto == null ? null : responseDto.getUserInfo();
        boolean hasSet = hasSetPayPassword();
        tv_payment_password.setText(hasSet ? R.string.title_modify_payment_password : R.string.title_set_payment_password);
        rl_find_payment_password.setVisibility(hasSet ? View.VISIBLE : View.GONE);
        // setCheckedImmediatelyNoEvent moves the switch without calling onCheckedChanged, so
        // showing the stored state opens no dialog; the switch is on only with a password and a
        // flag of 1.
        sw_secret_free_payment.setCheckedImmediatelyNoEvent(hasSet && userInfo.getOpenNoPayPassword() != null
                && userInfo.getOpenNoPayPassword() == 1);
    }

    /**
     * Only the value 1 counts; a null userInfo or a null flag both mean no password.
     */
    private boolean hasSetPayPassword() {
        return userInfo != null && userInfo.getHasSetPayPassWord() != null && userInfo.getHasSetPayPassWord() == 1;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_payment_password) {
            // With a password the tap goes through verification as type 2; without one it opens
            // the set screen and waits for its result.
            if (hasSetPayPassword()) {
                //修改支付密码：先校验手机验证码
                ARouter.getInstance().build("/mine/AuthenticationActivity").withInt("type", 2).navigation(mContext);
            } else {
                //设置支付密码
                ARouter.getInstance().build("/mine/SetPaymentPasswordActivity")
                        .withString("url", "ucenter/sysuser/setPassword")
                        .withInt("type", 1)
                        .navigation(mContext, REQUEST_SET_PAYMENT_PASSWORD);
            }
        } else if (v.getId() == R.id.rl_find_payment_password) {
            // Type 3 is the find-password flow, the same route PasswordDialog's forget link takes.
            ARouter.getInstance().build("/mine/AuthenticationActivity").withInt("type", 3).navigation(mContext);
        }
    }

    /**
     * The switch moves back at once; it takes the new state only when the server has set it.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Undoing without an event keeps this listener from firing again for the undo itself.
        sw_secret_free_payment.setCheckedImmediatelyNoEvent(!isChecked);
        // Without a password there is nothing to check, so the switch keeps its old position and
        // only a hint shows.
        if (!hasSetPayPassword()) {
            ToastUtils.show(mContext, R.string.label_set_payment_password_first);
            return;
        }
        // Kept for the second request in onSuccess: true sends 1, false sends 2.
        secretFree = isChecked;
        // The dialog is built once and reused; onDestroy releases it.
        if (passwordDialog == null) {
            passwordDialog = new PasswordDialog(mContext, onChangedListener);
        }
        passwordDialog.show();
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case CHECK_PASSWORD:
                passwordDialog.passwordCorrect();
                // The check passed, so the same hash from the field goes out with the wanted
                // state; the switch does not move yet.
                mPresenter.openSecretFreePayment(password, secretFree ? 1 : 2, OPEN_SECRET_FREE_PAYMENT);
                break;
            case OPEN_SECRET_FREE_PAYMENT:
                // Only now does the switch take the new state, and the flag is saved into the
                // stored login so the next onResume shows it too.
                sw_secret_free_payment.setCheckedImmediatelyNoEvent(secretFree);
                userInfo.setOpenNoPayPassword(secretFree ? 1 : 2);
                responseDto.setUserInfo(userInfo);
                CommonHelper.getSPManager(mContext).setUserInfo(responseDto);
                break;
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        // Only a wrong password is reported, through the dialog; a failed open/close request
        // leaves the switch at its undone state with no message.
        if (CHECK_PASSWORD.equals(baseBean.getThreadId())) {
            passwordDialog.passwordError();
        }
    }

    private PasswordDialog.OnChangedListener onChangedListener = new PasswordDialog.OnChangedListener() {
        @Override
        public void checkPassword(String pwd) {
            // The hash is kept in the field because onSuccess sends it again in the follow-up
            // request.
            password = Utils.md5(pwd);
            mPresenter.checkPassword(password, CHECK_PASSWORD);
        }

        @Override
        public void forgetPassword() {
            ARouter.getInstance().build("/mine/AuthenticationActivity").withInt("type", 3).navigation(mContext);
        }

        @Override
        public void dismiss() {

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The userInfo check covers a result arriving with no stored login; saving the flag lets
        // the coming onResume show the modify label and the find row.
        if (requestCode == REQUEST_SET_PAYMENT_PASSWORD && resultCode == RESULT_OK && userInfo != null) {
            userInfo.setHasSetPayPassWord(1);//设置支付密码
            responseDto.setUserInfo(userInfo);
            CommonHelper.getSPManager(mContext).setUserInfo(responseDto);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only after the first switch change.
        if (passwordDialog != null) {
            passwordDialog.onDestroy();
        }
    }
}
