/*
 * Runs a driver-certification form. The user supplies images of an ID card (both sides), a driving
 * licence (both pages), a qualification certificate and a bank card. Each image is compressed and
 * sent either to OCR or to a plain upload, and the replies fill in the form. Every presenter call
 * carries a thread-id string, and onSuccess and onFailure use that id to route each reply to a
 * setter that updates the shared driverInfo record and its views. initData reads the cached login
 * and uses auditStatus to either open an empty editable form or fetch the saved driver and
 * bank-card records, which then lock or unlock the form. Submitting validates the form, copies the
 * fields into driverInfo and queries the contract state, then either opens contract signing or
 * uploads driverInfo.
 */
package com.module.mine.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.base.BaseFragment;
import com.module.common.bean.BankCardResponseDto;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ContractInfoResponseDto;
import com.module.common.bean.DriverCertificationResponseDto;
import com.module.common.bean.DriverInfo;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.OcrResponseDto;
import com.module.common.bean.UserInfo;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.interfaces.OnOperationListener;
import com.module.common.utils.PictureManagerUtils;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.common.widget.GlideRoundedCorners;
import com.module.common.widget.PickerView;
import com.module.common.widget.TimePickerBuilder;
import com.module.common.widget.TimePickerView;
import com.module.mine.R;
import com.module.mine.contract.DriverCertificationContract;
import com.module.mine.contract.UserInfoContract;
import com.module.mine.presenter.DriverCertificationPresenterImpl;
import com.module.mine.presenter.UserInfoPresenterImpl;
import com.module.mine.widget.CommonDialog;
import com.module.mine.widget.EnlargePictureDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The path registers the fragment with ARouter, so other modules can open it by this string
 * instead of by class.
 */
@Route(path = "/mine/DriverCertificationFragment")
public class DriverCertificationFragment extends BaseFragment<DriverCertificationContract.IPresenter> implements DriverCertificationContract.IView, View.OnClickListener, UserInfoContract.IView {

    /**
     * Request codes passed to the picture selector and matched again in onActivityResult to decide
     * which OCR or upload call the chosen image goes to. Each image slot has its own code, so the
     * values must stay distinct.
     */
    private final int REQUEST_IDCARD_FRONT = 1;
    private final int REQUEST_IDCARD_REVERSE_SIDE = 2;
    private final int REQUEST_DRIVER_LICENSE = 3;
    private final int REQUEST_DRIVER_LICENSE_SIDE = 4;
    private final int REQUEST_QUALIFICATION_CERTIFICATE = 5;
    private final int REQUEST_BANK_CARD = 6;

    /**
     * Thread-id tags passed with each presenter call and read back through BaseBean.getThreadId().
     * They are final and initialised with literals, which makes them constant expressions, and
     * that is what lets the switch statements in onSuccess and onFailure use them as case labels.
     */
    private final String IDCARD_FRONT = "IDCARD_FRONT";
    private final String IDCARD_REVERSE_SIDE = "IDCARD_REVERSE_SIDE";
    private final String DRIVER_LICENSE = "DRIVER_LICENSE";
    private final String DRIVER_LICENSE_SIDE = "DRIVER_LICENSE_SIDE";
    private final String QUALIFICATION_CERTIFICATE = "QUALIFICATION_CERTIFICATE";
    private final String BANK_CARD = "BANK_CARD";
    private final String UPLOAD_USER_INFO = "UPLOAD_USER_INFO";
    private final String QUERY_DRIVER_INFO = "QUERY_DRIVER_INFO";
    private final String QUERY_BANK_CARD_INFO = "QUERY_BANK_CARD_INFO";
    private final String QUERY_CONTRACT_INFO = "QUERY_CONTRACT_INFO";

    /**
     * Tag handed to the shared PickerView and echoed back to onSelect, so the listener knows which
     * field the chosen row belongs to.
     */
    private final String SELECT_DRIVING_VEHICLE_TYPE = "SELECT_DRIVING_VEHICLE_TYPE";

    /**
     * Each image slot has three views: the image, a clear icon (the _clear suffix) and a re-pick
     * label (the tv_ prefix). The clear icon and label become visible only once the slot holds an
     * uploaded image, or when setEnabled shows them for a slot that already has a URL.
     */
    private RelativeLayout rl_driver_certification;
    private TextView tv_tips;
    private ScrollView scrollView;
    private ImageView iv_idcard_front;
    private ImageView iv_idcard_front_clear;
    private TextView tv_idcard_front;
    private ImageView iv_idcard_reverse_side;
    private ImageView iv_idcard_reverse_side_clear;
    private TextView tv_idcard_reverse_side;
    private EditText et_user_name;
    private EditText et_idcard_number;
    private ImageView iv_driver_license;
    private ImageView iv_driver_license_clear;
    private TextView tv_driver_license;
    private ImageView iv_driver_license_side;
    private ImageView iv_driver_license_side_clear;
    private TextView tv_driver_license_side;
    private EditText et_driver_license_number;
    private TextView tv_driving_vehicle_type;
    private TextView tv_effective_date;
    private TextView tv_expiration_date;
    private EditText et_issuing_authority;
    private ImageView iv_qualification_certificate;
    private ImageView iv_qualification_certificate_clear;
    private TextView tv_qualification_certificate;
    private EditText et_qualification_certificate_number;
    private ImageView iv_bank_card;
    private ImageView iv_bank_card_clear;
    private TextView tv_bank_card;
    /**
     * Container for the bank-card detail fields. It is made visible once bank-card data has been
     * loaded from the server or read by OCR.
     */
    private LinearLayout ll_bank_card;
    private EditText et_bank_card_number;
    private EditText et_bank_name;
    private EditText et_name;
    private EditText et_id_number;
    private EditText et_reserved_phone_number;
    private Button btn_commit;

    /**
     * The single record the whole form builds. Server queries, the OCR setters and
     * checkRequiredData all write into this one instance, and it is sent as-is for upload. The
     * *Pic fields hold the id returned for an image, the *Url fields its display URL, and each
     * clear handler blanks both.
     */
    private DriverInfo driverInfo;
    private UserInfo userInfo;
    /**
     * Login data read from the shared-preferences manager in initData. userInfo is taken from it
     * and supplies the driver id, phone and audit status.
     */
    private LoginResponseDto loginResponseDto;

    /**
     * Second presenter, used only to query the contract-signing state on submit. mPresenter from
     * BaseFragment handles OCR, file uploads, driver and bank queries and the final upload.
     */
    private UserInfoContract.IPresenter presenter;

    /**
     * Rounded-corner transform (radius 6, all corners) applied to every Glide image load in this
     * fragment.
     */
    private RequestOptions options;
    /**
     * Preview dialog that shows the stored URL of a tapped image slot at a larger size.
     */
    private EnlargePictureDialog dialog;

    private Resources mRes;
    private Drawable drawableRight;
    private CommonDialog updateDialog;
    /**
     * Cached resource strings. The submit handler compares the button text against arr_commit to
     * decide between validating and showing the update confirmation.
     */
    private String arr_commit, arr_update, arr_auth_tips;
    /**
     * Nullable audit status taken from the cached login. null or 3 gives an empty editable form. 1
     * gives an editable form with audit notes. 0 and 2 give a read-only form.
     */
    private Integer auditStatus;

    /**
     * When true, tapping an empty image slot opens the picker. When false, a tap only previews an
     * existing image. It is written by initData and setEnabled.
     */
    private boolean enabled;

    private PickerView pickerView;
    private List<String> drivingVehicleTypeList;

