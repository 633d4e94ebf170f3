/*
 * Declares the MVP pair that looks up a vehicle by number and adds one for a driver phone. The
 * view has only a success callback.
 */
package com.module.oil.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface VehicleInfoContract {
    interface IView extends BaseView {

        void onSuccess(BaseBean baseBean);

    }

    interface IPresenter extends BasePresenter {
        void queryVehicleinfo(String vehicleNo, String tag);

        void addVehicle(String driverPhone, String vehicleNo, String tag);
    }
}
