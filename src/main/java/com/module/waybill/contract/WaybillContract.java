/*
 * Contract for the waybill list tabs. The presenter pages a list by status with filters, changes a
 * waybill's status, or cancels a waybill. The view gets replies through onSuccess and failures
 * through onFailure.
 */
package com.module.waybill.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ChangeWaybillRequestDto;

public interface WaybillContract {

    /**
     * The in-progress, completed and cancelled tabs. Results are told apart by getThreadId().
     */
    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);

        /**
         * onFailure:失败回调
         */
        void onFailure(BaseBean baseBean);
    }

    /**
     * The status-change and cancel calls end in a list reply, since the model chains an
     * in-progress list query onto each.
     */
    interface IPresenter extends BasePresenter {

        /**
         * 运单列表
         *
         * @param status 列表地址（进行中、已完成、已取消）
         */
        void queryWaybillList(String status, String driverId, Integer page, String createName, String oilCard,
                              String selectedTime, String deadTime, String content, boolean showLoading, String tag);

        /**
         * 运单流转，成功后返回进行中列表第一页
         */
        void changeWaybillStatus(ChangeWaybillRequestDto requestDto, String tag);

        /**
         * 取消运单，之后返回进行中列表第一页
         */
        void cancelWaybill(String orderId, String driverId, String tag);
    }
}
