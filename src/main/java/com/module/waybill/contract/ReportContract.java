package com.module.waybill.contract;

import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.mine.contract.OcrContract;

public interface ReportContract {

    /**
     * Gets report types, upload and report results through the inherited onSuccess.
     */
    interface IView extends OcrContract.IView {
    }

    /**
     * getReportType also serves appeal screens, whose presenter extends this one.
     */
    interface IPresenter extends OcrContract.IPresenter {

        /**
         * 报备类型
         */
        void getReportType(String agentId, String agentCustId, String tag);

        /**
         * 立即报备
         */
        void reportImmediately(ChangeWaybillRequestDto changeWaybillRequestDto, String tag);
    }
}
