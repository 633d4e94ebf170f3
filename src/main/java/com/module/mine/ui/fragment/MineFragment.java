/*
 * Shows the driver's profile screen: avatar, name, phone, credit, waybill and oil card counts,
 * certification, vehicle, contract and invitation state. Each row tap routes to another screen
 * through ARouter. initData first draws the login data cached in the shared-preferences manager,
 * then asks the presenter for fresh user and contract info. Results come back through onSuccess
 * and onFailure and are dispatched by the string tag passed with each call. A fresh user result is
 * drawn by setData and persisted by saveUserInfo, which also settles the driver's agent: it saves
 * it silently, opens the company picker, or clears storage and returns to login.
 */
package com.module.mine.ui.fragment;

import android.content.res.Resources;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.base.BaseApplication;
import com.module.common.base.BaseFragment;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ContractInfoResponseDto;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.utils.ExampleUtil;
import com.module.common.utils.PermissionUtils;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.common.widget.InputDialog;
import com.module.mine.R;
import com.module.mine.contract.UserInfoContract;
import com.module.mine.presenter.UserInfoPresenterImpl;
import com.module.mine.widget.CompanyDialog;

import java.util.List;

@Route(path = "/mine/MineFragment")
public class MineFragment extends BaseFragment<UserInfoContract.IPresenter> implements UserInfoContract.IView {

    private RelativeLayout rl_setting;
    private ImageView iv_avatar;
    private TextView tv_name;
    private TextView tv_phone;
    private TextView tv_credit;
    private LinearLayout ll_waybill;
    private TextView tv_waybill;
    private LinearLayout ll_oil_card;
    private TextView tv_oil_card;
    private LinearLayout ll_oil_card_wallet;
    private TextView tv_oil_card_wallet;
    private RelativeLayout rl_certification_info;
    private TextView tv_certification_status;
    private RelativeLayout rl_vehicle_info;
    private TextView tv_vehicle_info;
    private RelativeLayout rl_set_password;
    private RelativeLayout rl_customer_service;
    private RelativeLayout rl_contract_signing;
    private TextView tv_contract_signing_status;
    private TextView tv_plate_number;
    private RelativeLayout rl_evaluate;
    private RelativeLayout rl_my_invitation;
    private TextView tv_my_invitation;

    /**
     * Each presenter call carries one of these tags, and the response returns it as
     * BaseBean.getThreadId. That is how onSuccess and onFailure tell which request answered, so a
     * tag and its case label must stay identical.
     */
    private final String QUERY_USER_INFO = "QUERY_USER_INFO";
    private final String SELECT_COMPANY = "SELECT_COMPANY";
    private final String QUERY_CONTRACT_INFO = "QUERY_CONTRACT_INFO";
    private final String ENTER_INVITATION_CODE = "ENTER_INVITATION_CODE";

    private Resources mRes;
    /**
     * setData indexes these labels directly by the user's audit status, so the resource array
     * needs an entry for every status it can receive, at least indices 0 through 3.
     */
    private String[] arr_certificationStatus;

    private int color_light_red;
    private int color_green;
    private int orange;

    private RequestOptions options;

    private CompanyDialog companyDialog;

    private InputDialog inviteCodeDialog;

    /**
     * Login response loaded from storage in initData. saveUserInfo swaps fresh user info into it
     * and writes it back, and the visibility and resume refreshes read the driver id from it.
     */
    private LoginResponseDto spLoginResponseDto;

    // Fragment是否处于隐藏状态，可见时才走刷新接口
    private boolean mHidden;

    // 判断电话权限
    private String[] permissions;

    private PermissionUtils permissionUtils;

    /**
     * Set from checkPermissions in initData; afterwards only show() changes it, always to true.
     */
    private boolean isAllAuthorized;

    // 权限申请是否已被拒绝
    private boolean isRefused;

