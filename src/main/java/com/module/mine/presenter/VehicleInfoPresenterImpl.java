/*
 * Looks a vehicle up by plate or by plate plus VIN, adds and deletes vehicles, and loads the
 * vehicle type and length dictionaries. Because it extends OcrPresenterImpl, it reuses that
 * class's MineModel, its OCR upload and recognition calls, and its model teardown on detach. Each
 * request passes its success bean straight to the view.
 */
package com.module.mine.presenter;

import com.module.common.bean.BaseBean;
import com.module.common.bean.DriverCertificationResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.bean.VehicleInfo;
import com.module.common.bean.VehicleInfoResponseDto;
import com.module.common.bean.VehicleTypeAndLengthResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.VehicleInfoContract;

import java.util.HashMap;
import java.util.Map;

public class VehicleInfoPresenterImpl<T extends VehicleInfoContract.IView> extends OcrPresenterImpl<T> implements VehicleInfoContract.IPresenter {

    public VehicleInfoPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void queryVehicleInfo(String plateNumber, String tag) {
        Map<String, Object> map = new HashMap<>();
        // The plate is sent under the key carNumber, the same key that getVehicleInfoByVin uses.
        map.put("carNumber", plateNumber);
        mModel.queryVehicleInfo(map, new CommonObserver<VehicleInfoResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

    @Override
    public void getVehicleInfoByVin(String plateNumber, String vin, Integer carNumberType, String tag) {
        Map<String, Object> map = new HashMap<>();
        map.put("carNumber", plateNumber);
        map.put("vin", vin);
        map.put("carNumberType", carNumberType);
        mModel.getVehicleInfoByVin(map, new CommonObserver<VehicleInfoResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            // Failures of the VIN lookup are swallowed, because the empty body skips both the view
            // and the inherited onFailure.
            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
            }
        });
    }

    @Override
    public void addVehicle(VehicleInfo vehicleInfo, String tag) {
        mModel.addVehicle(vehicleInfo, new CommonObserver<DriverCertificationResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

    @Override
    public void getVehicleType(String tag) {
        Map<String, Object> map = new HashMap<>();
        // Both dictionaries are requested at once as one comma-separated dictCodes value, with
        // vehicleLength first.
        map.put("dictCodes", "vehicleLength,vehicleType");
        // Unlike the other observers here, this one passes no third argument to CommonObserver.
        mModel.getVehicleType(map, new CommonObserver<VehicleTypeAndLengthResponseDto>(this, tag) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });

    }

    @Override
    public void deleteVehicle(String driverCarId, String tag) {
        Map<String, Object> map = new HashMap<>();
        map.put("driverCarId", driverCarId);
        // sts is sent as the fixed integer 1 alongside driverCarId.
        map.put("sts", 1);
        mModel.deleteVehicle(map, new CommonObserver<ResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

}
