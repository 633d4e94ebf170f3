/*
 * Runs the driver login screen in two modes, password or SMS code, and the field tag holds the
 * current mode. check() enables the login button only when the phone number is valid and the
 * current secret is long enough. A click sends userLogin through the login presenter. Each
 * presenter reply comes back through onSuccess with the thread id it was sent with. A login reply
 * saves the token, then either opens the company dialog when several agents exist or saves agent
 * data and opens the main screen. A company choice goes through the user-info presenter, and its
 * reply saves agent data and navigates the same way.
 */
package com.solvibex.tms.driver.ui.activity;

import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.TreeAgents;
import com.module.common.bean.UserInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.net.RetrofitServiceManager;
import com.module.common.utils.CustomCountDownTimer;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.mine.contract.UserInfoContract;
import com.module.mine.presenter.UserInfoPresenterImpl;
import com.module.mine.widget.CompanySelectDialog;
import com.umeng.analytics.MobclickAgent;
import com.solvibex.tms.driver.R;
import com.solvibex.tms.driver.contract.LoginContract;
import com.solvibex.tms.driver.presenter.LoginPresenterImpl;

import java.util.List;

@Route(path = "/app/LoginActivity")
public class LoginActivity extends AbsActivity<LoginContract.IPresenter> implements LoginContract.IView, UserInfoContract.IView, View.OnClickListener, TextWatcher {

    private TextView tv_password_login, tv_forget_password, tv_verification_code_login, tv_get_verification_code, tv_user_agreement, tv_customer_service_telephone;
    private Button btn_login, btn_release, btn_debug, btn_confirm;
    private EditText et_phone_number, et_password, et_verification_code, et_url;
    private ImageView iv_eyes;
    private RelativeLayout rl_verification_code;

    /**
     * The value 1 means password login and 2 means verification-code login. Starting at 2 makes
     * code login the default, so check() asks for a code until the user switches.
     */
    private int tag = 2;
    /**
     * Created on the first successful code request, then reused for later requests.
     */
    private CustomCountDownTimer timer;
    private CompanySelectDialog companySelectDialog;
    /**
     * Set by a USER_LOGIN reply. saveAgentInfo stores this object, so it must be filled before any
     * SELECT_COMPANY reply is handled.
     */
    private LoginResponseDto loginResponseDto;
    private UserInfoContract.IPresenter presenter;

    /**
     * The presenters get these ids with each request and return them through getThreadId(), which
     * lets onSuccess tell the replies apart.
     */
    private final String USER_LOGIN = "USER_LOGIN";
    private final String GET_VERIFICATION_CODE = "GET_VERIFICATION_CODE";
    private final String SELECT_COMPANY = "SELECT_COMPANY";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        tv_password_login = findViewById(R.id.tv_password_login);
        rl_verification_code = findViewById(R.id.rl_verification_code);
        tv_forget_password = findViewById(R.id.tv_forget_password);
        tv_verification_code_login = findViewById(R.id.tv_verification_code_login);
        et_phone_number = findViewById(R.id.et_phone_number);
        et_password = findViewById(R.id.et_password);
        iv_eyes = findViewById(R.id.iv_eyes);
        et_verification_code = findViewById(R.id.et_verification_code);
        tv_get_verification_code = findViewById(R.id.tv_get_verification_code);
        tv_user_agreement = findViewById(R.id.tv_user_agreement);
        btn_login = findViewById(R.id.btn_login);
        btn_release = findViewById(R.id.btn_release);
        btn_debug = findViewById(R.id.btn_debug);
        btn_confirm = findViewById(R.id.btn_confirm);
        et_url = findViewById(R.id.et_url);
        tv_customer_service_telephone = findViewById(R.id.tv_customer_service_telephone);

