/*
 * A vehicle-list contract built on the default-vehicle contract. One presenter both lists the
 * user's vehicles, filtered by activation status, and sets a default vehicle. The view receives
 * both results through onSuccess, plus failures.
 */
package com.module.mine.contract;

import com.module.common.bean.BaseBean;

public interface MyVehicleContract {

    interface IView extends SetDefaultVehicleContract.IView {
        /**
         * onSuccess:成功回调
         */
        @Override
        void onSuccess(BaseBean baseBean);

        void onFailure(BaseBean baseBean);
    }

    interface IPresenter extends SetDefaultVehicleContract.IPresenter {

        /**
         * 查询我的车辆列表
         *
         * @param token       身份令牌
         * @param userId      用户id
         * @param orderStatus 待激活：0 已激活：1
         */
        void queryMyVehicleList(String token, String userId, String orderStatus);

    }
}
