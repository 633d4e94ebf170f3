/*
 * Extends the OCR contract with no new view callbacks. The presenter adds a read of already-filed
 * departure data, a submit of filed data, and postal-route lookups by dispatch number or by send
 * code.
 */
package com.module.waybill.contract;

import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.mine.contract.OcrContract;

public interface DepartureDataContract {

    interface IView extends OcrContract.IView {
    }

    interface IPresenter extends OcrContract.IPresenter {

        /**
         * 已填报的资料
         */
        void queryReportData(String id, String tag);

        /**
         * 提交填报资料
         */
        void reportData(ChangeWaybillRequestDto changeWaybillRequestDto, String tag);

        /**
         * 根据派车单号查询邮路
         */
        void queryPostalInfoByDispatchNumber(String dispatchNumber, String tag);

        /**
         * 根据名称查询邮路
         */
        void queryPostalInfo(String sendCode, String tag);
    }
}
