/*
 * Looks up a vehicle by plate number and adds a vehicle for the driver. Each call passes a small
 * key-value map to this presenter's own OilModel and forwards the success result to
 * mUiView.onSuccess. onDettachView destroys the model and must be the last call.
 */
package com.module.oil.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ResponseDto;
import com.module.common.bean.VehicleInfoResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.oil.contract.VehicleInfoContract;
import com.module.oil.model.OilModel;

import java.util.HashMap;
import java.util.Map;

public class VehicleInfoPresenterImpl<T extends VehicleInfoContract.IView> extends AbsPresenter<T> implements VehicleInfoContract.IPresenter{
    private OilModel mModel=new OilModel();
    public VehicleInfoPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void queryVehicleinfo(String vehicleNo, String eventQueryvehicleinfo) {
        Map<String, Object> params=new HashMap<>();
        params.put("carNumber",vehicleNo);
        mModel.queryVehicleinfo(params,new CommonObserver<VehicleInfoResponseDto>(this,eventQueryvehicleinfo){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void addVehicle(String driverPhone, String vehicleNo, String eventAddvehicle) {
        Map<String, Object> params=new HashMap<>();
        // The map keys are what the model sends: driverPhone goes under carId, and vehicleNo goes
        // under carNumber, the same key the lookup uses.
        params.put("carId",driverPhone);
        params.put("carNumber",vehicleNo);
        mModel.addVehicle(params,new CommonObserver<ResponseDto>(this,eventAddvehicle){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }
    @Override
    public void onDettachView() {
        // After this, mModel is null, so no request may follow.
        super.onDettachView();
        mModel.onDestroy();
        mModel = null;
    }
}