        tv_password_login.setOnClickListener(this);
        iv_eyes.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_verification_code_login.setOnClickListener(this);
        tv_get_verification_code.setOnClickListener(this);
        tv_user_agreement.setOnClickListener(this);
        // The login button uses mOnClickListener; every other control goes through onClick.
        btn_login.setOnClickListener(mOnClickListener);
        btn_release.setOnClickListener(this);
        btn_debug.setOnClickListener(this);
        btn_confirm.setOnClickListener(this);
        tv_customer_service_telephone.setOnClickListener(this);
        // Each edit in these three fields reruns check() through afterTextChanged.
        et_phone_number.addTextChangedListener(this);
        et_password.addTextChangedListener(this);
        et_verification_code.addTextChangedListener(this);
    }

    @Override
    protected void initData() {
        // Both link spans use this color. Because updateDrawState does not call super, the spans
        // set only the color and none of the default link styling.
        int color = mContext.getResources().getColor(R.color.color_main);
        SpannableStringBuilder spannable = new SpannableStringBuilder("已阅读并同意《用户协议》和《隐私政策》");
        // Offsets 6 to 12 cover the first bracketed title, right after the six leading characters.
        // Tapping it opens the web view with the agreement page.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/mine/WebViewActivity").withString("url", "https://www.driver-app.example/app/#/user/userProtocol").navigation(mContext);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(color);
            }
        }, 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Offsets 13 to 19 cover the second bracketed title, after the single joining character at
        // 12. Tapping it opens the privacy page.
        spannable.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                ARouter.getInstance().build("/mine/WebViewActivity").withString("url", "https://www.driver-app.example/app/#/user/userPrivacy").navigation(mContext);
            }

            @Override
            public void updateDrawState(TextPaint textPaint) {
                textPaint.setColor(color);
            }
        }, 13, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // ClickableSpan taps need LinkMovementMethod to fire. The same view also has an onClick
        // that toggles agreement, so onClick tells the two kinds of tap apart.
        tv_user_agreement.setMovementMethod(LinkMovementMethod.getInstance());
        tv_user_agreement.setText(spannable);

        // Built once and reused for every login. Its listener starts the company selection.
        companySelectDialog = new CompanySelectDialog(this, onButtonListener);

        // Both presenters are built here and built again by setUrl after the server address
        // changes.
        mPresenter = new LoginPresenterImpl<>(this);
        presenter = new UserInfoPresenterImpl<>(this);
    }

    /**
     * Failures get no handling here, so the screen stays as it was and the button state does not
     * change.
     */
    @Override
    public void onFailure(BaseBean baseBean) {

    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case USER_LOGIN:
                // The cast expects a LoginResponseDto in every USER_LOGIN reply.
                loginResponseDto = (LoginResponseDto) baseBean.getData();

                selectCompany();
                break;
            case GET_VERIFICATION_CODE:
                // Because the timer is reused, a second request starts the same 60,000 ms (60 s)
                // countdown again on the get-code text.
                if (timer == null) {
                    timer = new CustomCountDownTimer(mContext, 60000, tv_get_verification_code);
                }
                timer.start();
                break;
            case SELECT_COMPANY:
                // The agent fields come from this newer reply. saveAgentInfo still stores
                // loginResponseDto from the earlier login as the user info.
                UserInfo userInfo = ((LoginResponseDto) baseBean.getData()).getUserInfo();
                if (userInfo != null) {
                    saveAgentInfo(userInfo);
                    gotoMain();
                }
                break;
        }
    }

    /**
     * If the reply has no user info, nothing happens and the user stays on the login screen.
     */
    private void selectCompany() {
        UserInfo userInfo = loginResponseDto.getUserInfo();
        if (userInfo != null) {
            // The token is written before the branch, so it is saved even while the dialog is open
            // and no company has been picked.
            CommonHelper.getSPManager(mContext).writeToPreferences("token", userInfo.getToken());
            List<TreeAgents> treeAgents = userInfo.getTreeAgents();
            // With 2 or more agents the user must choose one. With 0, 1 or a null list, the agent
            // fields already in userInfo are saved and the main screen opens.
            if (treeAgents != null && treeAgents.size() > 1) {
                companySelectDialog.show();
                companySelectDialog.setData(treeAgents);
            } else {
                saveAgentInfo(userInfo);
                gotoMain();
            }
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
     * The phone must be non-empty and pass Utils.isPhone. In mode 1 the password needs at least 6
     * characters, and in mode 2 the code needs at least 4. For example, a valid phone in mode 2
     * with code "123" keeps the button disabled, and "1234" enables it.
     */
    private void check() {
        if (!TextUtils.isEmpty(et_phone_number.getText()) && Utils.isPhone(et_phone_number.getText().toString())) {
            if (tag == 1 && (TextUtils.isEmpty(et_password.getText()) || et_password.getText().toString().length() < 6)) {
                btn_login.setEnabled(false);
                return;
            }
            if (tag == 2 && (TextUtils.isEmpty(et_verification_code.getText()) || et_verification_code.getText().toString().length() < 4)) {
                btn_login.setEnabled(false);
                return;
            }
            btn_login.setEnabled(true);
        } else {
            btn_login.setEnabled(false);
        }
    }

    OnMultiClickListener mOnClickListener = new OnMultiClickListener() {

        @Override
        protected void onMultiClick(View v) {
            switch (v.getId()) {
                case R.id.btn_login:
                    // The agreement view's selected state acts as the consent checkbox. Without
                    // it, the login is refused with a toast.
                    if (tv_user_agreement.isSelected()) {
                        MobclickAgent.onEvent(mContext, "login", et_phone_number.getText().toString());
                        if (tag == 1) {
                            // The third argument tells the presenter which kind of credential the
                            // second one is: the password in mode 1, the code in mode 2.
                            mPresenter.userLogin(et_phone_number.getText().toString(), et_password.getText().toString(), "password", USER_LOGIN);
                        } else if (tag == 2) {
                            mPresenter.userLogin(et_phone_number.getText().toString(), et_verification_code.getText().toString(), "captcha", USER_LOGIN);
                        }
                    } else {
                        ToastUtils.show(mContext, "请先阅读并同意用户协议和隐私政策");
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_password_login:
                // Switches to password mode, showing the password field and eye icon and hiding
                // the code field. check() runs again because the required field has changed.
                tag = 1;
                tv_password_login.setVisibility(View.GONE);
                rl_verification_code.setVisibility(View.VISIBLE);
                et_password.setVisibility(View.VISIBLE);
                iv_eyes.setVisibility(View.VISIBLE);
                et_verification_code.setVisibility(View.GONE);
                tv_get_verification_code.setVisibility(View.GONE);
                check();
                break;
            case R.id.iv_eyes:
                // The eye's selected state follows whether the password is shown in plain text.
                if (iv_eyes.isSelected()) {
                    iv_eyes.setSelected(false);
                    et_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    iv_eyes.setSelected(true);
                    et_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }
                // After the input type changes, the cursor goes back to the end of the text.
                if (et_password.isFocused()) {
                    et_password.setSelection(et_password.getText().length());
                }
                break;
            case R.id.tv_forget_password:
                ARouter.getInstance().build("/app/RetrievePasswordActivity").navigation(mContext);
                break;
            case R.id.tv_register:
                ARouter.getInstance().build("/app/RegisterActivity").navigation(mContext);
                break;
            case R.id.tv_verification_code_login:
                // Switches back to code mode, reversing each visibility change from the password
                // case, then checks the button again.
                tag = 2;
                tv_password_login.setVisibility(View.VISIBLE);
                rl_verification_code.setVisibility(View.GONE);
                et_password.setVisibility(View.GONE);
                iv_eyes.setVisibility(View.GONE);
                et_verification_code.setVisibility(View.VISIBLE);
                tv_get_verification_code.setVisibility(View.VISIBLE);
                check();
                break;
            case R.id.tv_get_verification_code:
                // Uses the same phone rule as check(). The countdown starts only in onSuccess,
                // after the request succeeds.
                if (!TextUtils.isEmpty(et_phone_number.getText()) && Utils.isPhone(et_phone_number.getText().toString())) {
                    mPresenter.getVerificationCode(et_phone_number.getText().toString(), GET_VERIFICATION_CODE);
                } else {
                    ToastUtils.show(mContext, R.string.hint_phone_number);
                }
                break;
            case R.id.tv_user_agreement:
                // Clicks on the agreement / privacy links must not toggle the checkbox state
                if ((tv_user_agreement.getSelectionStart() == 6 && tv_user_agreement.getSelectionEnd() == 12) ||
                        (tv_user_agreement.getSelectionStart() == 13 && tv_user_agreement.getSelectionEnd() == 19)) {
                    // The ranges must stay equal to the span bounds set in initData. Otherwise a
                    // link tap would also flip the consent state.
                    return;
                }
                // Flips the consent flag that the login click reads.
                if (tv_user_agreement.isSelected()) {
                    tv_user_agreement.setSelected(false);
                } else {
                    tv_user_agreement.setSelected(true);
                }
                break;
            case R.id.tv_customer_service_telephone:
                Utils.makeCall(mContext, getString(R.string.label_customer_service_telephone_right));
                break;
            case R.id.btn_confirm:
                if (TextUtils.isEmpty(et_url.getText())) {
                    return;
                }
                setUrl("http://" + et_url.getText().toString() + "/tms/");
                break;
        }
    }

    /**
     * Saves the login reply as the user info, marks the user as logged in, and copies the agent
     * id, top agent id and name from the given userInfo.
     */
    private void saveAgentInfo(UserInfo userInfo) {
        CommonHelper.getSPManager(mContext).setUserInfo(loginResponseDto);
        CommonHelper.getSPManager(mContext).writeToPreferences("isLogin", true);
        CommonHelper.getSPManager(mContext).writeToPreferences("agentId", userInfo.getAgentId());
        CommonHelper.getSPManager(mContext).writeToPreferences("topAgentId", userInfo.getTopAgentId());
        CommonHelper.getSPManager(mContext).writeToPreferences("agentName", userInfo.getAgentName());
    }

    private void gotoMain() {
        ARouter.getInstance().build("/app/MainActivity").navigation(mContext);
        // Finishing this screen takes it off the back stack, so Back from the main screen does not
        // return to login.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Calls onFinish directly so the countdown ends on the view, then drops the reference.
        if (timer != null) {
            timer.onFinish();
        }
        timer = null;
    }

    /**
     * Builds new presenters after RetrofitServiceManager has been given the new address.
     */
    private void setUrl(String url) {
        RetrofitServiceManager.getInstanceTest(url);
        mPresenter = new LoginPresenterImpl<>(this);
        presenter = new UserInfoPresenterImpl<>(this);
    }

    private CompanySelectDialog.OnButtonListener onButtonListener = new CompanySelectDialog.OnButtonListener() {
        @Override
        public void onDetermine(TreeAgents treeAgent) {
            // The chosen agent's id is sent. The reply arrives in onSuccess as SELECT_COMPANY.
            presenter.selectCompany(treeAgent.getAgentId(), SELECT_COMPANY);
        }
    };
}