    /**
     * Created on first use in uploadDriverInfo and cleared in onDestroyView.
     */
    private DriverCertificationHandler mHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_driver_certification;
    }

    @Override
    protected void initView(View view) {
        rl_driver_certification = view.findViewById(R.id.rl_driver_certification);
        tv_tips = view.findViewById(R.id.tv_tips);
        scrollView = view.findViewById(R.id.scrollView);
        iv_idcard_front = view.findViewById(R.id.iv_idcard_front);
        iv_idcard_front_clear = view.findViewById(R.id.iv_idcard_front_clear);
        tv_idcard_front = view.findViewById(R.id.tv_idcard_front);
        iv_idcard_reverse_side = view.findViewById(R.id.iv_idcard_reverse_side);
        iv_idcard_reverse_side_clear = view.findViewById(R.id.iv_idcard_reverse_side_clear);
        tv_idcard_reverse_side = view.findViewById(R.id.tv_idcard_reverse_side);
        et_user_name = view.findViewById(R.id.et_user_name);
        et_idcard_number = view.findViewById(R.id.et_idcard_number);
        iv_driver_license = view.findViewById(R.id.iv_driver_license);
        iv_driver_license_clear = view.findViewById(R.id.iv_driver_license_clear);
        tv_driver_license = view.findViewById(R.id.tv_driver_license);
        iv_driver_license_side = view.findViewById(R.id.iv_driver_license_side);
        iv_driver_license_side_clear = view.findViewById(R.id.iv_driver_license_side_clear);
        tv_driver_license_side = view.findViewById(R.id.tv_driver_license_side);
        et_driver_license_number = view.findViewById(R.id.et_driver_license_number);
        tv_driving_vehicle_type = view.findViewById(R.id.tv_driving_vehicle_type);
        tv_effective_date = view.findViewById(R.id.tv_effective_date);
        tv_expiration_date = view.findViewById(R.id.tv_expiration_date);
        et_issuing_authority = view.findViewById(R.id.et_issuing_authority);
        iv_qualification_certificate = view.findViewById(R.id.iv_qualification_certificate);
        iv_qualification_certificate_clear = view.findViewById(R.id.iv_qualification_certificate_clear);
        tv_qualification_certificate = view.findViewById(R.id.tv_qualification_certificate);
        et_qualification_certificate_number = view.findViewById(R.id.et_qualification_certificate_number);
        iv_bank_card = view.findViewById(R.id.iv_bank_card);
        iv_bank_card_clear = view.findViewById(R.id.iv_bank_card_clear);
        tv_bank_card = view.findViewById(R.id.tv_bank_card);
        ll_bank_card = view.findViewById(R.id.ll_bank_card);
        et_bank_card_number = view.findViewById(R.id.et_bank_card_number);
        et_bank_name = view.findViewById(R.id.et_bank_name);
        et_name = view.findViewById(R.id.et_name);
        et_id_number = view.findViewById(R.id.et_id_number);
        et_reserved_phone_number = view.findViewById(R.id.et_reserved_phone_number);
        btn_commit = view.findViewById(R.id.btn_commit);

        iv_idcard_front.setOnClickListener(this);
        iv_idcard_front_clear.setOnClickListener(this);
        tv_idcard_front.setOnClickListener(this);
        iv_idcard_reverse_side.setOnClickListener(this);
        iv_idcard_reverse_side_clear.setOnClickListener(this);
        tv_idcard_reverse_side.setOnClickListener(this);
        iv_driver_license.setOnClickListener(this);
        iv_driver_license_clear.setOnClickListener(this);
        tv_driver_license.setOnClickListener(this);
        iv_driver_license_side.setOnClickListener(this);
        iv_driver_license_side_clear.setOnClickListener(this);
        tv_driver_license_side.setOnClickListener(this);
        tv_driving_vehicle_type.setOnClickListener(this);
        tv_effective_date.setOnClickListener(this);
        tv_expiration_date.setOnClickListener(this);
        iv_qualification_certificate.setOnClickListener(this);
        iv_qualification_certificate_clear.setOnClickListener(this);
        tv_qualification_certificate.setOnClickListener(this);
        iv_bank_card.setOnClickListener(this);
        iv_bank_card_clear.setOnClickListener(this);
        tv_bank_card.setOnClickListener(this);
        // The submit button uses onMultiClickListener rather than this fragment, so its taps reach
        // onMultiClick and never pass through onClick.
        btn_commit.setOnClickListener(onMultiClickListener);

        // Runs after binding because it needs scrollView to be found first.
        requestFocus();
    }

    @Override
    protected void initData() {
        // Touches btn_commit and rl_driver_certification, so it relies on initView having already
        // bound those views.
        mRes = getResources();
        drawableRight = mRes.getDrawable(R.drawable.img_right);
        // Bounds are needed because setCompoundDrawables, used in setEnabled, draws nothing for a
        // drawable without bounds. Using the minimum size keeps the arrow at its natural
        // dimensions.
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        arr_commit = mRes.getString(R.string.btn_commit);
        arr_update = mRes.getString(R.string.btn_update);
        arr_auth_tips = mRes.getString(R.string.label_auth_tips);
        // Arrays.asList gives a fixed-size list backed by the resource array. onSelect indexes it
        // with the position the picker reports, so the list must match the data shown in the
        // picker.
        drivingVehicleTypeList = Arrays.asList(mRes.getStringArray(R.array.drivingVehicleTypes));

        // The picker listeners are field initialisers that are already assigned when the fragment
        // is constructed, so they are non-null when they are handed to the builders here.
        initPickerView();

        options = new RequestOptions().optionalTransform(new GlideRoundedCorners(6, GlideRoundedCorners.CornerType.ALL));
        dialog = new EnlargePictureDialog(mContext);
        // Confirmation dialog shown when the button reads "update". Only its right button is
        // handled, by onUpdateOperationListener, which unlocks the form.
        updateDialog = new CommonDialog.Builder(mContext)
                .setContentId(R.string.label_confirm_modify_auth_info)
                .setLeftId(R.string.btn_cancel)
                .setRightId(R.string.btn_determine)
                .setOnOperationListener(onUpdateOperationListener)
                .create();

        // A fresh record on every initData. Later query results are copied into this same object
        // instead of replacing it.
        driverInfo = new DriverInfo();

        mPresenter = new DriverCertificationPresenterImpl<>(this);
        presenter = new UserInfoPresenterImpl<>(this);

        // If there is no cached login, or it has no userInfo, neither branch runs and no query is
        // made.
        loginResponseDto = CommonHelper.getSPManager(mContext).getUserInfo();
        if (loginResponseDto != null) {
            userInfo = loginResponseDto.getUserInfo();
            if (userInfo != null) {
                auditStatus = userInfo.getAuditStatus();
                // A missing status or status 3 means nothing is stored yet: the form starts
                // editable, and only the driver id and phone are seeded into driverInfo.
                if (auditStatus == null || auditStatus == 3) {
                    enabled = true;
                    driverInfo.setDriverId(userInfo.getDriverId());
                    driverInfo.setPhone(userInfo.getPhone());
                    btn_commit.setText(R.string.btn_commit);
                    rl_driver_certification.setVisibility(View.VISIBLE);
                } else {
                    // Any other status fetches the saved driver and bank-card records. The two
                    // replies are handled independently in onSuccess and can arrive in either
                    // order.
                    mPresenter.queryDriverInfo(userInfo.getPhone(), QUERY_DRIVER_INFO);
                    mPresenter.queryBankCardInfo(QUERY_BANK_CARD_INFO);
                }
            }
        }
    }

    private TimePickerView effectiveDatePickerView;
    private TimePickerView timePickerView;

    /**
     * Both date pickers turn on only the first three of their six columns. Separate instances let
     * each one write to its own TextView through its own listener.
     */
    private void initPickerView() {
        effectiveDatePickerView = new TimePickerBuilder(mContext, onEffectiveDateSelectListener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        timePickerView = new TimePickerBuilder(mContext, onTimeSelectListener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();
        // A single list picker shared by every list choice. The tag passed to setData tells
        // onSelect which field to fill.
        pickerView = new PickerView(mContext, onSelectListener);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // Replies are routed by thread id. Any id not caught by the first four branches falls
        // through to the final branch and is read as an OCR or file-upload reply.
        if (QUERY_DRIVER_INFO.equals(baseBean.getThreadId())) {
            DriverCertificationResponseDto responseDto = (DriverCertificationResponseDto) baseBean.getData();
            if (responseDto != null) {
                if (responseDto.getDriverInfo() != null) {
                    // The certification container is shown only when the reply actually carries
                    // driver info. An empty reply leaves the view as it was.
                    setDriverInfo(responseDto.getDriverInfo());
                    rl_driver_certification.setVisibility(View.VISIBLE);
                }
            }
        } else if (QUERY_BANK_CARD_INFO.equals(baseBean.getThreadId())) {
            BankCardResponseDto bankCardResponseDto = (BankCardResponseDto) baseBean.getData();
            if (bankCardResponseDto != null) {
                BankCardResponseDto.ResponseBodyDto responseBodyDto = bankCardResponseDto.getData();
                if (responseBodyDto != null) {
                    // Bank-card data is applied even if the driver query returned nothing, because
                    // setBankCardInfo writes only the bank fields of driverInfo.
                    setBankCardInfo(responseBodyDto);
                }
            }
        } else if (UPLOAD_USER_INFO.equals(baseBean.getThreadId())) {
            ToastUtils.show(mContext, "提交成功！");
            // After a successful upload the status is forced to 2. setDriverData then takes its
            // read-only branch, hiding the clear controls and switching the button to "update".
            auditStatus = 2;

            // Re-renders from driverInfo, which checkRequiredData filled just before the upload,
            // so the views show exactly what was sent.
            setDriverData();

            setBankCardData();
        } else if (QUERY_CONTRACT_INFO.equals(baseBean.getThreadId())) {
            ContractInfoResponseDto contractInfoResponseDto = (ContractInfoResponseDto) baseBean.getData();
            ContractInfoResponseDto.ResponseBodyDto responseBodyDto = contractInfoResponseDto.getSignatureData();
            // A signing status of null, 1 or 3, or no signature data at all, opens the
            // contract-signing screen with request code 4. Any other status skips signing and
            // uploads driverInfo at once.
            if (responseBodyDto == null || responseBodyDto.getSignatureAudit() == null || responseBodyDto.getSignatureAudit() == 1 || responseBodyDto.getSignatureAudit() == 3) {
                ARouter.getInstance()
                        .build("/mine/ContractSigningActivity")
                        .navigation(mContext, 4);
            } else {
                mPresenter.uploadDriverInfo(driverInfo, UPLOAD_USER_INFO);
            }
        } else {
            // Plain uploads for the licence side page and the qualification certificate also land
            // here. They are read with the same OcrResponseDto shape, and only the id and url are
            // used.
            OcrResponseDto ocrResponseDto = (OcrResponseDto) baseBean.getData();
            OcrResponseDto.ResponseBodyDto responseBodyDto = ocrResponseDto.getData();
            switch (baseBean.getThreadId()) {
                case IDCARD_FRONT:
                    // 身份证--正面
                    if (responseBodyDto != null) {
                        // The front of the ID card counts as recognised only if both name and
                        // number came back. Otherwise a toast is shown and the method returns,
                        // leaving the slot and driverInfo unchanged.
                        if (TextUtils.isEmpty(responseBodyDto.getName()) || TextUtils.isEmpty(responseBodyDto.getIdcardNum())) {
                            ToastUtils.show(mContext, R.string.label_recognition_failed);
                            return;
                        }
                        setIdcardFront(responseBodyDto);
                    }
                    break;
                case IDCARD_REVERSE_SIDE:
                    // 身份证--反面（国徽面）
                    if (responseBodyDto != null) {
                        // The back of the ID card is accepted only with a non-empty issuing
                        // authority. An empty one is reported as a recognition failure.
                        if (TextUtils.isEmpty(responseBodyDto.getIssuingAuthority())) {
                            ToastUtils.show(mContext, R.string.label_recognition_failed);
                            return;
                        }
                        setIdcardReverseSide(responseBodyDto);
                    }
                    break;
                case DRIVER_LICENSE:
                    // 驾驶证--正页
                    if (responseBodyDto != null) {
                        // The licence front needs a start date, because setDriverLicenseFront
                        // derives both validity dates from it.
                        if (TextUtils.isEmpty(responseBodyDto.getValidFrom())) {
                            ToastUtils.show(mContext, R.string.label_recognition_failed);
                            return;
                        }
                        setDriverLicenseFront(responseBodyDto);
                    }
                    break;
                case DRIVER_LICENSE_SIDE:
                    // 驾驶证--副页（到期提示面）
                    if (responseBodyDto != null) {
                        // Plain uploads have no recognition step, so any non-null body is
                        // accepted.
                        setDriverLicenseSide(responseBodyDto);
                    }
                    break;
                case QUALIFICATION_CERTIFICATE:
                    // 从业资格证
                    if (responseBodyDto != null) {
                        setQualificationCertificate(responseBodyDto);
                    }
                    break;
                case BANK_CARD:
                    // 银行卡
                    if (responseBodyDto != null) {
                        setBankCard(responseBodyDto);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onFailure(BaseBean baseBean) {
        // Only the contract query has a failure path. Failures with any other thread id are
        // ignored here.
        switch (baseBean.getThreadId()) {
            case QUERY_CONTRACT_INFO:
                ContractInfoResponseDto contractInfoResponseDto = (ContractInfoResponseDto) baseBean.getData();
                // A failed contract query without a body stops here, so neither signing nor upload
                // happens.
                if (contractInfoResponseDto == null) break;
                ContractInfoResponseDto.ResponseBodyDto responseBodyDto = contractInfoResponseDto.getSignatureData();
                // This is the same routing as the success path, so a failed contract query that
                // carries data still either opens signing or uploads.
                if (responseBodyDto == null || responseBodyDto.getSignatureAudit() == null || responseBodyDto.getSignatureAudit() == 1 || responseBodyDto.getSignatureAudit() == 3) {
                    ARouter.getInstance()
                            .build("/mine/ContractSigningActivity")
                            .navigation(mContext, 4);
                } else {
                    mPresenter.uploadDriverInfo(driverInfo, UPLOAD_USER_INFO);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // For every image slot, a tap shows the preview if a URL is stored. Only when the form is
        // editable and the slot is empty does it open the picker. In read-only mode an empty slot
        // does nothing.
        if (view.getId() == R.id.iv_idcard_front) {
            if (this.enabled) {
                if (!TextUtils.isEmpty(driverInfo.getIdCardFrontUrl())) {
                    dialog.show();
                    dialog.setData(driverInfo.getIdCardFrontUrl());
                } else {
                    PictureManagerUtils.newInstance()
                            .selectPicture(DriverCertificationFragment.this, REQUEST_IDCARD_FRONT, true, R.drawable.identity_idcard);
                }
            } else {
                if (!TextUtils.isEmpty(driverInfo.getIdCardFrontUrl())) {
                    dialog.show();
                    dialog.setData(driverInfo.getIdCardFrontUrl());
                }
            }
        } else if (view.getId() == R.id.tv_idcard_front) {
            // The re-pick label opens the picker without checking enabled. It is visible only
            // after setEnabled or an OCR setter has shown it.
            PictureManagerUtils.newInstance()
                    .selectPicture(DriverCertificationFragment.this, REQUEST_IDCARD_FRONT, true, R.drawable.identity_idcard);
        } else if (view.getId() == R.id.iv_idcard_front_clear) {
            // Clearing restores the placeholder, hides the clear icon and label, and blanks both
            // the id and the URL. As a result checkRequiredData fails for this slot and the next
            // tap on the image opens the picker again.
            iv_idcard_front.setImageResource(R.drawable.idcard_front);
            iv_idcard_front_clear.setVisibility(View.INVISIBLE);
            tv_idcard_front.setVisibility(View.INVISIBLE);
            driverInfo.setIdCardFrontPic("");
            driverInfo.setIdCardFrontUrl("");

            // 清空身份证信息
            et_user_name.setText("");
            et_idcard_number.setText("");
        } else if (view.getId() == R.id.iv_idcard_reverse_side) {
            if (this.enabled) {
                if (!TextUtils.isEmpty(driverInfo.getIdCardBackUrl())) {
                    dialog.show();
                    dialog.setData(driverInfo.getIdCardBackUrl());
                } else {
                    PictureManagerUtils.newInstance()
                            .selectPicture(DriverCertificationFragment.this, REQUEST_IDCARD_REVERSE_SIDE, true, R.drawable.identity_idcard_side);
                }
            } else {
                if (!TextUtils.isEmpty(driverInfo.getIdCardBackUrl())) {
                    dialog.show();
                    dialog.setData(driverInfo.getIdCardBackUrl());
                }
            }
        } else if (view.getId() == R.id.tv_idcard_reverse_side) {
            PictureManagerUtils.newInstance()
                    .selectPicture(DriverCertificationFragment.this, REQUEST_IDCARD_REVERSE_SIDE, true, R.drawable.identity_idcard_side);
        } else if (view.getId() == R.id.iv_idcard_reverse_side_clear) {
            // The back of the ID card fills no text fields, so clearing it only resets the image
            // state.
            iv_idcard_reverse_side.setImageResource(R.drawable.idcard_reverse_side);
            iv_idcard_reverse_side_clear.setVisibility(View.INVISIBLE);
            tv_idcard_reverse_side.setVisibility(View.INVISIBLE);
            driverInfo.setIdCardBackPic("");
            driverInfo.setIdCardBackUrl("");
        } else if (view.getId() == R.id.iv_driver_license) {
            if (this.enabled) {
                if (!TextUtils.isEmpty(driverInfo.getDriverLicenceFirstPicUrl())) {
                    dialog.show();
                    dialog.setData(driverInfo.getDriverLicenceFirstPicUrl());
                } else {
                    PictureManagerUtils.newInstance()
                            .selectPicture(DriverCertificationFragment.this, REQUEST_DRIVER_LICENSE, true, R.drawable.identity_driver_license);
                }
            } else {
                if (!TextUtils.isEmpty(driverInfo.getDriverLicenceFirstPicUrl())) {
                    dialog.show();
                    dialog.setData(driverInfo.getDriverLicenceFirstPicUrl());
                }
            }
        } else if (view.getId() == R.id.tv_driver_license) {
            PictureManagerUtils.newInstance()
                    .selectPicture(DriverCertificationFragment.this, REQUEST_DRIVER_LICENSE, true, R.drawable.identity_driver_license);
        } else if (view.getId() == R.id.iv_driver_license_clear) {
            // Clearing the licence front also empties the number and vehicle type, but leaves the
            // dates and issuing authority as they were.
            iv_driver_license.setImageResource(R.drawable.driver_license_front);
            iv_driver_license_clear.setVisibility(View.INVISIBLE);
            tv_driver_license.setVisibility(View.INVISIBLE);
            driverInfo.setDriverLicenceFirstPic("");
            driverInfo.setDriverLicenceFirstPicUrl("");

            // 清空驾驶证信息
            et_driver_license_number.setText("");
            tv_driving_vehicle_type.setText("");
        } else if (view.getId() == R.id.iv_driver_license_side) {
            if (this.enabled) {
                if (!TextUtils.isEmpty(driverInfo.getDriverLicenceSecondPicUrl())) {
                    dialog.show();
                    dialog.setData(driverInfo.getDriverLicenceSecondPicUrl());
                } else {
                    PictureManagerUtils.newInstance()
                            .selectPicture(DriverCertificationFragment.this, REQUEST_DRIVER_LICENSE_SIDE, true, R.drawable.identity_driver_license_side);
                }
            } else {
                if (!TextUtils.isEmpty(driverInfo.getDriverLicenceSecondPicUrl())) {
                    dialog.show();
                    dialog.setData(driverInfo.getDriverLicenceSecondPicUrl());
                }
            }
        } else if (view.getId() == R.id.tv_driver_license_side) {
            PictureManagerUtils.newInstance()
                    .selectPicture(DriverCertificationFragment.this, REQUEST_DRIVER_LICENSE_SIDE, true, R.drawable.identity_driver_license_side);
        } else if (view.getId() == R.id.tv_driving_vehicle_type) {
            // The data and tag are set again on every tap, because the same picker instance could
            // serve other lists.
            pickerView.setData(drivingVehicleTypeList, SELECT_DRIVING_VEHICLE_TYPE);
            pickerView.show();
        } else if (view.getId() == R.id.tv_effective_date) {
            effectiveDatePickerView.show();
        } else if (view.getId() == R.id.tv_expiration_date) {
            timePickerView.show();
        } else if (view.getId() == R.id.iv_driver_license_side_clear) {
            iv_driver_license_side.setImageResource(R.drawable.qualification_certificate);
            iv_driver_license_side_clear.setVisibility(View.INVISIBLE);
            tv_driver_license_side.setVisibility(View.INVISIBLE);
            driverInfo.setDriverLicenceSecondPic("");
            driverInfo.setDriverLicenceSecondPicUrl("");
        } else if (view.getId() == R.id.iv_qualification_certificate) {
            if (this.enabled) {
                if (!TextUtils.isEmpty(driverInfo.getQualificationFrontUrl())) {
                    dialog.show();
                    dialog.setData(driverInfo.getQualificationFrontUrl());
                } else {
                    // The qualification picker is called without the boolean argument the other
                    // slots pass.
                    PictureManagerUtils.newInstance()
                            .selectPicture(DriverCertificationFragment.this, REQUEST_QUALIFICATION_CERTIFICATE, R.drawable.identity_qualification);
                }
            } else {
                if (!TextUtils.isEmpty(driverInfo.getQualificationFrontUrl())) {
                    dialog.show();
                    dialog.setData(driverInfo.getQualificationFrontUrl());
                }
            }
        } else if (view.getId() == R.id.tv_qualification_certificate) {
            PictureManagerUtils.newInstance()
                    .selectPicture(DriverCertificationFragment.this, REQUEST_QUALIFICATION_CERTIFICATE, R.drawable.identity_qualification);
        } else if (view.getId() == R.id.iv_qualification_certificate_clear) {
            iv_qualification_certificate.setImageResource(R.drawable.qualification_certificate);
            iv_qualification_certificate_clear.setVisibility(View.INVISIBLE);
            tv_qualification_certificate.setVisibility(View.INVISIBLE);
            driverInfo.setQualificationFront("");
            driverInfo.setQualificationFrontUrl("");
        } else if (view.getId() == R.id.iv_bank_card) {
            if (this.enabled) {
                if (!TextUtils.isEmpty(driverInfo.getBankCardUrl())) {
                    dialog.show();
                    dialog.setData(driverInfo.getBankCardUrl());
                } else {
                    // The bank-card picker gets no placeholder drawable, unlike the other slots.
                    PictureManagerUtils.newInstance()
                            .selectPicture(DriverCertificationFragment.this, REQUEST_BANK_CARD, true);
                }
            } else {
                if (!TextUtils.isEmpty(driverInfo.getBankCardUrl())) {
                    dialog.show();
                    dialog.setData(driverInfo.getBankCardUrl());
                }
            }
        } else if (view.getId() == R.id.tv_bank_card) {
            PictureManagerUtils.newInstance()
                    .selectPicture(DriverCertificationFragment.this, REQUEST_BANK_CARD, true);
        } else if (view.getId() == R.id.iv_bank_card_clear) {
            // Clearing the bank card leaves the card number, bank name and payee fields filled.
            // Only the image, id and URL are reset.
            iv_bank_card.setImageResource(R.drawable.bank_card);
            iv_bank_card_clear.setVisibility(View.INVISIBLE);
            tv_bank_card.setVisibility(View.INVISIBLE);
            driverInfo.setBankCardPic("");
            driverInfo.setBankCardUrl("");
        }
    }

    /**
     * The button label decides the action. With the submit label, the form is validated, an
     * analytics event is logged with the phone, and the contract state is queried. The reply to
     * that query, in onSuccess or onFailure, then opens signing or uploads. With any other label,
     * the update confirmation opens.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        protected void onMultiClick(View view) {
            if (view.getId() == R.id.btn_commit) {
                // The label is set either by initData or by setEnabled, which passes arr_commit or
                // arr_update.
                if (arr_commit.equals(btn_commit.getText())) {
                    if (checkRequiredData()) {
                        MobclickAgent.onEvent(mContext, "driverCertification", driverInfo.getPhone());

                        // The contract query uses the driver id from the cached login, not the one
                        // stored in driverInfo.
                        presenter.queryContractInfo(userInfo.getDriverId(), QUERY_CONTRACT_INFO);
                    }
                } else {
                    updateDialog.show();
                }
            }
        }
    };

    private OnOperationListener onUpdateOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View view) {
            // Confirming unlocks the form: clear controls are shown for every slot that has a URL,
            // the inputs are enabled, the arrows come back and the button reads "submit" again.
            if (view.getId() == R.id.btn_right) {
                setEnabled(View.VISIBLE, true, drawableRight, arr_commit);
            }
        }
    };

    private OnTimeSelectListener onEffectiveDateSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // The chosen date is formatted by Utils.getFormatDate and written to the start-date
            // field. checkRequiredData later copies that text into driverInfo.
            String time = Utils.getFormatDate(date);
            tv_effective_date.setText(time);
        }
    };

    private OnTimeSelectListener onTimeSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String time = Utils.getFormatDate(date);
            tv_expiration_date.setText(time);
        }
    };

    /**
     * The position indexes drivingVehicleTypeList directly, so it must come from a picker loaded
     * with that same list.
     */
    private PickerView.OnSelectListener onSelectListener = new PickerView.OnSelectListener() {
        @Override
        public void onSelect(int position, String threadId) {
            switch (threadId) {
                case SELECT_DRIVING_VEHICLE_TYPE:
                    tv_driving_vehicle_type.setText(drivingVehicleTypeList.get(position));
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent returns before the result code is checked. Only RESULT_OK with a non-empty
        // image_Path extra goes on to compression.
        if (data == null) {
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            String path = data.getStringExtra("image_Path");
            if (!TextUtils.isEmpty(path)) {
                // The loading indicator is shown before the asynchronous compression. The
                // compression error path below hides it again.
                showLoading();

                PictureManagerUtils.newInstance()
                        .compress(mContext, new File(path), new PictureManagerUtils.CompressResultListener() {
                            @Override
                            public void onSuccess(File file) {
                                // requestCode is captured from the enclosing method. The two
                                // ID-card sides share one OCR endpoint and differ only by the
                                // front or back argument. The licence side page and the
                                // qualification certificate skip OCR and go through uploadFile,
                                // but their replies still reach onSuccess under their own tags.
                                if (requestCode == REQUEST_IDCARD_FRONT) {
                                    // 身份证--正面
                                    mPresenter.ocrRecognition("oss-ocr/idcard", file, "front", IDCARD_FRONT);
                                } else if (requestCode == REQUEST_IDCARD_REVERSE_SIDE) {
                                    // 身份证--反面（国徽面）
                                    mPresenter.ocrRecognition("oss-ocr/idcard", file, "back", IDCARD_REVERSE_SIDE);
                                } else if (requestCode == REQUEST_DRIVER_LICENSE) {
                                    // 驾驶证--正页
                                    mPresenter.ocrRecognition("oss-ocr/drivingLicense-ocr", file, "", DRIVER_LICENSE);
                                } else if (requestCode == REQUEST_DRIVER_LICENSE_SIDE) {
                                    // 驾驶证--副页（到期提示面）
                                    mPresenter.uploadFile(file, DRIVER_LICENSE_SIDE);
                                } else if (requestCode == REQUEST_QUALIFICATION_CERTIFICATE) {
                                    // 从业资格证
                                    mPresenter.uploadFile(file, QUALIFICATION_CERTIFICATE);
                                } else if (requestCode == REQUEST_BANK_CARD) {
                                    // 银行卡
                                    mPresenter.ocrRecognition("oss-ocr/bankCard-ocr", file, "", BANK_CARD);
                                }
                            }

                            @Override
                            public void onError() {
                                // If compression fails, no request is sent and the slot keeps its
                                // previous state.
                                hideLoading();
                            }
                        });
            }
        }
    }

    private void setEnabled(int visibility, boolean enabled, Drawable drawableRight, CharSequence text) {
        // Switches the whole form between editable and read-only. It stores the flag that onClick
        // reads, sets the input hints, shows or hides the clear icons and labels of filled slots,
        // enables the inputs, sets the button label and sets or removes the arrow icons.
        this.enabled = enabled;
        if (enabled) {
            et_issuing_authority.setHint(R.string.hint_please_input);
            et_qualification_certificate_number.setHint(R.string.hint_please_input);
        } else {
            et_issuing_authority.setHint("");
            et_qualification_certificate_number.setHint("");
        }

        // Only slots that already hold a URL get their clear icon and label changed, so an empty
        // slot never shows a clear control, even when editable.
        if (!TextUtils.isEmpty(driverInfo.getIdCardFrontUrl())) {
            iv_idcard_front_clear.setVisibility(visibility);
            tv_idcard_front.setVisibility(visibility);
        }
        if (!TextUtils.isEmpty(driverInfo.getIdCardBackUrl())) {
            iv_idcard_reverse_side_clear.setVisibility(visibility);
            tv_idcard_reverse_side.setVisibility(visibility);
        }
        if (!TextUtils.isEmpty(driverInfo.getDriverLicenceFirstPicUrl())) {
            iv_driver_license_clear.setVisibility(visibility);
            tv_driver_license.setVisibility(visibility);
        }
        if (!TextUtils.isEmpty(driverInfo.getDriverLicenceSecondPicUrl())) {
            iv_driver_license_side_clear.setVisibility(visibility);
            tv_driver_license_side.setVisibility(visibility);
        }
        if (!TextUtils.isEmpty(driverInfo.getQualificationFrontUrl())) {
            iv_qualification_certificate_clear.setVisibility(visibility);
            tv_qualification_certificate.setVisibility(visibility);
        }
        if (!TextUtils.isEmpty(driverInfo.getBankCardUrl())) {
            iv_bank_card_clear.setVisibility(visibility);
            tv_bank_card.setVisibility(visibility);
        }

        et_user_name.setEnabled(enabled);
        et_idcard_number.setEnabled(enabled);
        et_driver_license_number.setEnabled(enabled);
        tv_driving_vehicle_type.setEnabled(enabled);
        tv_effective_date.setEnabled(enabled);
        tv_expiration_date.setEnabled(enabled);
        et_issuing_authority.setEnabled(enabled);
        et_qualification_certificate_number.setEnabled(enabled);
        et_name.setEnabled(enabled);
        et_id_number.setEnabled(enabled);
        et_reserved_phone_number.setEnabled(enabled);

        // This label is what onMultiClick later compares with arr_commit.
        btn_commit.setText(text);

        // Read-only callers pass null here, which removes the arrows from the three picker fields.
        tv_driving_vehicle_type.setCompoundDrawables(null, null, drawableRight, null);
        tv_effective_date.setCompoundDrawables(null, null, drawableRight, null);
        tv_expiration_date.setCompoundDrawables(null, null, drawableRight, null);
    }

    private void setDriverInfo(DriverInfo driverInfo) {
        // Copies the fields one by one into the existing record instead of replacing it. Bank-card
        // fields already set by setBankCardInfo therefore survive, whichever query reply arrives
        // first.
        this.driverInfo.setDriverId(driverInfo.getDriverId());
        this.driverInfo.setPhone(driverInfo.getPhone());
        this.driverInfo.setIdCardFrontPic(driverInfo.getIdCardFrontPic());
        this.driverInfo.setIdCardFrontUrl(driverInfo.getIdCardFrontUrl());
        this.driverInfo.setFullName(driverInfo.getFullName());
        this.driverInfo.setIdCardNo(driverInfo.getIdCardNo());
        this.driverInfo.setIdCardBackPic(driverInfo.getIdCardBackPic());
        this.driverInfo.setIdCardBackUrl(driverInfo.getIdCardBackUrl());
        this.driverInfo.setDriverLicenceFirstPic(driverInfo.getDriverLicenceFirstPic());
        this.driverInfo.setDriverLicenceFirstPicUrl(driverInfo.getDriverLicenceFirstPicUrl());
        this.driverInfo.setDriverLicenceSecondPic(driverInfo.getDriverLicenceSecondPic());
        this.driverInfo.setDriverLicenceSecondPicUrl(driverInfo.getDriverLicenceSecondPicUrl());
        this.driverInfo.setDriverLicenseNumber(driverInfo.getDriverLicenseNumber());
        this.driverInfo.setAllowDrive(driverInfo.getAllowDrive());
        this.driverInfo.setIssuingOrganizations(driverInfo.getIssuingOrganizations());
        this.driverInfo.setDriverLicenseStartTime(driverInfo.getDriverLicenseStartTime());
        this.driverInfo.setDriverLicenseEndTime(driverInfo.getDriverLicenseEndTime());
        this.driverInfo.setQualificationFront(driverInfo.getQualificationFront());
        this.driverInfo.setQualificationFrontUrl(driverInfo.getQualificationFrontUrl());
        this.driverInfo.setQualificationNumber(driverInfo.getQualificationNumber());

        // The audit suggestion and check content are copied as well, because setDriverData turns
        // them into the tip text.
        this.driverInfo.setAuditSuggest(driverInfo.getAuditSuggest());
        this.driverInfo.setCheckContent(driverInfo.getCheckContent());

        setDriverData();
    }

    private void setDriverData() {
        // The tip always starts with the base text. For status 1 it adds the audit suggestion and
        // each non-empty check-content field, each on its own line. For example, a suggestion "S"
        // and a full-name note "N" give base + "\nS\nN".
        String reason = arr_auth_tips;
        if (auditStatus != null && auditStatus == 1) {
            if (!TextUtils.isEmpty(driverInfo.getAuditSuggest())) {
                reason += "\n" + driverInfo.getAuditSuggest();
            }

            DriverInfo.Content content = driverInfo.getCheckContent();
            if (content != null) {
                if (!TextUtils.isEmpty(content.getIdCardFrontUrl())) {
                    reason += "\n" + content.getIdCardFrontUrl();
                }
                if (!TextUtils.isEmpty(content.getIdCardBackUrl())) {
                    reason += "\n" + content.getIdCardBackUrl();
                }
                if (!TextUtils.isEmpty(content.getFullName())) {
                    reason += "\n" + content.getFullName();
                }
                if (!TextUtils.isEmpty(content.getIdCardNo())) {
                    reason += "\n" + content.getIdCardNo();
                }
                if (!TextUtils.isEmpty(content.getDriverLicenceFirstPicUrl())) {
                    reason += "\n" + content.getDriverLicenceFirstPicUrl();
                }
                if (!TextUtils.isEmpty(content.getDriverLicenceSecondPicUrl())) {
                    reason += "\n" + content.getDriverLicenceSecondPicUrl();
                }
                if (!TextUtils.isEmpty(content.getDriverLicenseNumber())) {
                    reason += "\n" + content.getDriverLicenseNumber();
                }
                if (!TextUtils.isEmpty(content.getAllowDrive())) {
                    reason += "\n" + content.getAllowDrive();
                }
                if (!TextUtils.isEmpty(content.getDriverLicenseEndTime())) {
                    reason += "\n" + content.getDriverLicenseEndTime();
                }
                if (!TextUtils.isEmpty(content.getIssuingOrganizations())) {
                    reason += "\n" + content.getIssuingOrganizations();
                }
                if (!TextUtils.isEmpty(content.getQualificationFrontUrl())) {
                    reason += "\n" + content.getQualificationFrontUrl();
                }
                if (!TextUtils.isEmpty(content.getQualificationNumber())) {
                    reason += "\n" + content.getQualificationNumber();
                }
            }
        }
        tv_tips.setText(reason);

        // The ID name and number are filled in only when a front image URL exists. The same
        // applies to the licence texts below, which need the licence front URL.
        if (!TextUtils.isEmpty(driverInfo.getIdCardFrontUrl())) {
            Glide.with(mContext).load(driverInfo.getIdCardFrontUrl()).apply(options).into(iv_idcard_front);

            et_user_name.setText(driverInfo.getFullName());
            et_idcard_number.setText(driverInfo.getIdCardNo());
        }
        if (!TextUtils.isEmpty(driverInfo.getIdCardBackUrl())) {
            Glide.with(mContext).load(driverInfo.getIdCardBackUrl()).apply(options).into(iv_idcard_reverse_side);
        }
        if (!TextUtils.isEmpty(driverInfo.getDriverLicenceFirstPicUrl())) {
            Glide.with(mContext).load(driverInfo.getDriverLicenceFirstPicUrl()).apply(options).into(iv_driver_license);

            et_driver_license_number.setText(driverInfo.getDriverLicenseNumber());
            tv_driving_vehicle_type.setText(driverInfo.getAllowDrive());
            tv_effective_date.setText(driverInfo.getDriverLicenseStartTime());
            tv_expiration_date.setText(driverInfo.getDriverLicenseEndTime());
            et_issuing_authority.setText(driverInfo.getIssuingOrganizations());
        }
        if (!TextUtils.isEmpty(driverInfo.getDriverLicenceSecondPicUrl())) {
            Glide.with(mContext).load(driverInfo.getDriverLicenceSecondPicUrl()).apply(options).into(iv_driver_license_side);
        }
        if (!TextUtils.isEmpty(driverInfo.getQualificationFrontUrl())) {
            Glide.with(mContext).load(driverInfo.getQualificationFrontUrl()).apply(options).into(iv_qualification_certificate);
        }
        // The qualification number is written regardless of whether a certificate image exists.
        et_qualification_certificate_number.setText(driverInfo.getQualificationNumber());

        // Reached only with a non-null status: it is either a queried status other than null or 3,
        // or the 2 set after an upload. Any value other than 0, 1 or 2 leaves the editable state
        // unchanged.
        if (auditStatus == 1) {
            // 审核不通过，可编辑
            setEnabled(View.VISIBLE, true, drawableRight, arr_commit);
        } else if (auditStatus == 0 || auditStatus == 2) {
            // 待上传、待审核，不可编辑
            setEnabled(View.INVISIBLE, false, null, arr_update);
        }
    }

    private void setBankCardInfo(BankCardResponseDto.ResponseBodyDto responseBodyDto) {
        // Maps the server's bank-card names onto driverInfo. For example, cardOwerName becomes
        // payee name, and idCardNo becomes payee card.
        driverInfo.setBankCardPic(responseBodyDto.getBankCardPic());
        driverInfo.setBankCardUrl(responseBodyDto.getBankCardPicUrl());
        driverInfo.setBankCardNumber(responseBodyDto.getCardNo());
        driverInfo.setBankName(responseBodyDto.getDepositBank());
        driverInfo.setBankBranchName(responseBodyDto.getBranchBank());
        driverInfo.setPayeeName(responseBodyDto.getCardOwerName());
        driverInfo.setPayeeCard(responseBodyDto.getIdCardNo());
        driverInfo.setPayeeMobile(responseBodyDto.getCardMobile());

        setBankCardData();
    }

    private void setBankCardData() {
        if (!TextUtils.isEmpty(driverInfo.getBankCardUrl())) {
            Glide.with(mContext).load(driverInfo.getBankCardUrl()).apply(options).into(iv_bank_card);
        }
        // All five fields are written even when a value is null. TextView shows null as empty
        // text.
        et_bank_card_number.setText(driverInfo.getBankCardNumber());
        et_bank_name.setText(driverInfo.getBankName());
        et_name.setText(driverInfo.getPayeeName());
        et_id_number.setText(driverInfo.getPayeeCard());
        et_reserved_phone_number.setText(driverInfo.getPayeeMobile());

        ll_bank_card.setVisibility(View.VISIBLE);
    }

    /**
     * 身份证--正面
     *
     * @param responseBodyDto
     */
    private void setIdcardFront(OcrResponseDto.ResponseBodyDto responseBodyDto) {
        driverInfo.setIdCardFrontPic(responseBodyDto.getId());
        driverInfo.setIdCardFrontUrl(responseBodyDto.getUrl());

        // The payee name is prefilled from the ID card only if the user has not typed one, so an
        // existing entry is kept.
        if (TextUtils.isEmpty(et_name.getText())) {
            et_name.setText(responseBodyDto.getName());
        }

        Glide.with(mContext).load(responseBodyDto.getUrl()).apply(options).into(iv_idcard_front);

        // 自动填充身份证信息
        et_user_name.setText(responseBodyDto.getName());
        // The ID name and number are always overwritten by the newly recognised values.
        et_idcard_number.setText(responseBodyDto.getIdcardNum());

        iv_idcard_front_clear.setVisibility(View.VISIBLE);
        tv_idcard_front.setVisibility(View.VISIBLE);
    }

    /**
     * 身份证--反面（国徽面）
     *
     * @param responseBodyDto
     */
    private void setIdcardReverseSide(OcrResponseDto.ResponseBodyDto responseBodyDto) {
        driverInfo.setIdCardBackPic(responseBodyDto.getId());
        driverInfo.setIdCardBackUrl(responseBodyDto.getUrl());

        Glide.with(mContext).load(responseBodyDto.getUrl()).apply(options).into(iv_idcard_reverse_side);

        iv_idcard_reverse_side_clear.setVisibility(View.VISIBLE);
        tv_idcard_reverse_side.setVisibility(View.VISIBLE);
    }

    /**
     * 驾驶证--正页
     *
     * @param responseBodyDto
     */
    private void setDriverLicenseFront(OcrResponseDto.ResponseBodyDto responseBodyDto) {
        driverInfo.setDriverLicenceFirstPic(responseBodyDto.getId());
        driverInfo.setDriverLicenceFirstPicUrl(responseBodyDto.getUrl());

        // An eight-digit start date is split into year, month and day: "20150312" becomes
        // "2015-03-12". Any other length clears the field.
        if (!TextUtils.isEmpty(responseBodyDto.getValidFrom()) && responseBodyDto.getValidFrom().length() == 8) {
            String time = responseBodyDto.getValidFrom().substring(0, 4) + "-" + responseBodyDto.getValidFrom().substring(4, 6) + "-" + responseBodyDto.getValidFrom().substring(6);
            tv_effective_date.setText(time);
        } else {
            tv_effective_date.setText("");
        }

        if (!TextUtils.isEmpty(responseBodyDto.getValidTo())) {
            if (responseBodyDto.getValidTo().length() == 8) {
                String time = responseBodyDto.getValidTo().substring(0, 4) + "-" + responseBodyDto.getValidTo().substring(4, 6) + "-" + responseBodyDto.getValidTo().substring(6);
                tv_expiration_date.setText(time);
            } else if (responseBodyDto.getValidTo().contains("年")) {
                // An expiry given as a number of years, e.g. "6年", is added to the start date, so
                // "20150312" plus 6 gives "2021-03-12". Without an eight-digit start date the
                // field is cleared.
                if (!TextUtils.isEmpty(responseBodyDto.getValidFrom()) && responseBodyDto.getValidFrom().length() == 8) {
                    // Integer.valueOf throws NumberFormatException if any text other than digits
                    // remains once the year character is removed.
                    int year = Integer.valueOf(responseBodyDto.getValidTo().replace("年", ""));
                    Calendar calendar = Calendar.getInstance();
                    // The month is reduced by one because Calendar months start at zero. Only the
                    // date is set, so the current time of day is kept but does not affect the
                    // formatted day.
                    calendar.set(
                            Integer.valueOf(responseBodyDto.getValidFrom().substring(0, 4)),
                            Integer.valueOf(responseBodyDto.getValidFrom().substring(4, 6)) - 1,
                            Integer.valueOf(responseBodyDto.getValidFrom().substring(6))
                    );
                    calendar.add(Calendar.YEAR, year);
                    String time = Utils.getFormatDate(calendar.getTime());
                    tv_expiration_date.setText(time);
                } else {
                    tv_expiration_date.setText("");
                }
            } else if ("长期".equals(responseBodyDto.getValidTo())) {
                if (!TextUtils.isEmpty(responseBodyDto.getValidFrom()) && responseBodyDto.getValidFrom().length() == 8) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(
                            Integer.valueOf(responseBodyDto.getValidFrom().substring(0, 4)),
                            Integer.valueOf(responseBodyDto.getValidFrom().substring(4, 6)) - 1,
                            Integer.valueOf(responseBodyDto.getValidFrom().substring(6))
                    );
                    calendar.add(Calendar.YEAR, 30);
                    String time = Utils.getFormatDate(calendar.getTime());
                    tv_expiration_date.setText(time);
                } else {
                    tv_expiration_date.setText("");
                }
            } else {
                tv_expiration_date.setText("");
            }
        } else {
            tv_expiration_date.setText("");
        }

        // Licence number and vehicle type are then taken straight from OCR, overwriting any value
        // already typed.
        Glide.with(mContext).load(responseBodyDto.getUrl()).apply(options).into(iv_driver_license);

        // 自动填充驾驶证信息
        et_driver_license_number.setText(responseBodyDto.getDrivingLicenseNumber());
        tv_driving_vehicle_type.setText(responseBodyDto.getVehicleType());

        iv_driver_license_clear.setVisibility(View.VISIBLE);
        tv_driver_license.setVisibility(View.VISIBLE);
    }

    /**
     * 驾驶证--副页（到期提示面）
     *
     * @param responseBodyDto
     */
    private void setDriverLicenseSide(OcrResponseDto.ResponseBodyDto responseBodyDto) {
        // The side page yields only an image id and URL. No text field is filled from it.
        driverInfo.setDriverLicenceSecondPic(responseBodyDto.getId());
        driverInfo.setDriverLicenceSecondPicUrl(responseBodyDto.getUrl());

        Glide.with(mContext).load(responseBodyDto.getUrl()).apply(options).into(iv_driver_license_side);

        iv_driver_license_side_clear.setVisibility(View.VISIBLE);
        tv_driver_license_side.setVisibility(View.VISIBLE);
    }

    /**
     * 从业资格证
     *
     * @param responseBodyDto
     */
    private void setQualificationCertificate(OcrResponseDto.ResponseBodyDto responseBodyDto) {
        driverInfo.setQualificationFront(responseBodyDto.getId());
        driverInfo.setQualificationFrontUrl(responseBodyDto.getUrl());

        Glide.with(mContext).load(responseBodyDto.getUrl()).apply(options).into(iv_qualification_certificate);

        iv_qualification_certificate_clear.setVisibility(View.VISIBLE);
        tv_qualification_certificate.setVisibility(View.VISIBLE);
    }

    /**
     * 银行卡
     *
     * @param responseBodyDto
     */
    private void setBankCard(OcrResponseDto.ResponseBodyDto responseBodyDto) {
        // Only the card number and bank name come from OCR. The payee fields are left for the user
        // to fill in.
        driverInfo.setBankCardPic(responseBodyDto.getId());
        driverInfo.setBankCardUrl(responseBodyDto.getUrl());

        Glide.with(mContext).load(responseBodyDto.getUrl()).apply(options).into(iv_bank_card);
        et_bank_card_number.setText(responseBodyDto.getBankCardNumber());
        et_bank_name.setText(responseBodyDto.getBankName());

        // The bank detail container is revealed once a card has been read, so the user can edit or
        // complete the fields.
        ll_bank_card.setVisibility(View.VISIBLE);

        iv_bank_card_clear.setVisibility(View.VISIBLE);
        tv_bank_card.setVisibility(View.VISIBLE);
    }

    private boolean checkRequiredData() {
        // Checks run in a fixed order, and the first missing item shows a toast and returns false.
        // Nothing is copied into driverInfo until every check has passed.
        if (TextUtils.isEmpty(driverInfo.getIdCardFrontPic())) {
            ToastUtils.show(mContext, "请上传身份证正面照片");
            return false;
        }
        if (TextUtils.isEmpty(driverInfo.getIdCardBackPic())) {
            ToastUtils.show(mContext, "请上传身份证国徽面照片");
            return false;
        }
        if (TextUtils.isEmpty(driverInfo.getDriverLicenceFirstPic())) {
            ToastUtils.show(mContext, "请上传驾驶证正业照片");
            return false;
        }
        if (TextUtils.isEmpty(tv_driving_vehicle_type.getText())) {
            ToastUtils.show(mContext, "请选择驾驶车型");
            return false;
        }
        if (TextUtils.isEmpty(tv_effective_date.getText())) {
            ToastUtils.show(mContext, "请选择有效起始日期");
            return false;
        }
        if (TextUtils.isEmpty(tv_expiration_date.getText())) {
            ToastUtils.show(mContext, "请选择有效终止日期");
            return false;
        }

        // Any vehicle type containing "C", such as "C1", requires an issuing authority. Every
        // other type instead requires both the qualification photo and the qualification number.
        if (tv_driving_vehicle_type.getText().toString().contains("C")) {
            // 驾驶C型车
            if (TextUtils.isEmpty(et_issuing_authority.getText())) {
                ToastUtils.show(mContext, "请填写发证机关");
                return false;
            }
        } else {
            // 驾驶非C型车
            if (TextUtils.isEmpty(driverInfo.getQualificationFront())) {
                ToastUtils.show(mContext, "请上传从业资格证照片");
                return false;
            }

            if (TextUtils.isEmpty(et_qualification_certificate_number.getText())) {
                ToastUtils.show(mContext, "请输入从业资格证号");
                return false;
            }
        }

        // The ID name and number, the licence number and the licence side page are not checked at
        // all.
        if (TextUtils.isEmpty(et_bank_card_number.getText())) {
            ToastUtils.show(mContext, "请输入银行卡号");
            return false;
        }
        if (TextUtils.isEmpty(et_bank_name.getText())) {
            ToastUtils.show(mContext, "请输入开户行");
            return false;
        }

        if (TextUtils.isEmpty(et_name.getText())) {
            ToastUtils.show(mContext, "请输入收款人姓名");
            return false;
        }
        if (TextUtils.isEmpty(et_id_number.getText())) {
            ToastUtils.show(mContext, "请输入收款人身份证号");
            return false;
        }
        if (TextUtils.isEmpty(et_reserved_phone_number.getText())) {
            ToastUtils.show(mContext, "请输入收款人预留手机号");
            return false;
        }

        // 用户身份证信息
        driverInfo.setFullName(et_user_name.getText().toString());
        // From here every field is copied into driverInfo for upload. The bank number is stored
        // without spaces, so "6222 0000 1234" becomes "622200001234".
        driverInfo.setIdCardNo(et_idcard_number.getText().toString());
        // 驾驶证信息
        driverInfo.setDriverLicenseNumber(et_driver_license_number.getText().toString());
        driverInfo.setAllowDrive(tv_driving_vehicle_type.getText().toString());
        driverInfo.setDriverLicenseStartTime(tv_effective_date.getText().toString());
        driverInfo.setDriverLicenseEndTime(tv_expiration_date.getText().toString());
        driverInfo.setIssuingOrganizations(et_issuing_authority.getText().toString());
        // 从业资格证信息
        driverInfo.setQualificationNumber(et_qualification_certificate_number.getText().toString());
        // 银行卡信息
        driverInfo.setBankCardNumber(et_bank_card_number.getText().toString().replace(" ", ""));
        driverInfo.setBankName(et_bank_name.getText().toString());
        // 收款人信息
        driverInfo.setPayeeName(et_name.getText().toString());
        driverInfo.setPayeeCard(et_id_number.getText().toString());
        driverInfo.setPayeeMobile(et_reserved_phone_number.getText().toString());

        return true;
    }

    /**
     * A static nested class with a weak reference, so a pending delayed message does not keep the
     * fragment alive. Being nested, it can read the fragment's private driverInfo and presenter.
     */
    private static class DriverCertificationHandler extends Handler {
        private WeakReference<DriverCertificationFragment> weakReference;

        DriverCertificationHandler(WeakReference<DriverCertificationFragment> weakReference) {
            this.weakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            DriverCertificationFragment fragment = weakReference.get();
            // A message that arrives after the fragment is gone, or while it is being removed, is
            // dropped.
            if (fragment != null && !fragment.isRemoving()) {
                switch (msg.what) {
                    case 0:
                        if (fragment.mPresenter != null) {
                            // Message 0 uploads the current driverInfo, and the reply comes back
                            // to onSuccess under UPLOAD_USER_INFO.
                            fragment.mPresenter.uploadDriverInfo(fragment.driverInfo, fragment.UPLOAD_USER_INFO);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    private void requestFocus() {
        // FOCUS_BEFORE_DESCENDANTS lets the ScrollView take focus ahead of its children. The touch
        // listener then gives it focus on any touch, which moves focus away from the edit fields.
        scrollView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                view.requestFocus();
                // Returning false leaves the touch unconsumed, so scrolling still works.
                return false;
            }
        });
    }

    public void uploadDriverInfo() {
        // The handler is created lazily. After onDestroyView nulls it, the next call creates a new
        // one.
        if (mHandler == null) {
            mHandler = new DriverCertificationHandler(new WeakReference<>(this));
        }
        // The upload runs after 500 ms. Each call queues its own message, so two calls within that
        // window send two uploads.
        mHandler.sendEmptyMessageDelayed(0, 500);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mHandler != null) {
            // Passing null removes every pending message, so a queued upload cannot run once the
            // view is destroyed.
            mHandler.removeCallbacksAndMessages(null);
        }
        mHandler = null;
    }
}
