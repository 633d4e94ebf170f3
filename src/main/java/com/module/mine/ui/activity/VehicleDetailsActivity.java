/*
 * Shows one vehicle's details as a list of title/value rows and lets the user edit it, delete it
 * or make it the default. initView binds the views and listeners. initData fills responseBodyDto
 * through ARouter, loads the label arrays, builds the adapter and the delete dialog, creates the
 * two presenters and asks for the full vehicle record by car number. Replies come back through
 * onSuccess, keyed by the thread-id tags: a query rebuilds the rows, a delete returns RESULT_OK
 * and closes the screen, and set-default locks the switch. A successful edit triggers a fresh
 * query and sets isUpdate, so leaving the screen also reports RESULT_OK.
 */
package com.module.mine.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.kyleduo.switchbutton.SwitchButton;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.CommonBean;
import com.module.common.bean.VehicleInfo;
import com.module.common.bean.VehicleInfoResponseDto;
import com.module.common.interfaces.OnMultiClickListener;
import com.module.common.interfaces.OnOperationListener;
import com.module.common.widget.SpacesItemDecoration;
import com.module.common.widget.TitleBar;
import com.module.mine.R;
import com.module.mine.contract.SetDefaultVehicleContract;
import com.module.mine.contract.VehicleInfoContract;
import com.module.mine.presenter.SetDefaultVehiclePresenterImpl;
import com.module.mine.presenter.VehicleInfoPresenterImpl;
import com.module.mine.ui.adapter.VehicleDetailsAdapter;
import com.module.mine.widget.CommonDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆信息详情
 */