    /**
     * Last contract query result, stored by onSuccess or onFailure. It stays null until a response
     * arrives, and while it is null a tap on the contract row does nothing.
     */
    private ContractInfoResponseDto contractInfoResponseDto;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View parent) {
        rl_setting = (RelativeLayout) parent.findViewById(R.id.rl_setting);
        iv_avatar = (ImageView) parent.findViewById(R.id.iv_avatar);
        tv_name = (TextView) parent.findViewById(R.id.tv_name);
        tv_phone = (TextView) parent.findViewById(R.id.tv_phone);
        tv_credit = (TextView) parent.findViewById(R.id.tv_credit);
        ll_waybill = (LinearLayout) parent.findViewById(R.id.ll_waybill);
        tv_waybill = (TextView) parent.findViewById(R.id.tv_waybill);
        ll_oil_card = (LinearLayout) parent.findViewById(R.id.ll_oil_card);
        tv_oil_card = (TextView) parent.findViewById(R.id.tv_oil_card);
        ll_oil_card_wallet = (LinearLayout) parent.findViewById(R.id.ll_oil_card_wallet);
        tv_oil_card_wallet = (TextView) parent.findViewById(R.id.tv_oil_card_wallet);
        rl_certification_info = (RelativeLayout) parent.findViewById(R.id.rl_certification_info);
        tv_certification_status = (TextView) parent.findViewById(R.id.tv_certification_status);
        rl_vehicle_info = (RelativeLayout) parent.findViewById(R.id.rl_vehicle_info);
        tv_vehicle_info = (TextView) parent.findViewById(R.id.tv_vehicle_info);
        rl_set_password = (RelativeLayout) parent.findViewById(R.id.rl_set_password);
        rl_customer_service = (RelativeLayout) parent.findViewById(R.id.rl_customer_service);
        rl_contract_signing = (RelativeLayout) parent.findViewById(R.id.rl_contract_signing);
        tv_contract_signing_status = (TextView) parent.findViewById(R.id.tv_contract_signing_status);
        tv_plate_number = (TextView) parent.findViewById(R.id.tv_plate_number);
        rl_evaluate = (RelativeLayout) parent.findViewById(R.id.rl_evaluate);
        rl_my_invitation = (RelativeLayout) parent.findViewById(R.id.rl_my_invitation);
        tv_my_invitation = (TextView) parent.findViewById(R.id.tv_my_invitation);

        // The listeners read inviteCodeDialog, permissionUtils and contractInfoResponseDto only
        // when tapped. Those fields are filled later in initData or by responses, so a tap sees
        // whatever they hold at that moment.
        initClickListener();
    }

    private void initClickListener() {
        // 点击设置
        rl_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes request code 1 with the navigation to the settings screen.
                ARouter.getInstance().build("/mine/SettingActivity")
                        .navigation(mContext, 1);
            }
        });

        // 点击运单列表
        ll_waybill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/waybill/WaybillActivity").navigation(mContext);
            }
        });

        // 点击油卡列表
        ll_oil_card.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                ARouter.getInstance().build("/mine/OilCardListActivity").navigation(mContext);
            }
        });

        // 点击油卡钱包
        ll_oil_card_wallet.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                // The wallet row opens the same oil card list as the card count row.
                ARouter.getInstance().build("/mine/OilCardListActivity").navigation(mContext);
            }
        });

        // 点击认证信息
        rl_certification_info.setOnClickListener(new OnMultiClickListener(2000) {
            @Override
            protected void onMultiClick(View v) {
                ARouter.getInstance().build("/mine/AertificationActivity").navigation(mContext);
            }
        });

        // 点击车辆信息
        rl_vehicle_info.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                ARouter.getInstance().build("/mine/MyVehicleActivity").navigation(mContext);
            }
        });

        // 点击密码设置
        rl_set_password.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                ARouter.getInstance().build("/mine/PasswordSettingActivity").navigation(mContext);
            }
        });

        // 客服电话
        rl_customer_service.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                Utils.makeCall(mContext, "4000000000");
            }
        });

        // 点击合同签署
        rl_contract_signing.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                // Opens signing only when signing is still possible. Missing signature data or a
                // null audit goes to the signing screen, and so do audit 1 (rejected) and 3
                // (unsigned). Audit 0 (signed) and 2 (under review) ignore the tap, e.g. audit 2
                // leaves the user on this screen.
                if (contractInfoResponseDto != null) {
                    ContractInfoResponseDto.ResponseBodyDto signatureData = contractInfoResponseDto.getSignatureData();
                    if (signatureData == null || signatureData.getSignatureAudit() == null) {
                        ARouter.getInstance().build("/mine/ContractSigningActivity").navigation();
                    } else if ((signatureData.getSignatureAudit() == 1) || (signatureData.getSignatureAudit() == 3)) {
                        ARouter.getInstance().build("/mine/ContractSigningActivity").navigation();
                    }
                }
            }
        });

        // 点击我的评价
        rl_evaluate.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                ARouter.getInstance().build("/mine/MyEvaluationActivity").navigation(mContext);
            }
        });

        // 点击我的邀请

        rl_my_invitation.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                // The invite dialog opens once READ_PHONE_STATE is granted or the user has refused
                // it. Otherwise the tap only starts the permission request, and the dialog opens
                // later through show().
                if (isRefused || isAllAuthorized) {
                    inviteCodeDialog.show();
                } else {
                    permissionUtils.requestPermission(permissions);
                }
            }
        });
    }

    @Override
    protected void initData() {
        mRes = getResources();
        arr_certificationStatus = mRes.getStringArray(R.array.certificationStatus);
        color_light_red = mRes.getColor(R.color.color_light_red);
        color_green = mRes.getColor(R.color.color_green);
        orange = mRes.getColor(R.color.orange);

        options = new RequestOptions();
        // Circle-cropped avatar with a default placeholder, applied to every Glide load in
        // setData.
        options = RequestOptions.bitmapTransform(new CircleCrop())
                .placeholder(R.drawable.user_default_avatar);

        // 实例化选择代理商弹窗
        companyDialog = new CompanyDialog.Builder(mContext)
                .hiddenLeftBtn(true)
                .isCancelable(false)
                .setOnButtonListener(onButtonListener)
                .create();

        // 实例化输入邀请码Dialog
        inviteCodeDialog = new InputDialog(mContext,
                getString(R.string.label_please_input_invite_code), onDetermineListener);

        // The presenter must exist before the queries below and before any onResume or
        // onHiddenChanged refresh calls it.
        mPresenter = new UserInfoPresenterImpl<>(this);

        // Cached data is drawn at once, and setData skips a null user. Network refreshes start
        // here only when cached user info exists, because the contract query needs its driver id.
        spLoginResponseDto = CommonHelper.getSPManager(mContext).getUserInfo();
        if (spLoginResponseDto != null) {
            UserInfo userInfo = spLoginResponseDto.getUserInfo();

            setData(userInfo);

            if (userInfo != null) {
                mPresenter.queryUserInfo(QUERY_USER_INFO);

                mPresenter.queryContractInfo(userInfo.getDriverId(), QUERY_CONTRACT_INFO);
            }
        }

        permissions = new String[] {
                "android.permission.READ_PHONE_STATE"
        };

        permissionUtils = new PermissionUtils(mContext);
        // Records whether the phone-state permission is already held, so an already-authorized
        // user gets the invite dialog on the first tap.
        isAllAuthorized = permissionUtils.checkPermissions(permissions);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // Each case casts getData to the type its request returns. Unknown tags fall to default
        // and are ignored.
        switch (baseBean.getThreadId()) {
            case QUERY_USER_INFO:
                LoginResponseDto loginResponseDto = (LoginResponseDto) baseBean.getData();
                if (loginResponseDto != null) {
                    UserInfo userInfo = loginResponseDto.getUserInfo();
                    if (userInfo != null) {
                        setData(userInfo);

                        // Persisting comes after drawing, so the stored copy includes any audit
                        // status setData filled in.
                        saveUserInfo(userInfo);
                    }
                }
                break;
            case SELECT_COMPANY:
                // Reply to the company choice made in companyDialog. The top agent id and the
                // chosen agent id and name are stored, which lets later saveUserInfo calls skip
                // the picker.
                LoginResponseDto _loginResponseDto = (LoginResponseDto) baseBean.getData();
                if (_loginResponseDto != null) {
                    UserInfo userInfo = _loginResponseDto.getUserInfo();
                    if (userInfo != null) {
                        // 保存顶级代理商ID
                        CommonHelper.getSPManager(mContext).writeToPreferences("topAgentId",
                                userInfo.getTopAgentId());

                        // 用户选择代理商并保存至SP
                        saveAgentInfo(userInfo.getAgentId(), userInfo.getAgentName());
                    }
                }
                break;
            case QUERY_CONTRACT_INFO:
                // Audit 0 shows signed, 1 rejected, 2 under review. Audit 3, a null audit or
                // missing signature data all show unsigned. Any other audit value leaves the
                // previous label text.
                contractInfoResponseDto = (ContractInfoResponseDto) baseBean.getData();

                ContractInfoResponseDto.ResponseBodyDto signatureData = contractInfoResponseDto.getSignatureData();
                if (signatureData != null) {
                    if (signatureData.getSignatureAudit() != null) {
                        if (signatureData.getSignatureAudit() == 0) {
                            tv_contract_signing_status.setText("已签署");  // 审核成功
                        } else if (signatureData.getSignatureAudit() == 1) {
                            tv_contract_signing_status.setText("审核失败");
                        } else if (signatureData.getSignatureAudit() == 2) {
                            tv_contract_signing_status.setText("审核中");
                        } else if (signatureData.getSignatureAudit() == 3) {
                            tv_contract_signing_status.setText("未签署");
                        }
                    } else {
                        tv_contract_signing_status.setText("未签署");
                    }
                } else {
                    tv_contract_signing_status.setText("未签署");
                }
                break;
            case ENTER_INVITATION_CODE:
                // This is the same state setData gives a user whose info already carries an invite
                // code, so the row stays disabled after a refresh.
                tv_my_invitation.setText("已邀请");
                rl_my_invitation.setEnabled(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        // Only the contract query has failure handling here; failed user, company or invitation
        // requests change nothing on screen.
        switch (baseBean.getThreadId()) {
            case QUERY_CONTRACT_INFO:
                // Any data a failed contract query carries is rendered like a success. The
                // signing label therefore reflects whatever the response holds.
                contractInfoResponseDto = (ContractInfoResponseDto) baseBean.getData();
                // A failure without data keeps the previous label and clears
                // contractInfoResponseDto, which makes the contract row ignore taps.
                if (contractInfoResponseDto == null) break;

                ContractInfoResponseDto.ResponseBodyDto signatureData = contractInfoResponseDto.getSignatureData();
                if (signatureData != null) {
                    if (signatureData.getSignatureAudit() != null) {
                        if (signatureData.getSignatureAudit() == 0) {
                            tv_contract_signing_status.setText("已签署");  // 审核成功
                        } else if (signatureData.getSignatureAudit() == 1) {
                            tv_contract_signing_status.setText("审核失败");
                        } else if (signatureData.getSignatureAudit() == 2) {
                            tv_contract_signing_status.setText("审核中");
                        } else if (signatureData.getSignatureAudit() == 3) {
                            tv_contract_signing_status.setText("未签署");
                        }
                    } else {
                        tv_contract_signing_status.setText("未签署");
                    }
                } else {
                    tv_contract_signing_status.setText("未签署");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Renders one UserInfo into the header and rows; a null argument leaves every view unchanged.
     * Missing waybill and oil card counts show "0", and a missing oil amount shows "0.00".
     */
    private void setData(UserInfo userInfo) {
        if (userInfo != null) {
            Glide.with(mContext)
                    .load(userInfo.getPhoto())
                    .apply(options)
                    .into(iv_avatar);

            tv_name.setText(userInfo.getName());

            tv_phone.setText(userInfo.getPhone());

            // A stored invite code means the driver has already been invited, so the row is
            // relabelled and disabled. Without one it is re-enabled, which matters when the screen
            // is refreshed.
            if (! TextUtils.isEmpty(userInfo.getInviteCode())) {
                tv_my_invitation.setText("已邀请");
                rl_my_invitation.setEnabled(false);
            } else {
                tv_my_invitation.setText(R.string.label_please_input_invite_code);
                rl_my_invitation.setEnabled(true);
            }

            if (! TextUtils.isEmpty(userInfo.getCreditScore())) {
                // The fixed label and the score get separate font colors inside one HTML string.
                // Html.fromHtml turns it into styled text for the view.
                String text = "<font color=\"#666666\">信用</font><font color=\"#4AC37D\">" + userInfo.getCreditScore() + "</font>";
                tv_credit.setText(Html.fromHtml(text));
            } else {
                tv_credit.setText("");
            }

            if (! TextUtils.isEmpty(userInfo.getOrderNum())) {
                tv_waybill.setText(userInfo.getOrderNum());
            } else {
                tv_waybill.setText("0");
            }

            if (! TextUtils.isEmpty(userInfo.getOilNum())) {
                tv_oil_card.setText(userInfo.getOilNum());
            } else {
                tv_oil_card.setText("0");
            }

            if (! TextUtils.isEmpty(userInfo.getOilAmount())) {
                // The amount string is passed through Utils.keepTwoDecimal before display,
                // matching the "0.00" fallback below.
                tv_oil_card_wallet.setText(Utils.keepTwoDecimal(userInfo.getOilAmount()));
            } else {
                tv_oil_card_wallet.setText("0.00");
            }

            // 0已认证，1未认证，2审核中, 3不通过
            if (userInfo.getAuditStatus() == null) {
                // A null status becomes 3 on the passed object itself. For a fresh query result,
                // saveUserInfo then stores 3 rather than null, e.g. null → 3 → label
                // arr_certificationStatus[3] with red styling.
                userInfo.setAuditStatus(3);
            }
            // Unboxes the status and uses it as an array index. A value at or beyond the array
            // length throws ArrayIndexOutOfBoundsException before any styling runs.
            tv_certification_status.setText(arr_certificationStatus[userInfo.getAuditStatus()]);

            // Green marks certified, light red marks 1 or 3, and orange marks 2. Any other value
            // keeps the previous color and background.
            if (userInfo.getAuditStatus() == 0) { // 已认证
                tv_certification_status
                        .setTextColor(color_green);
                tv_certification_status
                        .setBackgroundResource(R.drawable.shape_certified);
            } else if (userInfo.getAuditStatus() == 1 || userInfo.getAuditStatus() == 3) { // 未认证
                tv_certification_status.setTextColor(color_light_red);
                tv_certification_status
                        .setBackgroundResource(R.drawable.shape_not_certified);
            } else if (userInfo.getAuditStatus() == 2) { // 审核中
                tv_certification_status.setTextColor(orange);
                tv_certification_status
                        .setBackgroundResource(R.drawable.shape_under_review);
            }

            // Length and container names are joined with no separator, and either may be missing;
            // both missing gives an empty vehicle line.
            String carInfo = "";
            if (! TextUtils.isEmpty(userInfo.getCarLengthName())) {
                carInfo = carInfo + userInfo.getCarLengthName();
            }
            if (! TextUtils.isEmpty(userInfo.getCarContainerName())) {
                carInfo = carInfo + userInfo.getCarContainerName();
            }

            tv_vehicle_info.setText(carInfo);

            if (! TextUtils.isEmpty(userInfo.getCarNumber())){
                tv_plate_number.setText(Utils.getPlateNumber(userInfo.getCarNumber()));
                tv_plate_number.setVisibility(View.VISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the plate view's space in the layout, so
                // neighbouring views do not shift.
                tv_plate_number.setVisibility(View.INVISIBLE);
            }

        }
    }

    // 保存 SP
    private void saveUserInfo(UserInfo userInfo) {
        // Writes the fresh user into the cached login response and persists the whole object. It
        // then checks the stored agent id against the user's agents list.
        spLoginResponseDto.setUserInfo(userInfo);

        CommonHelper.getSPManager(mContext).setUserInfo(spLoginResponseDto);

        String agentId = (String) CommonHelper.getSPManager(BaseApplication.getAppContext())
                .getFromPreferences("agentId");

        // 本地尚未保存代理商
        if (TextUtils.isEmpty(agentId)) {
            if (userInfo != null) {
                List<UserInfo.Company> agents = userInfo.getAgents();
                if (agents != null && !agents.isEmpty()) {
                    // 如果对应公司是1个，则不必显示弹窗
                    if (agents.size() == 1) {
                        // With exactly one agent there is no choice to make, so it is saved
                        // directly and no dialog appears.
                        UserInfo.Company company = agents.get(0);
                        saveAgentInfo(company.getAgentId(), company.getAgentName());
                    } else {
                        // 从对应公司中选择
                        companyDialog.show();

                        // With two or more agents the picker opens and gets the list. The choice
                        // continues through onButtonListener and the SELECT_COMPANY response.
                        companyDialog.setData(agents);
                    }
                }
            }
        } else { // 本地已保存代理商，校验其是否仍在该司机的公司列表中
            if (userInfo != null) {
                List<UserInfo.Company> agents = userInfo.getAgents();
                if (agents == null || agents.isEmpty()) {
                    // A stored agent but an empty or missing agents list counts as no valid agent,
                    // so the session is dropped.
                    gotoLogin();
                } else {
                    boolean success = false;

                    // The stored agent must appear in the fresh list. For example, stored "A2"
                    // against agents A1 and A3 finds no match, and success stays false, which
                    // forces a new login.
                    for (UserInfo.Company company : agents) {
                        if (agentId.equals(company.getAgentId())) {
                            success = true;
                            break;
                        }
                    }

                    if (!success) {
                        gotoLogin();
                    }
                }
            }
        }
    }

    /**
     * Sends the picked company's agent id to the server. Storing happens only when SELECT_COMPANY
     * succeeds, not at pick time.
     */
    CompanyDialog.OnButtonListener onButtonListener = new CompanyDialog.OnButtonListener() {
        @Override
        public void onDetermine(UserInfo.Company company) {
            mPresenter.selectCompany(company.getAgentId(), SELECT_COMPANY);
        }
    };

    /**
     * Stores under the "agentId" key that saveUserInfo reads to decide between the picker and the
     * validity check.
     */
    private void saveAgentInfo(String agentId, String agentName) {
        CommonHelper.getSPManager(mContext).writeToPreferences("agentId", agentId);
        CommonHelper.getSPManager(mContext).writeToPreferences("agentName", agentName);
    }

    private void gotoLogin() {
        // Clearing everything removes the cached login and the agent keys, so the next session
        // starts without a stored agent.
        CommonHelper.getSPManager(mContext).clear();

        // 跳转登录页
        ARouter.getInstance().build("/app/LoginActivity").navigation(mContext);

        // getActivity() must be non-null, so the fragment must still be attached when this runs.
        getActivity().finish();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Keeps the hidden flag for onResume. Each time the fragment becomes visible, user and
        // contract info are queried again.
        mHidden = hidden;
        if (!mHidden) {
            mPresenter.queryUserInfo(QUERY_USER_INFO);

            if (spLoginResponseDto != null) {
                UserInfo userInfo = spLoginResponseDto.getUserInfo();
                if (userInfo != null) {
                    mPresenter.queryContractInfo(userInfo.getDriverId(), QUERY_CONTRACT_INFO);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // mHidden starts false, so a fragment that was never hidden refreshes on every resume. A
        // hidden one waits for onHiddenChanged.
        if (!mHidden) {
            mPresenter.queryUserInfo(QUERY_USER_INFO);

            if (spLoginResponseDto != null) {
                UserInfo userInfo = spLoginResponseDto.getUserInfo();
                if (userInfo != null) {
                    mPresenter.queryContractInfo(userInfo.getDriverId(), QUERY_CONTRACT_INFO);
                }
            }
        }
    }

    private InputDialog.OnDetermineListener onDetermineListener = new InputDialog.OnDetermineListener() {
        @Override
        public void onDetermine(String text) {
            // Empty input and input that fails Utils.isPhone each show a toast and keep the dialog
            // open. Only input that passes both checks closes the dialog and reaches the
            // presenter.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show(mContext, "请输入邀请码");
            } else if (! Utils.isPhone(text)) {
                ToastUtils.show(mContext, "请输入合理的邀请码");
            } else {
                inviteCodeDialog.dismiss();

                // The code is sent along with the device IMEI read through ExampleUtil. The row's
                // tap handler requests READ_PHONE_STATE before this dialog opens, unless that
                // request was refused.
                mPresenter.enterInvitationCode(text, ExampleUtil.getImei(mContext),
                        ENTER_INVITATION_CODE);
            }
        }
    };

    /**
     * Public entry that records the permission as granted and opens the invite dialog. Later taps
     * on the row then open the dialog directly.
     */
    public void show() {
        isAllAuthorized = true;

        inviteCodeDialog.show();
    }

    /**
     * Stores the refusal flag that the invitation row checks. Once it is true, taps open the
     * dialog instead of asking for the permission again.
     */
    public void setRefused(boolean refused) {
        isRefused = refused;
    }

}
