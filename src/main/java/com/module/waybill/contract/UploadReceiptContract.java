/*
 * Extends the OCR contract for receipt upload. The presenter reads the shipper's receipt
 * requirements and the receipts already uploaded, then saves the courier details and image ids.
 */
package com.module.waybill.contract;

import com.module.mine.contract.OcrContract;

public interface UploadReceiptContract {

    interface IView extends OcrContract.IView {
    }

    interface IPresenter extends OcrContract.IPresenter {

        /**
         * 货主回单要求
         */
        void queryAgentCustInfo(String id, String agentId, String tag);

        /**
         * 已上传的回单
         */
        void queryReceiptInfo(String id, String tag);

        /**
         * 保存回单
         *
         * @param name 快递公司
         * @param code 快递单号
         * @param url  图片id，逗号分隔
         */
        void saveReceiptInfo(String id, String name, String code, String url, String tag);
    }
}
