/*
 * Defines the view and the presenter for loading one consumption record's details by finance order
 * id and token. The result reaches the view as a BaseBean through onSuccess.
 */
package com.module.mine.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface ConsumptionDetailsContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);
    }

    interface IPresenter extends BasePresenter {
        /**
         * 查询消费详情
         *
         * @param financeOrderId 订单id
         * @param token          身份令牌
         */
        void queryConsumptionDetails(Long financeOrderId, String token);
    }
}
