/*
 * The presenter fuzzy-searches drivers and binds a chosen one as co-driver to a transport. The
 * view gets both replies through its single onSuccess.
 */
package com.module.waybill.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface SelectCopiotContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);
    }

    interface IPresenter extends BasePresenter {

        /**
         * 模糊查询司机
         */
        void queryDriverInfo(String info, String tag);

        /**
         * 绑定副驾
         */
        void addCopilot(String tranId, String driverId, String name, String phoneNo, String tag);
    }
}
