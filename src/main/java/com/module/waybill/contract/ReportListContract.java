/*
 * Pairs a presenter that queries the report list for an id with a view that receives the reply
 * through onSuccess.
 */
package com.module.waybill.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface ReportListContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);
    }

    interface IPresenter extends BasePresenter {

        /**
         * 报备列表
         */
        void queryReportList(String id, String tag);
    }
}