@Route(path = "/mine/VehicleDetailsActivity")
public class VehicleDetailsActivity extends AbsActivity<VehicleInfoContract.IPresenter> implements VehicleInfoContract.IView, SetDefaultVehicleContract.IView {
    /**
     * Tag passed with each request and returned by BaseBean.getThreadId(), so onSuccess can tell
     * which call finished; DELETE_VEHICLE and SET_DEFAULT_VEHICLE work the same way.
     */
    private final String QUERY_VEHICLE_INFO = "QUERY_VEHICLE_INFO";
    private final String DELETE_VEHICLE = "DELETE_VEHICLE";
    @Autowired(name = "responseBodyDto")
    VehicleInfo responseBodyDto;
    private RecyclerView recyclerView;
    private NestedScrollView nestedScrollView;
    private SwitchButton sw_set_default;
    private Button btn_update;
    private List<CommonBean> list;
    /**
     * Full record from the latest query; it is handed to the edit screen and stays null until a
     * query returns a car record.
     */
    private VehicleInfo vehicleInfo;
    private Resources mRes;
    /**
     * Row titles, read at fixed positions 0 to 8, 11 to 14 and 19 to 21; other positions are not
     * read here.
     */
    private String[] arr_vehicleDetails;
    /**
     * Indexed directly by getCarNumberType().
     */
    private String[] arr_licensePlateColors;
    /**
     * Parallel to arr_energyTypes: the same index pairs an id with its display name.
     */
    private String[] arr_energyTypeIds;
    private String[] arr_energyTypes;
    private VehicleDetailsAdapter adapter;
    private CommonDialog deleteVehicleDialog;
    /**
     * Handles only set-default; mPresenter handles the query and the delete.
     */
    private SetDefaultVehicleContract.IPresenter presenter;
    private final String SET_DEFAULT_VEHICLE = "SET_DEFAULT_VEHICLE";
    /**
     * Request code for the edit screen, checked again in onActivityResult.
     */
    private final int REQUEST_VEHICLE_INFO = 3;
    /**
     * Becomes true after an edit returns RESULT_OK; finishAct then passes RESULT_OK on to this
     * screen's caller.
     */
    private boolean isUpdate;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vehicle_details;
    }

    @Override
    protected void initView() {
        Resources res = getResources();
        String str_delete = res.getString(R.string.btn_delete);
        int color_delete = res.getColor(R.color.color_light_red);
        // 标题栏及删除事件
        setTitleBar(R.string.title_my_vehicle, new TitleBar.TextAction(str_delete, color_delete) {
            @Override
            public void performAction(View view) {
                // Only asks for confirmation; the delete request is sent from onOperationListener
                // when the right-hand button is pressed.
                deleteVehicleDialog.show();
            }
        });

        // 点击返回事件
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through finishAct so that an earlier edit is still reported to the caller.
                finishAct();
            }
        });
        nestedScrollView = findViewById(R.id.nestedScrollView);
        recyclerView = findViewById(R.id.recyclerView);
        sw_set_default = findViewById(R.id.sw_set_default);
        btn_update = findViewById(R.id.btn_update);
        // 设置为默认
        sw_set_default.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only a change to checked sends a request, and unchecking sends nothing; once the
                // vehicle is the default, the switch is disabled and cannot be unchecked.
                if (isChecked && responseBodyDto != null) {
                    presenter.setDefaultVehicle(responseBodyDto.getCarId(), responseBodyDto.getDriverId(), SET_DEFAULT_VEHICLE);
                }
            }
        });
        // 更新按钮点击事件
        btn_update.setOnClickListener(new OnMultiClickListener() {
            @Override
            protected void onMultiClick(View v) {
                // Opens the edit screen with the record from the last query, and expects a result
                // under REQUEST_VEHICLE_INFO (3).
                ARouter.getInstance().
                        build("/mine/VehicleInfoActivity").
                        withObject("vehicleInfo", vehicleInfo).
                        navigation(mContext, REQUEST_VEHICLE_INFO);
            }
        });
    }

    @Override
    protected void initData() {
        // Must run before responseBodyDto is read below, because this is the step that fills it
        // from the intent extra.
        ARouter.getInstance().inject(this);
        mRes = getResources();
        // 车辆身份项名称集合
        arr_vehicleDetails = mRes.getStringArray(R.array.vehicleDetails);
        // 车牌颜色
        arr_licensePlateColors = mRes.getStringArray(R.array.licensePlateColors);
        // 去除滑动冲突，禁止滑动
        recyclerView.setNestedScrollingEnabled(false);
        // Uses views bound in initView, so initView has to run first.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(40));
        list = new ArrayList<>();
        // 能源类型id集合
        arr_energyTypeIds = mRes.getStringArray(R.array.energyTypeIds);
        // 能源类型集合
        arr_energyTypes = mRes.getStringArray(R.array.energyTypes);
        adapter = new VehicleDetailsAdapter(mContext);
        recyclerView.setAdapter(adapter);
        deleteVehicleDialog = new CommonDialog.Builder(mContext)
                .setContentId(R.string.label_delete_vehicle_info)
                .setLeftId(R.string.btn_cancel)
                .setRightId(R.string.btn_delete)
                .setOnOperationListener(onOperationListener)
                .create();
        // Assigns the base class's mPresenter, which serves the vehicle query and the delete.
        mPresenter = new VehicleInfoPresenterImpl<>(this);
        // 设置默认车辆的presenter
        presenter = new SetDefaultVehiclePresenterImpl<>(this);
        // 进入详情界面时，重新拉取车辆的详细信息
        if (responseBodyDto != null) {
            // Loads the full record by car number; the reply arrives in onSuccess under
            // QUERY_VEHICLE_INFO.
            mPresenter.queryVehicleInfo(responseBodyDto.getCarNumber(), QUERY_VEHICLE_INFO);
            recyclerView.setAdapter(adapter);
            // "0" marks the default vehicle: its switch shows checked and locked.
            if ("0".equals(responseBodyDto.getIsDefault())) {
                sw_set_default.setChecked(true);
                sw_set_default.setEnabled(false);
            }
        }
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // Picks the branch by the tag the request was sent with; unknown tags are ignored.
        switch (baseBean.getThreadId()) {
            case QUERY_VEHICLE_INFO:
                // Expects the query reply to carry a VehicleInfoResponseDto; the car record is
                // nested inside it.
                VehicleInfoResponseDto data = (VehicleInfoResponseDto) baseBean.getData();
                if (data != null) {
                    vehicleInfo = data.getCarInfo();
                    if (vehicleInfo != null) {
                        // Cleared first, so a query run again after an edit replaces the rows
                        // instead of adding them twice.
                        list.clear();
                        nestedScrollView.setVisibility(View.VISIBLE);
                        btn_update.setEnabled(true);
                        // 车牌号
                        if (!TextUtils.isEmpty(vehicleInfo.getCarNumber())) {
                            // Each row is added only when its field is non-empty, so a row's
                            // position can shift, but its title index stays fixed for its field.
                            CommonBean carNumber = new CommonBean();
                            carNumber.setTitle(arr_vehicleDetails[0]);
                            carNumber.setContent(vehicleInfo.getCarNumber());
                            list.add(carNumber);
                        }
                        // 车辆类型
                        if (!TextUtils.isEmpty(vehicleInfo.getCarContainerName())) {
                            CommonBean carContainerName = new CommonBean();
                            carContainerName.setTitle(arr_vehicleDetails[1]);
                            carContainerName.setContent(vehicleInfo.getCarContainerName());
                            list.add(carContainerName);
                        }
                        // 车辆识别代号
                        if (!TextUtils.isEmpty(vehicleInfo.getVin())) {
                            CommonBean vin = new CommonBean();
                            vin.setTitle(arr_vehicleDetails[2]);
                            vin.setContent(vehicleInfo.getVin());
                            list.add(vin);
                        }
                        // 车辆长度
                        if (!TextUtils.isEmpty(vehicleInfo.getCarLengthName())) {
                            CommonBean carLengthCode = new CommonBean();
                            carLengthCode.setTitle(arr_vehicleDetails[3]);
                            carLengthCode.setContent(vehicleInfo.getCarLengthName());
                            list.add(carLengthCode);
                        }
                        // 核定载重量
                        if (!TextUtils.isEmpty(vehicleInfo.getCarQualityFullLoad())) {
                            CommonBean carQualityFullLoad = new CommonBean();
                            carQualityFullLoad.setTitle(arr_vehicleDetails[4]);
                            // Appends the unit to the raw value; the two weight rows below do the
                            // same.
                            carQualityFullLoad.setContent(vehicleInfo.getCarQualityFullLoad() + "kg");
                            list.add(carQualityFullLoad);
                        }
                        // 整备质量
                        if (!TextUtils.isEmpty(vehicleInfo.getCarQualityCurbWeight())) {
                            CommonBean carQualityCurbWeight = new CommonBean();
                            carQualityCurbWeight.setTitle(arr_vehicleDetails[5]);
                            carQualityCurbWeight.setContent(vehicleInfo.getCarQualityCurbWeight() + "kg");
                            list.add(carQualityCurbWeight);
                        }
                        // 允许最大总质量
                        if (!TextUtils.isEmpty(vehicleInfo.getCarQualityLoadMax())) {
                            CommonBean carQualityLoadMax = new CommonBean();
                            carQualityLoadMax.setTitle(arr_vehicleDetails[6]);
                            carQualityLoadMax.setContent(vehicleInfo.getCarQualityLoadMax() + "kg");
                            list.add(carQualityLoadMax);
                        }
                        // 能源类型id
                        if (!TextUtils.isEmpty(vehicleInfo.getEnergyTypes())) {
                            CommonBean energyTypes = new CommonBean();
                            energyTypes.setTitle(arr_vehicleDetails[7]);
                            // Linear search for the id; for example, a value equal to
                            // arr_energyTypeIds[2] shows arr_energyTypes[2]. If nothing matches,
                            // no energy row is added.
                            for (int i = 0; i < arr_energyTypeIds.length; i++) {
                                if (vehicleInfo.getEnergyTypes().equals(arr_energyTypeIds[i])) {
                                    energyTypes.setContent(arr_energyTypes[i]);
                                    list.add(energyTypes);
                                    break;
                                }
                            }
                        }
                        // 车牌颜色
                        if (vehicleInfo.getCarNumberType() != null) {
                            CommonBean carNumberType = new CommonBean();
                            carNumberType.setTitle(arr_vehicleDetails[8]);
                            // The type number is used as the array index, so type 1 shows
                            // arr_licensePlateColors[1].
                            carNumberType.setContent(arr_licensePlateColors[vehicleInfo.getCarNumberType()]);
                            list.add(carNumberType);
                        }
                        // 车牌类型不为1时显示下面的行驶证选项
                        if (vehicleInfo.getCarNumberType() == null || vehicleInfo.getCarNumberType() != 1) {
                            // 使用性质
                            if (!TextUtils.isEmpty(vehicleInfo.getUserCharacter())) {
                                CommonBean userCharacter = new CommonBean();
                                userCharacter.setTitle(arr_vehicleDetails[11]);
                                userCharacter.setContent(vehicleInfo.getUserCharacter());
                                list.add(userCharacter);
                            }
                            // 发证机关
                            if (!TextUtils.isEmpty(vehicleInfo.getIssuingOrganizations())) {
                                CommonBean issuingOrganizations = new CommonBean();
                                issuingOrganizations.setTitle(arr_vehicleDetails[12]);
                                issuingOrganizations.setContent(vehicleInfo.getIssuingOrganizations());
                                list.add(issuingOrganizations);
                            }
                            // 发证日期
                            if (!TextUtils.isEmpty(vehicleInfo.getIssueDate())) {
                                CommonBean issueDate = new CommonBean();
                                issueDate.setTitle(arr_vehicleDetails[13]);
                                // Keeps only the first ten characters of the stored string; the
                                // validity date below is cut the same way.
                                issueDate.setContent(vehicleInfo.getIssueDate().substring(0, 10));
                                list.add(issueDate);
                            }
                            // 检验有效期至
                            if (!TextUtils.isEmpty(vehicleInfo.getValidityDate())) {
                                CommonBean validityDate = new CommonBean();
                                validityDate.setTitle(arr_vehicleDetails[14]);
                                validityDate.setContent(vehicleInfo.getValidityDate().substring(0, 10));
                                list.add(validityDate);
                            }
                        }
                        // 实际承包人
                        if (!TextUtils.isEmpty(vehicleInfo.getActualContractor())) {
                            CommonBean actualContractor = new CommonBean();
                            // The title indices jump from 14 to 19 here, so the entries between
                            // them are skipped.
                            actualContractor.setTitle(arr_vehicleDetails[19]);
                            actualContractor.setContent(vehicleInfo.getActualContractor());
                            list.add(actualContractor);
                        }
                        // 道路运输证号
                        if (!TextUtils.isEmpty(vehicleInfo.getTransportLicenseNumber())) {
                            CommonBean transportLicenseNumber = new CommonBean();
                            transportLicenseNumber.setTitle(arr_vehicleDetails[20]);
                            transportLicenseNumber.setContent(vehicleInfo.getTransportLicenseNumber());
                            list.add(transportLicenseNumber);
                        }
                        // 总公司经营许可证号
                        if (!TextUtils.isEmpty(vehicleInfo.getHeadOperatingLicenseNumber())) {
                            CommonBean headOperatingLicenseNumber = new CommonBean();
                            headOperatingLicenseNumber.setTitle(arr_vehicleDetails[21]);
                            headOperatingLicenseNumber.setContent(vehicleInfo.getHeadOperatingLicenseNumber());
                            list.add(headOperatingLicenseNumber);
                        }
                        // The same list object is passed on every refresh.
                        adapter.setData(list);
                    }
                }
                break;
            case DELETE_VEHICLE:
                // Tells the caller the vehicle is gone before the screen closes.
                setResult(RESULT_OK);
                finish();
                break;
            case SET_DEFAULT_VEHICLE:
                // Runs only after the server confirms; locking the switch keeps it from being
                // toggled again.
                sw_set_default.setChecked(true);
                sw_set_default.setEnabled(false);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VEHICLE_INFO && resultCode == RESULT_OK) {
            // Makes the eventual exit report a change, then reloads so the rows show the edited
            // values.
            isUpdate = true;
            if (responseBodyDto != null) {
                mPresenter.queryVehicleInfo(responseBodyDto.getCarNumber(), QUERY_VEHICLE_INFO);
            }
        }
    }

    /**
     * Built as a field initializer, so it already exists when initData passes it to the dialog
     * builder.
     */
    private final OnOperationListener onOperationListener = new OnOperationListener() {
        @Override
        public void onOperationClick(View v) {
            int id = v.getId();
            // Only the right-hand (delete) button acts; a tap on any other button sends no
            // request.
            if (id == R.id.btn_right) {
                if (responseBodyDto != null) {
                    // Deletes by the driver-car link id rather than by carId.
                    mPresenter.deleteVehicle(responseBodyDto.getDriverCarId(), DELETE_VEHICLE);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Detaches the set-default presenter, then drops the reference so later callbacks
            // cannot reach it through this field.
            presenter.onDettachView();
        }
        presenter = null;
        super.onDestroy();
    }

    /**
     * 设置返回键
     */
    @Override
    public void onBackPressed() {
        // Sends the back key through the same exit path as the title bar, so an edit result is not
        // lost.
        finishAct();
    }

    private void finishAct() {
        // Without an edit, no result is set, and the caller gets the default result.
        if (isUpdate) {
            setResult(RESULT_OK);
        }
        finish();
    }
}
