package com.module.waybill.contract;

import com.module.common.bean.AppealInfo;

public interface AppealContract {

    /**
     * An appeal screen is a report screen too: it loads the appeal types through getReportType.
     */
    interface IView extends ReportContract.IView {
    }

    /**
     * Adds submitting an appeal to the inherited report-type loading and reporting.
     */
    interface IPresenter extends ReportContract.IPresenter {

        /**
         * 立即申诉
         */
        void appealImmediately(AppealInfo appealInfo, String tag);
    }
}
