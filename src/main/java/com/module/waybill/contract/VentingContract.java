/*
 * The presenter loads the venting types for an agent and submits a venting with its type and
 * description for an order. The view gets both replies through onSuccess.
 */
package com.module.waybill.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface VentingContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);
    }

    interface IPresenter extends BasePresenter {

        /**
         * 放空类型
         */
        void getVertingType(String agentId, String tag);

        /**
         * 提交放空
         */
        void commitVentingInfo(String orderId, String ventType, String description, String tag);
    }
}
