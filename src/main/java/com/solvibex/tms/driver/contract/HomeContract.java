/*
 * Extends the user-info view and presenter for the driver home screen. The presenter adds
 * order-list paging, waybill status change and cancellation, and fixed-task listing and starting.
 * Each call carries a tag. The view receives outcomes as a BaseBean through onSuccess or
 * onFailure, on top of what UserInfoContract already declares.
 */
package com.solvibex.tms.driver.contract;

import com.module.common.bean.BaseBean;
import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.mine.contract.UserInfoContract;

public interface HomeContract {

    interface IView extends UserInfoContract.IView {
        /**
         * 请求成功
         *
         * @param bean
         */
        void onSuccess(BaseBean bean);

        /**
         * 请求失败
         *
         * @param bean
         */
        void onFailure(BaseBean bean);
    }

    interface IPresenter extends UserInfoContract.IPresenter {
        void queryHomeOrderList(String id, Integer page, boolean showLoading, String tag);
        void changeWaybillStatus(ChangeWaybillRequestDto dto, String tag);
        void cancelWaybill(String orderId, String driverId, String tag);
        void queryHomeFixedTaskList(String param, String tag);
        void startFixedTask(String driverIdcard, String transportLineDriverCarId, String agentCustId, String agentCustName, String carNumber, String tag);
    }

}
