package com.module.mine.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface SetDefaultVehicleContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);

    }

    /**
     * The status strings are "01" for default and "02" for non-default.
     */
    interface IPresenter extends BasePresenter {

        /**
         * 设置默认车辆
         *
         * @param token     身份令牌
         * @param vehicleId 车辆id
         * @param status    状态(01 默认，02 非默认)
         */
        void setDefaultVehicle(String token, String vehicleId, String status);
    }
}
