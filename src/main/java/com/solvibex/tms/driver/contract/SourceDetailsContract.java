/*
 * Pairs a view and a presenter for one details lookup. The presenter queries by id and tag, and
 * the view receives the result in onSuccess.
 */
package com.solvibex.tms.driver.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface SourceDetailsContract {

    interface IView extends BaseView {
        /**
         * 请求成功
         *
         * @param responseDto
         */
        void onSuccess(BaseBean responseDto);
    }

    interface IPresenter extends BasePresenter {
       void querySourceDetails(String id, String tag);
    }

}
