package com.module.mine.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface ConsumptionListContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);

        void onFailure(BaseBean baseBean);
    }

    /**
     * The current and old list queries take the same paging and type arguments, so the view gets
     * both through the same callbacks.
     */
    interface IPresenter extends BasePresenter {

        /**
         * 查询消费记录
         *
         * @param pageNo   页码
         * @param type     查询列表的类型(0-消费记录,1-账单记录)
         * @param pageSize 所需条数
         * @param token    身份令牌
         */
        void queryConsumptionList(Integer pageNo, String type, Integer pageSize, String token);

        /**
         * 查询旧记录
         *
         * @param pageNo   页码
         * @param type     查询列表的类型(0-消费记录,1-账单记录)
         * @param pageSize 所需条数
         * @param token    身份令牌
         */
        void queryOldConsumptionList(Integer pageNo, String type, Integer pageSize, String token);
    }
}
