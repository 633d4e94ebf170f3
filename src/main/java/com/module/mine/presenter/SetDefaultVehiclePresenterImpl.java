/*
 * Marks a vehicle as a driver's default by sending the car id and the driver id through MineModel.
 * It passes the result bean to the view on success and leaves failures to the inherited onFailure
 * of CommonObserver.
 */
package com.module.mine.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.SetDefaultVehicleContract;
import com.module.mine.model.MineModel;

import java.util.HashMap;
import java.util.Map;

public class SetDefaultVehiclePresenterImpl<T extends SetDefaultVehicleContract.IView> extends AbsPresenter<T>
        implements SetDefaultVehicleContract.IPresenter {

    protected MineModel mModel = new MineModel();

    public SetDefaultVehiclePresenterImpl(T view) {
        super(view);
    }

    @Override
    public void setDefaultVehicle(String carId, String driverId, final String tag) {
        // Both ids are sent as given, null included, under the keys carId and driverId.
        Map<String, Object> map=new HashMap<>();
        map.put("carId",carId);
        map.put("driverId",driverId);
        mModel.setDefaultVehicle(map, new CommonObserver<ResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        // After this the model is null, so setDefaultVehicle must not run once the view is
        // detached.
        mModel.onDestroy();
        mModel = null;
    }

}
