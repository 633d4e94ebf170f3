/*
 * Lets a user fill in and submit a vehicle's licence and certificate data. All of it is bound to
 * one VehicleInfo object that ARouter injects in initData and that every handler then reads and
 * writes. Taps in onClick open pickers or start picture selection. onActivityResult compresses the
 * chosen image and hands it to the presenter for OCR or upload, tagged with a thread-id string.
 * onSuccess dispatches on that tag to fill the vehicle-type and length dictionaries, or to copy
 * recognized fields into the form and into vehicleInfo. The commit button runs checkRequiredData,
 * which validates the form and copies the edited texts into vehicleInfo before addVehicle is
 * called.
 */
package com.module.mine.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.DictDetail;
import com.module.common.bean.OcrResponseDto;
import com.module.common.bean.VehicleInfo;
import com.module.common.bean.VehicleTypeAndLengthResponseDto;
import com.module.common.helper.CommonHelper;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.utils.PictureManagerUtils;
import com.module.common.utils.ToastUtils;
import com.module.common.utils.Utils;
import com.module.common.widget.GlideRoundedCorners;
import com.module.common.widget.PickerView;
import com.module.common.widget.TimePickerBuilder;
import com.module.common.widget.TimePickerView;
import com.module.mine.R;
import com.module.mine.contract.VehicleInfoContract;
import com.module.mine.presenter.VehicleInfoPresenterImpl;
import com.module.mine.widget.EnlargePictureDialog;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 车辆信息界面
 *
 */
@Route(path = "/mine/VehicleInfoActivity")
public class VehicleInfoActivity extends AbsActivity<VehicleInfoContract.IPresenter> implements VehicleInfoContract.IView, View.OnClickListener {

    /**
     * Shows an uploaded picture enlarged. One instance serves all four picture slots; each tap
     * passes that slot's stored URL.
     */
    private EnlargePictureDialog dialog;

    private ScrollView scrollView;
    private TextView tv_tips;
    /**
     * Each picture slot has a preview image, a clear icon and a text view. The last two become
     * visible once a URL is known and are hidden again on clear. Tapping the text view always
     * starts a new selection.
     */
    private ImageView iv_driving_license_front, iv_driving_license_front_clear;
    private TextView tv_driving_license_front;
    private ImageView iv_driving_license_side, iv_driving_license_side_clear;
    private TextView tv_driving_license_side;
    private TextView tv_plate_number;
    private TextView tv_vehicle_type;
    private EditText et_vin;
    private TextView tv_vehicle_length;
    private EditText et_total_mass;
    private EditText et_curb_weight;
    private EditText et_approved_load_capacity;
    private TextView tv_energy_type;
    private TextView tv_license_plate_color;
    private EditText et_use_nature;
    private EditText et_issuing_authority;
    private TextView tv_registration_date;
    private TextView tv_issue_date;
    private TextView tv_expiration_date;
    private EditText et_owner;
    private ImageView iv_rtc, iv_rtc_clear;
    private TextView tv_rtc;
    private EditText et_rtc_number;
    private EditText et_rtbl_number;
    private ImageView iv_group_photo, iv_group_photo_clear;
    private TextView tv_group_photo;
    private Button btn_commit;

    /**
     * Names shown in the picker, filled from the GET_VEHICLE_TYPE response. They stay empty until
     * it arrives, and onClick uses that emptiness to decide whether to refetch.
     */
    private List<String> vehicleTypeList;
    private List<String> vehicleLengthList;
    private List<String> energyTypeList;
    /**
     * Maps each energy-type display name to the id at the same index in the energyTypeIds array.
     * OCR and picker input look up name to id; setData scans it the other way, id to name.
     */
    private Map<String, String> energyTypeMap;
    private List<String> licensePlateColorList;

    /**
     * Rounded-corner transform (radius 6, all corners) applied to every Glide load on this screen.
     */
    private RequestOptions options;

    /**
     * Dictionary entries behind the name lists. onSelectListener indexes them with the picker
     * position to obtain the id that goes into vehicleInfo.
     */
    private List<DictDetail> vehicleTypes;
    private List<DictDetail> vehicleLengths;

    /**
     * Filled by ARouter.inject in initData from the "vehicleInfo" extra. It is the single model
     * that every handler edits and that addVehicle submits.
     */
    @Autowired(name = "vehicleInfo")
    VehicleInfo vehicleInfo;

    /**
     * Separate pickers, so each one keeps its own listener and its own date range.
     */
    private TimePickerView registrationDatePickerView;
    private TimePickerView issueDatePickerView;
    private TimePickerView dueDatePickerView;

    private Resources mRes;
    /**
     * Base text of the tips label; setData appends audit notes to it.
     */
    private String arr_auth_tips;

    /**
     * One picker shared by the four list choices. The tag passed to setData tells onSelectListener
     * which list the selected position belongs to.
     */
    private PickerView pickerView;

    /**
     * Thread ids passed to presenter calls and read back through getThreadId in onSuccess, which
     * switches on them. The SELECT_ ones tag picker data instead. These must stay compile-time
     * constants for the switch cases.
     */
    private final String DRIVING_LICENSE_FRONT = "DRIVING_LICENSE_FRONT";
    private final String DRIVING_LICENSE_SIDE = "DRIVING_LICENSE_SIDE";
    private final String ROAD_TRANSPORT_CERTIFICATE = "ROAD_TRANSPORT_CERTIFICATE";
    private final String GROUP_PHOTO = "GROUP_PHOTO";
    private final String GET_VEHICLE_TYPE = "GET_VEHICLE_TYPE";
    private final String ADD_VEHICLE = "ADD_VEHICLE";
    private final String SELECT_VEHICLE_TYPE = "SELECT_VEHICLE_TYPE";
    private final String SELECT_VEHICLE_LENGTH = "SELECT_VEHICLE_LENGTH";
    private final String SELECT_ENERGY_TYPE = "SELECT_ENERGY_TYPE";
    private final String SELECT_LICENSE_PLATE_COLOR = "SELECT_LICENSE_PLATE_COLOR";

    /**
     * Picture-selection request codes. onActivityResult maps each one to its OCR or upload call
     * and tag.
     */
    private final int REQUEST_DRIVING_LICENSE_FRONT = 1;
    private final int REQUEST_DRIVING_LICENSE_SIDE = 2;
    private final int REQUEST_ROAD_TRANSPORT_CERTIFICATE = 3;
    private final int REQUEST_GROUP_PHOTO = 4;

    /**
     * Set by onClick when the list is still empty. onSuccess clears it and opens the picker once
     * data arrives.
     */
    private boolean isHaveVehicleType;//车辆类型数据加载后是否弹出选择框
    private boolean isHaveVehicleLength; //车长数据加载后是否弹出选择框

    /**
     * Read in initData from stored user info and sent as the analytics event value on commit.
     */
    private String phone;//用户手机号码

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_info;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_vehicle_info);

        tv_tips = findViewById(R.id.tv_tips);
        scrollView = findViewById(R.id.scrollView);
        iv_driving_license_front = findViewById(R.id.iv_driving_license_front);
        iv_driving_license_front_clear = findViewById(R.id.iv_driving_license_front_clear);
        tv_driving_license_front = findViewById(R.id.tv_driving_license_front);
        iv_driving_license_side = findViewById(R.id.iv_driving_license_side);
        iv_driving_license_side_clear = findViewById(R.id.iv_driving_license_side_clear);
        tv_driving_license_side = findViewById(R.id.tv_driving_license_side);
        tv_plate_number = findViewById(R.id.tv_plate_number);
        tv_vehicle_type = findViewById(R.id.tv_vehicle_type);
        et_vin = findViewById(R.id.et_vin);
        tv_vehicle_length = findViewById(R.id.tv_vehicle_length);
        et_total_mass = findViewById(R.id.et_total_mass);
        et_curb_weight = findViewById(R.id.et_curb_weight);
        et_approved_load_capacity = findViewById(R.id.et_approved_load_capacity);
        tv_energy_type = findViewById(R.id.tv_energy_type);
        tv_license_plate_color = findViewById(R.id.tv_license_plate_color);
        et_use_nature = findViewById(R.id.et_use_nature);
        et_issuing_authority = findViewById(R.id.et_issuing_authority);
        tv_registration_date = findViewById(R.id.tv_registration_date);
        tv_issue_date = findViewById(R.id.tv_issue_date);
        tv_expiration_date = findViewById(R.id.tv_expiration_date);
        et_owner = findViewById(R.id.et_owner);
        iv_rtc = findViewById(R.id.iv_rtc);
        iv_rtc_clear = findViewById(R.id.iv_rtc_clear);
        tv_rtc = findViewById(R.id.tv_rtc);
        et_rtc_number = findViewById(R.id.et_rtc_number);
        et_rtbl_number = findViewById(R.id.et_rtbl_number);
        iv_group_photo = findViewById(R.id.iv_group_photo);
        iv_group_photo_clear = findViewById(R.id.iv_group_photo_clear);
        tv_group_photo = findViewById(R.id.tv_group_photo);
        btn_commit = findViewById(R.id.btn_commit);

        // Every tappable view routes to onClick except the commit button, which has its own
        // listener.
        iv_driving_license_front.setOnClickListener(this);
        iv_driving_license_front_clear.setOnClickListener(this);
        tv_driving_license_front.setOnClickListener(this);
        iv_driving_license_side.setOnClickListener(this);
        iv_driving_license_side_clear.setOnClickListener(this);
        tv_driving_license_side.setOnClickListener(this);
        tv_vehicle_type.setOnClickListener(this);
        tv_registration_date.setOnClickListener(this);
        tv_issue_date.setOnClickListener(this);
        tv_expiration_date.setOnClickListener(this);
        tv_vehicle_length.setOnClickListener(this);
        tv_energy_type.setOnClickListener(this);
        tv_license_plate_color.setOnClickListener(this);
        iv_rtc.setOnClickListener(this);
        iv_rtc_clear.setOnClickListener(this);
        tv_rtc.setOnClickListener(this);
        iv_group_photo.setOnClickListener(this);
        iv_group_photo_clear.setOnClickListener(this);
        tv_group_photo.setOnClickListener(this);
        btn_commit.setOnClickListener(onMultiClickListener);

        // Keeps focus off the EditTexts while scrolling; see requestFocus.
        requestFocus();
    }

    @Override
    protected void initData() {
        // Order matters here. Resources, pickers, options, lists, energyTypeMap and mPresenter all
        // exist before setData runs, and setData reads options, licensePlateColorList and
        // energyTypeMap.
        mRes = getResources();

        arr_auth_tips = mRes.getString(R.string.label_auth_tips);

        initPickerView();

        // Must run before the null check below, because this is what sets vehicleInfo.
        ARouter.getInstance().inject(this);

        options = new RequestOptions()
                .optionalTransform(new GlideRoundedCorners(6, GlideRoundedCorners.CornerType.ALL));

        dialog = new EnlargePictureDialog(mContext);

        vehicleTypeList = new ArrayList<>();
        vehicleLengthList = new ArrayList<>();

        // A position in this list is the carNumberType code stored in vehicleInfo.
        licensePlateColorList = Arrays.asList(mRes.getStringArray(R.array.licensePlateColors));

        List<String> energyTypeIds = Arrays.asList(mRes.getStringArray(R.array.energyTypeIds));
        energyTypeList = Arrays.asList(mRes.getStringArray(R.array.energyTypes));

        // Pairs names with ids by index. energyTypeIds needs at least as many entries as
        // energyTypes, or get(i) throws.
        energyTypeMap = new HashMap<>(energyTypeList.size());
        for (int i = 0; i < energyTypeList.size(); i++) {
            energyTypeMap.put(energyTypeList.get(i), energyTypeIds.get(i));
        }

        mPresenter = new VehicleInfoPresenterImpl<>(this);

        // When no vehicleInfo was passed, the form keeps its layout defaults.
        if (vehicleInfo != null) {
            tv_plate_number.setText(vehicleInfo.getCarNumber());

            setData();
        }

        // Fetched on every open, so the pickers are usually filled before the first tap. Both show
        // flags are still false here, so this response opens no picker.
        mPresenter.getVehicleType(GET_VEHICLE_TYPE);

        phone = CommonHelper.getSPManager(mContext).getUserInfo().getUserInfo().getPhone();
    }

    private void initPickerView() {
        // The registration and issue pickers enable the first three fields of the type array, and
        // the due-date picker only the first two. The due-date picker matches the year-month form
        // that setData shows for the validity date. The issue date is capped at the moment the
        // picker is built.
        registrationDatePickerView = new TimePickerBuilder(this, onRegistrationDateSelectListener)
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();

        issueDatePickerView = new TimePickerBuilder(this, onIssueDateSelectListener)
                .setEndDate(Calendar.getInstance())
                .setType(new boolean[]{true, true, true, false, false, false})
                .build();

        dueDatePickerView = new TimePickerBuilder(this, onDueDateSelectListener)
                .setType(new boolean[]{true, true, false, false, false, false})
                .build();

        pickerView = new PickerView(mContext, onSelectListener);
    }

    @Override
    public void onSuccess(BaseBean t) {
        // ADD_VEHICLE closes the screen with RESULT_OK for the caller. GET_VEHICLE_TYPE refreshes
        // the dictionaries. Any other id is treated as an OCR or upload result.
        if (ADD_VEHICLE.equals(t.getThreadId())) {
            ToastUtils.show(mContext, "提交成功！");
            setResult(RESULT_OK);
            finish();
        } else if (GET_VEHICLE_TYPE.equals(t.getThreadId())) {
            // The cast depends on the presenter returning this DTO for the GET_VEHICLE_TYPE tag.
            VehicleTypeAndLengthResponseDto vehicleTypeAndLengthResponseDto = (VehicleTypeAndLengthResponseDto) t.getData();
            if (vehicleTypeAndLengthResponseDto != null) {
                VehicleTypeAndLengthResponseDto.ResponseBodyDto list = vehicleTypeAndLengthResponseDto.getList();
                if (list != null) {
                    vehicleTypes = list.getVehicleType();
                    vehicleLengths = list.getVehicleLength();
                    vehicleTypeList.clear();
                    vehicleLengthList.clear();
                    if (vehicleTypes != null && !vehicleTypes.isEmpty()) {
                        // The display lists are rebuilt on each GET_VEHICLE_TYPE response, so they
                        // stay in step by index with vehicleTypes and vehicleLengths.
                        for (DictDetail dictDetail : vehicleTypes) {
                            vehicleTypeList.add(dictDetail.getDictDetailName());
                        }
                    }
                    if (vehicleLengths != null && !vehicleLengths.isEmpty()) {
                        for (DictDetail dictDetail : vehicleLengths) {
                            vehicleLengthList.add(dictDetail.getDictDetailName());
                        }
                    }

                    // Each flag is cleared before showing, so a later fetch does not reopen the
                    // picker.
                    if (isHaveVehicleType) {
                        isHaveVehicleType = false;
                        pickerView.setData(vehicleTypeList, SELECT_VEHICLE_TYPE);
                        pickerView.show();
                    }

                    if (isHaveVehicleLength) {
                        isHaveVehicleLength = false;
                        pickerView.setData(vehicleLengthList, SELECT_VEHICLE_LENGTH);
                        pickerView.show();
                    }
                }
            }
        } else {
            // Every remaining tag expects an OcrResponseDto, including the plain uploads for the
            // transport certificate and group photo. For those two, only body's id and url are
            // used.
            OcrResponseDto ocrResponseDto = (OcrResponseDto) t.getData();
            OcrResponseDto.ResponseBodyDto body = ocrResponseDto.getData();

            switch (t.getThreadId()) {
                case DRIVING_LICENSE_FRONT:
                    if (body != null) {
                        // The front page is rejected unless its recognized plate exactly equals
                        // the plate already on vehicleInfo. On a mismatch nothing is shown or
                        // stored.
                        if (!vehicleInfo.getCarNumber().equals(body.getPlateNumber())) {
                            ToastUtils.show(mContext, "车牌号不一致，请重新上传");
                            return;
                        }

                        Glide.with(mContext).load(body.getUrl()).apply(options).into(iv_driving_license_front);
                        iv_driving_license_front_clear.setVisibility(View.VISIBLE);
                        tv_driving_license_front.setVisibility(View.VISIBLE);

                        // The URL is what onClick and checkRequiredData test for presence. The id
                        // is kept alongside it for submission.
                        vehicleInfo.setHeadDrivingLicenseFirstPic(body.getId());
                        vehicleInfo.setHeadDrivingLicenseFirstPicUrl(body.getUrl());
                        vehicleInfo.setEngineNo(body.getEngineNumber());
                        vehicleInfo.setAddress(body.getAddress());
                        vehicleInfo.setBrandType(body.getBrandModels());

                        et_vin.setText(body.getVin());
                        et_use_nature.setText(body.getUsingNature());

                        // Picks the first dictionary name contained in the OCR text, so the order
                        // of vehicleTypes decides ties. For example, with "厢式货车" read, the first
                        // entry whose name is inside that text wins. The match is skipped until
                        // vehicleTypes has loaded.
                        if (!TextUtils.isEmpty(body.getVehicleType()) && vehicleTypes != null) {
                            for (DictDetail dictDetail : vehicleTypes) {
                                if (body.getVehicleType().contains(dictDetail.getDictDetailName())) {
                                    tv_vehicle_type.setText(dictDetail.getDictDetailName());
                                    vehicleInfo.setCarContainerId(dictDetail.getDictDetailId());
                                    vehicleInfo.setCarContainerName(dictDetail.getDictDetailName());
                                    break;
                                }
                            }
                        }

                        // A date counts only when it is exactly eight characters, read as YYYYMMDD
                        // and shown as YYYY-MM-DD. Any other length leaves the field as it was.
                        if (!TextUtils.isEmpty(body.getRegDate()) && body.getRegDate().length() == 8) {
                            String regDate = body.getRegDate().substring(0, 4) + "-" + body.getRegDate().substring(4, 6) +
                                    "-" + body.getRegDate().substring(6);
                            tv_registration_date.setText(regDate);
                            vehicleInfo.setCarRegistrationDate(regDate);
                        }

                        if (!TextUtils.isEmpty(body.getIssueDate()) && body.getIssueDate().length() == 8) {
                            String issueDate = body.getIssueDate().substring(0, 4) + "-" + body.getIssueDate().substring(4, 6) +
                                    "-" + body.getIssueDate().substring(6);
                            tv_issue_date.setText(issueDate);
                            vehicleInfo.setIssueDate(issueDate);
                        }

                        et_owner.setText(body.getOwner());
                    }
                    break;
                case DRIVING_LICENSE_SIDE:
                    if (body != null) {
                        // The back page needs no plate check; it fills the mass, energy-type and
                        // due-date fields.
                        Glide.with(mContext).load(body.getUrl()).apply(options).into(iv_driving_license_side);
                        iv_driving_license_side_clear.setVisibility(View.VISIBLE);
                        tv_driving_license_side.setVisibility(View.VISIBLE);

                        vehicleInfo.setHeadDrivingLicenseSecondPic(body.getId());
                        vehicleInfo.setHeadDrivingLicenseSecondPicUrl(body.getUrl());
                        vehicleInfo.setApprovedCapacity(body.getApprovedPassengersCapacity());
                        vehicleInfo.setOverallDimension(body.getGabarite());

                        // "kg" is stripped from each mass, so "2000kg" becomes "2000". The load
                        // capacity falls back to the traction mass when no ratified load is read.
                        String totalMass = "";
                        String curbWeight = "";
                        String approvedLoadCapacity = "";
                        if (!TextUtils.isEmpty(body.getTotalMass())) {
                            totalMass = body.getTotalMass().replace("kg", "");
                        }
                        if (!TextUtils.isEmpty(body.getCurbWeight())) {
                            curbWeight = body.getCurbWeight().replace("kg", "");
                        }
                        if (!TextUtils.isEmpty(body.getRatifiedLoadCapacity())) {
                            approvedLoadCapacity = body.getRatifiedLoadCapacity().replace("kg", "");
                        } else if (!TextUtils.isEmpty(body.getTractionMass())) {
                            approvedLoadCapacity = body.getTractionMass().replace("kg", "");
                        }
                        // When no total mass is read, it is derived as curb weight plus load. For
                        // example, 2000 and 2495 give 4495, and nothing read gives "0".
                        // If either value is not a whole number, total mass is left blank.
                        if (!TextUtils.isEmpty(totalMass)) {
                            et_total_mass.setText(totalMass);
                        } else {
                            int totalMassValue = 0;
                            try {
                                if (!TextUtils.isEmpty(curbWeight)) {
                                    totalMassValue += Integer.valueOf(curbWeight);
                                }
                                if (!TextUtils.isEmpty(approvedLoadCapacity)) {
                                    totalMassValue += Integer.valueOf(approvedLoadCapacity);
                                }
                                et_total_mass.setText("" + totalMassValue);
                            } catch (NumberFormatException e) {
                                et_total_mass.setText("");
                            }
                        }
                        et_curb_weight.setText(curbWeight);
                        et_approved_load_capacity.setText(approvedLoadCapacity);

                        // The recognized fuel type counts only if it is exactly one of the
                        // configured display names. Otherwise only the label is blanked.
                        String fuelType = body.getFuelType();
                        String ftCode = energyTypeMap.get(fuelType);
                        if (!TextUtils.isEmpty(ftCode)) {
                            tv_energy_type.setText(fuelType);
                            vehicleInfo.setEnergyTypes(ftCode);
                        } else {
                            tv_energy_type.setText("");
                        }

                        // Takes characters 0-3 as the year and 5-6 as the month, so text shaped
                        // YYYY-MM-DD... gives YYYY-MM. It is kept only when Utils.isDateOneBigger
                        // accepts it against the current date in yyyy-MM form. Texts of 10
                        // characters or fewer are ignored.
                        if (!TextUtils.isEmpty(body.getInspectionRecords()) &&
                                body.getInspectionRecords().length() > 10) {
                            String dueDate = body.getInspectionRecords().substring(0, 4) + "-" +
                                    body.getInspectionRecords().substring(5, 7);
                            if (Utils.isDateOneBigger(dueDate, Utils.getCurrentDate(), "yyyy-MM")) {
                                tv_expiration_date.setText(dueDate);
                                vehicleInfo.setValidityDate(dueDate);
                            }
                        }
                    }
                    break;
                case ROAD_TRANSPORT_CERTIFICATE:
                    if (body != null) {
                        // The transport certificate is uploaded without recognition, so only the
                        // picture id and URL change.
                        Glide.with(mContext).load(body.getUrl()).apply(options).into(iv_rtc);
                        iv_rtc_clear.setVisibility(View.VISIBLE);
                        tv_rtc.setVisibility(View.VISIBLE);

                        vehicleInfo.setTransportLicensePic(body.getId());
                        vehicleInfo.setTransportLicensePicUrl(body.getUrl());
                    }
                    break;
                case GROUP_PHOTO:
                    if (body != null) {
                        Glide.with(mContext).load(body.getUrl()).apply(options).into(iv_group_photo);
                        iv_group_photo_clear.setVisibility(View.VISIBLE);
                        tv_group_photo.setVisibility(View.VISIBLE);

                        vehicleInfo.setPeopleAndCarPhoto(body.getId());
                        vehicleInfo.setPeopleAndCarPhotoUrl(body.getUrl());
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Tapping a preview starts selection when its slot has no URL yet. Otherwise it enlarges
        // the stored picture.
        if (view.getId() == R.id.iv_driving_license_front) {
            if (TextUtils.isEmpty(vehicleInfo.getHeadDrivingLicenseFirstPicUrl())) {
                PictureManagerUtils.newInstance().selectPicture(mContext, REQUEST_DRIVING_LICENSE_FRONT,
                        true, R.drawable.driver_license_front);
            } else {
                dialog.show();
                dialog.setData(vehicleInfo.getHeadDrivingLicenseFirstPicUrl());
            }
        } else if (view.getId() == R.id.tv_driving_license_front) {
            PictureManagerUtils.newInstance().selectPicture(mContext, REQUEST_DRIVING_LICENSE_FRONT,
                    true, R.drawable.driver_license_front);
        } else if (view.getId() == R.id.iv_driving_license_front_clear) {
            // Clearing a slot restores its placeholder and empties the id and URL. The next tap
            // then selects again, and checkRequiredData fails until a new upload. The front page
            // also blanks the vehicle type, because OCR of that page fills it.
            iv_driving_license_front.setImageResource(R.drawable.driver_license_front);
            iv_driving_license_front_clear.setVisibility(View.INVISIBLE);
            tv_driving_license_front.setVisibility(View.INVISIBLE);

            vehicleInfo.setHeadDrivingLicenseFirstPic("");
            vehicleInfo.setHeadDrivingLicenseFirstPicUrl("");
            vehicleInfo.setCarContainerName("");//联动清空车辆类型
            tv_vehicle_type.setText("");
        } else if (view.getId() == R.id.iv_driving_license_side) {
            if (TextUtils.isEmpty(vehicleInfo.getHeadDrivingLicenseSecondPicUrl())) {
                PictureManagerUtils.newInstance().selectPicture(mContext, REQUEST_DRIVING_LICENSE_SIDE,
                        true, R.drawable.driver_license_side);
            } else {
                dialog.show();
                dialog.setData(vehicleInfo.getHeadDrivingLicenseSecondPicUrl());
            }
        } else if (view.getId() == R.id.tv_driving_license_side) {
            PictureManagerUtils.newInstance().selectPicture(mContext, REQUEST_DRIVING_LICENSE_SIDE,
                    true, R.drawable.driver_license_side);
        } else if (view.getId() == R.id.iv_driving_license_side_clear) {
            // Clearing the back page resets every field its OCR fills: the three masses in both
            // vehicleInfo and the form, plus the energy-type label.
            iv_driving_license_side.setImageResource(R.drawable.qualification_certificate);
            iv_driving_license_side_clear.setVisibility(View.INVISIBLE);
            tv_driving_license_side.setVisibility(View.INVISIBLE);

            vehicleInfo.setHeadDrivingLicenseSecondPic("");
            vehicleInfo.setHeadDrivingLicenseSecondPicUrl("");
            vehicleInfo.setApprovedCapacity("");
            vehicleInfo.setOverallDimension("");
            vehicleInfo.setCarQualityFullLoad("");//联动清空总质量
            vehicleInfo.setCarQualityCurbWeight("");//联动清空整备质量
            vehicleInfo.setCarQualityLoadMax("");//联动清空核定载重
            et_total_mass.setText("");
            et_curb_weight.setText("");
            et_approved_load_capacity.setText("");

            tv_energy_type.setText("");
        } else if (view.getId() == R.id.tv_vehicle_type) {
            // With no names loaded yet, the tap sets the flag and refetches. onSuccess then opens
            // the picker when the data arrives.
            if (!vehicleTypeList.isEmpty()) {
                pickerView.setData(vehicleTypeList, SELECT_VEHICLE_TYPE);
                pickerView.show();
            } else {
                isHaveVehicleType = true;
                mPresenter.getVehicleType(GET_VEHICLE_TYPE);
            }
        } else if (view.getId() == R.id.tv_vehicle_length) {
            if (!vehicleLengthList.isEmpty()) {
                pickerView.setData(vehicleLengthList, SELECT_VEHICLE_LENGTH);
                pickerView.show();
            } else {
                isHaveVehicleLength = true;
                mPresenter.getVehicleType(GET_VEHICLE_TYPE);
            }
        } else if (view.getId() == R.id.tv_energy_type) {
            // The energy-type and plate-color lists come from resources in initData, so they need
            // no fetch.
            pickerView.setData(energyTypeList, SELECT_ENERGY_TYPE);
            pickerView.show();
        } else if (view.getId() == R.id.tv_license_plate_color) {
            pickerView.setData(licensePlateColorList, SELECT_LICENSE_PLATE_COLOR);
            pickerView.show();
        } else if (view.getId() == R.id.tv_registration_date) {
            registrationDatePickerView.show();
        } else if (view.getId() == R.id.tv_issue_date) {
            issueDatePickerView.show();
        } else if (view.getId() == R.id.tv_expiration_date) {
            dueDatePickerView.show();
        } else if (view.getId() == R.id.iv_rtc) {
            // The transport certificate and group photo use the shorter selectPicture call, unlike
            // the two licence pages.
            if (TextUtils.isEmpty(vehicleInfo.getTransportLicensePicUrl())) {
                PictureManagerUtils.newInstance().selectPicture(mContext, REQUEST_ROAD_TRANSPORT_CERTIFICATE);
            } else {
                dialog.show();
                dialog.setData(vehicleInfo.getTransportLicensePicUrl());
            }
        } else if (view.getId() == R.id.tv_rtc) {
            PictureManagerUtils.newInstance().selectPicture(mContext, REQUEST_ROAD_TRANSPORT_CERTIFICATE);
        } else if (view.getId() == R.id.iv_rtc_clear) {
            iv_rtc.setImageResource(R.drawable.qualification_certificate);
            iv_rtc_clear.setVisibility(View.INVISIBLE);
            tv_rtc.setVisibility(View.INVISIBLE);

            vehicleInfo.setTransportLicensePic("");
            vehicleInfo.setTransportLicensePicUrl("");
        } else if (view.getId() == R.id.iv_group_photo) {
            if (TextUtils.isEmpty(vehicleInfo.getPeopleAndCarPhotoUrl())) {
                PictureManagerUtils.newInstance().selectPicture(mContext, REQUEST_GROUP_PHOTO);
            } else {
                dialog.show();
                dialog.setData(vehicleInfo.getPeopleAndCarPhotoUrl());
            }
        } else if (view.getId() == R.id.tv_group_photo) {
            PictureManagerUtils.newInstance().selectPicture(mContext, REQUEST_GROUP_PHOTO);
        } else if (view.getId() == R.id.iv_group_photo_clear) {
            iv_group_photo.setImageResource(R.drawable.group_photo);
            iv_group_photo_clear.setVisibility(View.INVISIBLE);
            tv_group_photo.setVisibility(View.INVISIBLE);

            vehicleInfo.setPeopleAndCarPhoto("");
            vehicleInfo.setPeopleAndCarPhotoUrl("");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results without the "image_Path" extra do nothing.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }

        String filePath = data.getStringExtra("image_Path");
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        // The loading indicator is hidden here only on a compression error. On success, the
        // presenter call started below follows the compression.
        showLoading();
        PictureManagerUtils.newInstance().compress(mContext, new File(filePath), new PictureManagerUtils.CompressResultListener() {
            @Override
            public void onSuccess(File file) {
                // Both licence pages go to OCR paths that also return recognized fields, and the
                // other two are plain uploads. Each call carries the tag onSuccess routes by. An
                // unknown request code starts nothing.
                if (requestCode == REQUEST_DRIVING_LICENSE_FRONT) {
                    mPresenter.ocrRecognition("oss-ocr/vehicleLicense-ocr", file, "", DRIVING_LICENSE_FRONT);//压缩完成之后，上传图片并识别
                } else if (requestCode == REQUEST_DRIVING_LICENSE_SIDE) {
                    mPresenter.ocrRecognition("oss-ocr/vehicleLicense-back-ocr", file, "", DRIVING_LICENSE_SIDE);//压缩完成之后，上传图片并识别
                } else if (requestCode == REQUEST_ROAD_TRANSPORT_CERTIFICATE) {
                    mPresenter.uploadFile(file, ROAD_TRANSPORT_CERTIFICATE);//压缩完成之后，上传图片
                } else if (requestCode == REQUEST_GROUP_PHOTO) {
                    mPresenter.uploadFile(file, GROUP_PHOTO);//压缩完成之后，上传图片
                }
            }

            @Override
            public void onError() {
                hideLoading();
            }
        });
    }

    /**
     * Copies an existing VehicleInfo into the form and builds the tips text.
     */
    private void setData() {
        String tipsText = arr_auth_tips;

        // Audit status 1 appends the audit suggestion and each non-empty check-content note, each
        // on its own line after the base tips. Any other status, or none, shows the base tips
        // alone.
        if (vehicleInfo.getAuditStatus() != null && vehicleInfo.getAuditStatus() == 1) {
            if (!TextUtils.isEmpty(vehicleInfo.getAuditSuggest())) {
                tipsText += ("\n" + vehicleInfo.getAuditSuggest());
            }

            VehicleInfo.Content checkContent = vehicleInfo.getCheckContent();
            if (checkContent != null) {
                if (!TextUtils.isEmpty(checkContent.getHeadDrivingLicenseFirstPicUrl())) {
                    tipsText += ("\n" + checkContent.getHeadDrivingLicenseFirstPicUrl());
                }
                if (!TextUtils.isEmpty(checkContent.getHeadDrivingLicenseSecondPicUrl())) {
                    tipsText += ("\n" + checkContent.getHeadDrivingLicenseSecondPicUrl());
                }
                if (!TextUtils.isEmpty(checkContent.getCarContainerName())) {
                    tipsText += ("\n" + checkContent.getCarContainerName());
                }
                if (!TextUtils.isEmpty(checkContent.getVin()))
                    tipsText += ("\n" + checkContent.getVin());
                if (!TextUtils.isEmpty(checkContent.getCarLengthName()))
                    tipsText += ("\n" + checkContent.getCarLengthName());
                if (!TextUtils.isEmpty(checkContent.getCarQualityFullLoad()))
                    tipsText += ("\n" + checkContent.getCarQualityFullLoad());
                if (!TextUtils.isEmpty(checkContent.getCarQualityCurbWeight()))
                    tipsText += ("\n" + checkContent.getCarQualityCurbWeight());
                if (!TextUtils.isEmpty(checkContent.getCarQualityLoadMax()))
                    tipsText += ("\n" + checkContent.getCarQualityLoadMax());
                if (!TextUtils.isEmpty(checkContent.getActualContractor()))
                    tipsText += ("\n" + checkContent.getActualContractor());
                if (!TextUtils.isEmpty(checkContent.getTransportLicensePicUrl()))
                    tipsText += ("\n" + checkContent.getTransportLicensePicUrl());
                if (!TextUtils.isEmpty(checkContent.getTransportLicenseNumber()))
                    tipsText += ("\n" + checkContent.getTransportLicenseNumber());
                if (!TextUtils.isEmpty(checkContent.getHeadOperatingLicenseNumber()))
                    tipsText += ("\n" + checkContent.getHeadOperatingLicenseNumber());
                if (!TextUtils.isEmpty(checkContent.getPeopleAndCarPhotoUrl()))
                    tipsText += ("\n" + checkContent.getPeopleAndCarPhotoUrl());
            }
        }
        tv_tips.setText(tipsText);

        // A picture is shown, and its clear icon and text revealed, only when its URL is
        // non-empty.
        if (!TextUtils.isEmpty(vehicleInfo.getHeadDrivingLicenseFirstPicUrl())) {
            Glide.with(mContext).load(vehicleInfo.getHeadDrivingLicenseFirstPicUrl()).apply(options).into(iv_driving_license_front);
            iv_driving_license_front_clear.setVisibility(View.VISIBLE);
            tv_driving_license_front.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(vehicleInfo.getHeadDrivingLicenseSecondPicUrl())) {
            Glide.with(mContext).load(vehicleInfo.getHeadDrivingLicenseSecondPicUrl()).apply(options).into(iv_driving_license_side);
            iv_driving_license_side_clear.setVisibility(View.VISIBLE);
            tv_driving_license_side.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(vehicleInfo.getTransportLicensePicUrl())) {
            Glide.with(mContext).load(vehicleInfo.getTransportLicensePicUrl()).apply(options).into(iv_rtc);
            iv_rtc_clear.setVisibility(View.VISIBLE);
            tv_rtc.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(vehicleInfo.getPeopleAndCarPhotoUrl())) {
            Glide.with(mContext).load(vehicleInfo.getPeopleAndCarPhotoUrl()).apply(options).into(iv_group_photo);
            iv_group_photo_clear.setVisibility(View.VISIBLE);
            tv_group_photo.setVisibility(View.VISIBLE);
        }

        tv_vehicle_type.setText(vehicleInfo.getCarContainerName());
        et_vin.setText(vehicleInfo.getVin());
        tv_vehicle_length.setText(vehicleInfo.getCarLengthName());

        // carNumberType is used as an index into licensePlateColorList. When it is absent, index 1
        // is shown and also written back into vehicleInfo, so a submission always carries a value.
        if (vehicleInfo.getCarNumberType() != null) {
            tv_license_plate_color.setText(licensePlateColorList.get((int) vehicleInfo.getCarNumberType()));
        } else {
            tv_license_plate_color.setText(licensePlateColorList.get(1));
            vehicleInfo.setCarNumberType(1);
        }
        et_total_mass.setText(vehicleInfo.getCarQualityFullLoad());
        et_curb_weight.setText(vehicleInfo.getCarQualityCurbWeight());
        et_approved_load_capacity.setText(vehicleInfo.getCarQualityLoadMax());

        // Reverse lookup: scans for the entry whose id equals the saved energy type and shows its
        // name. With no match, the label is left unchanged.
        if (!TextUtils.isEmpty(vehicleInfo.getEnergyTypes())) {
            Iterator<Map.Entry<String, String>> entries = energyTypeMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<String, String> entry = entries.next();
                if (vehicleInfo.getEnergyTypes().equals(entry.getValue())) {
                    tv_energy_type.setText(entry.getKey());
                    break;
                }
            }
        }
        et_use_nature.setText(vehicleInfo.getUserCharacter());
        et_issuing_authority.setText(vehicleInfo.getIssuingOrganizations());
        // substring(0, 10) and substring(0, 7) throw if the stored dates are shorter than that.
        if (!TextUtils.isEmpty(vehicleInfo.getCarRegistrationDate())) {
            tv_registration_date.setText(vehicleInfo.getCarRegistrationDate().substring(0, 10));
        }
        if (!TextUtils.isEmpty(vehicleInfo.getIssueDate())) {
            tv_issue_date.setText(vehicleInfo.getIssueDate().substring(0, 10));
        }
        if (!TextUtils.isEmpty(vehicleInfo.getValidityDate())) {
            tv_expiration_date.setText(vehicleInfo.getValidityDate().substring(0, 7));
        }
        et_owner.setText(vehicleInfo.getActualContractor());
        et_rtc_number.setText(vehicleInfo.getTransportLicenseNumber());
        et_rtbl_number.setText(vehicleInfo.getHeadOperatingLicenseNumber());
    }

    /**
     * Writes the same formatted text to vehicleInfo and to the label, so checkRequiredData sees
     * the chosen date.
     */
    private OnTimeSelectListener onRegistrationDateSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String time = Utils.getFormatDate(date);
            vehicleInfo.setCarRegistrationDate(time);

            tv_registration_date.setText(time);
        }
    };

    private OnTimeSelectListener onIssueDateSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            String time = Utils.getFormatDate(date);
            vehicleInfo.setIssueDate(time);

            tv_issue_date.setText(time);
        }
    };

    private OnTimeSelectListener onDueDateSelectListener = new OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            // Uses Utils.getFormateDate, a different helper from the two day-level pickers,
            // matching the year-month validity date.
            String time = Utils.getFormateDate(date);
            vehicleInfo.setValidityDate(time);

            tv_expiration_date.setText(time);
        }
    };

    private PickerView.OnSelectListener onSelectListener = new PickerView.OnSelectListener() {
        @Override
        public void onSelect(int position, String tag) {
            // The position indexes the list last passed with this tag. Vehicle type and length
            // also index the DictDetail lists for the id; these line up because onSuccess builds
            // the names from them in order. The plate color stores the position itself as
            // carNumberType.
            switch (tag) {
                case SELECT_VEHICLE_TYPE:
                    tv_vehicle_type.setText(vehicleTypeList.get(position));
                    vehicleInfo.setCarContainerId(vehicleTypes.get(position).getDictDetailId());
                    vehicleInfo.setCarContainerName(vehicleTypeList.get(position));
                    break;
                case SELECT_VEHICLE_LENGTH:
                    tv_vehicle_length.setText(vehicleLengthList.get(position));
                    vehicleInfo.setCarLengthId(vehicleLengths.get(position).getDictDetailId());
                    vehicleInfo.setCarLengthName(vehicleLengthList.get(position));
                    break;
                case SELECT_ENERGY_TYPE:
                    tv_energy_type.setText(energyTypeList.get(position));
                    vehicleInfo.setEnergyTypes(energyTypeMap.get(energyTypeList.get(position)));
                    break;
                case SELECT_LICENSE_PLATE_COLOR:
                    tv_license_plate_color.setText(licensePlateColorList.get(position));
                    vehicleInfo.setCarNumberType(position);
                    break;
            }
        }
    };

    private void requestFocus() {
        // FOCUS_BEFORE_DESCENDANTS lets the ScrollView take focus ahead of its children. Each
        // touch then moves focus to it, drawing focus away from an EditText. Returning false
        // leaves the touch to normal scrolling.
        scrollView.setDescendantFocusability(ScrollView.FOCUS_BEFORE_DESCENDANTS);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                view.requestFocus();
                return false;
            }
        });
    }

    /**
     * 校验必要数据
     *
     * @return
     */
    private boolean checkRequiredData() {
        // Checks run in this order and stop at the first failure with a toast. The licence pages
        // are checked by URL, and the other fields by the text on screen.
        if (TextUtils.isEmpty(vehicleInfo.getHeadDrivingLicenseFirstPicUrl())) {
            ToastUtils.show(mContext, "请上传行驶证正页图片");
            return false;
        }
        if (TextUtils.isEmpty(vehicleInfo.getHeadDrivingLicenseSecondPicUrl())) {
            ToastUtils.show(mContext, "请上传行驶证副页图片");
            return false;
        }
        if (TextUtils.isEmpty(tv_vehicle_type.getText())) {
            ToastUtils.show(mContext, "请选择车辆类型");
            return false;
        }
        if (TextUtils.isEmpty(et_vin.getText())) {
            ToastUtils.show(mContext, "请输入车辆识别代码");
            return false;
        }
        if (TextUtils.isEmpty(tv_vehicle_length.getText())) {
            ToastUtils.show(mContext, "请选择车长");
            return false;
        }
        if (TextUtils.isEmpty(et_total_mass.getText())) {
            ToastUtils.show(mContext, "请输入总质量");
            return false;
        }
        // Total mass must be above 500 and at most 50000: 500 fails, 501 and 50000 pass.
        if (Integer.valueOf(et_total_mass.getText().toString()) <= 500) {
            ToastUtils.show(mContext, "总质量不能低于500公斤");
            return false;
        }
        if (Integer.valueOf(et_total_mass.getText().toString()) > 50000) {
            ToastUtils.show(mContext, "总质量不能大于50000公斤");
            return false;
        }
        // Above 4500 with a length over 6 ("米" is dropped, so "9.6米" gives 9.6), the transport
        // picture id and number are required. Otherwise use nature, issuing authority and both
        // dates are required. For example, 4495 with 9.6 takes the second branch, and 8000 with 6
        // also does.
        if (Integer.valueOf(et_total_mass.getText().toString()) > 4500 && !(Double.valueOf(tv_vehicle_length.getText().toString().replace("米", "")) <= 6 )) {
            if (TextUtils.isEmpty(vehicleInfo.getTransportLicensePic())) {
                ToastUtils.show(mContext, "请上传道路运输证图片");
                return false;
            }
            if (TextUtils.isEmpty(et_rtc_number.getText())) {
                ToastUtils.show(mContext, "请输入道路运输证号");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(et_use_nature.getText())) {
                ToastUtils.show(mContext, "请输入车辆使用性质");
                return false;
            }
            if (TextUtils.isEmpty(et_issuing_authority.getText())) {
                ToastUtils.show(mContext, "请输入发证机关");
                return false;
            }
            if (TextUtils.isEmpty(tv_registration_date.getText())) {
                ToastUtils.show(mContext, "请输入注册日期");
                return false;
            }
            if (TextUtils.isEmpty(tv_issue_date.getText())) {
                ToastUtils.show(mContext, "请输入发证日期");
                return false;
            }
        }
        if (TextUtils.isEmpty(et_approved_load_capacity.getText())) {
            ToastUtils.show(mContext, "请输入核定载质量");
            return false;
        }
        if (TextUtils.isEmpty(tv_energy_type.getText())) {
            ToastUtils.show(mContext, "请选择能源类型");
            return false;
        }
        if (TextUtils.isEmpty(tv_expiration_date.getText())) {
            ToastUtils.show(mContext, "请选择失效日期");
            return false;
        }
        if (TextUtils.isEmpty(et_owner.getText())) {
            ToastUtils.show(mContext, "请输入所属于实际承运人");
            return false;
        }

        // The edited texts are copied into vehicleInfo only after every check passes, so a failed
        // check leaves it as it was. Picker and OCR fields were already written directly.
        vehicleInfo.setVin(et_vin.getText().toString());
        vehicleInfo.setCarQualityFullLoad(et_total_mass.getText().toString());
        vehicleInfo.setCarQualityCurbWeight(et_curb_weight.getText().toString());
        vehicleInfo.setCarQualityLoadMax(et_approved_load_capacity.getText().toString());
        vehicleInfo.setUserCharacter(et_use_nature.getText().toString());
        vehicleInfo.setIssuingOrganizations(et_issuing_authority.getText().toString());
        vehicleInfo.setActualContractor(et_owner.getText().toString());
        vehicleInfo.setTransportLicenseNumber(et_rtc_number.getText().toString());
        vehicleInfo.setHeadOperatingLicenseNumber(et_rtbl_number.getText().toString());

        return true;
    }

    private void setVisibility() {

    }

    /**
     * Handles the commit button. It validates the form, logs the analytics event with the phone as
     * value, then submits vehicleInfo tagged ADD_VEHICLE; its success in onSuccess closes the
     * screen.
     */
    private OnMultiClickListener onMultiClickListener = new OnMultiClickListener() {
        @Override
        protected void onMultiClick(View v) {
            if (v.getId() == R.id.btn_commit) {
                if (!checkRequiredData()) {
                    return;
                }

                MobclickAgent.onEvent(mContext, "vehicleCertification", phone);
                mPresenter.addVehicle(vehicleInfo, ADD_VEHICLE);
            }
        }
    };
}
