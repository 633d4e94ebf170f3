package com.module.mine.contract;

import com.module.common.bean.DriverInfo;

public interface DriverCertificationContract {

    /**
     * Adds nothing to the OCR view, so driver info, bank card and OCR results all share one
     * onSuccess.
     */
    interface IView extends OcrContract.IView {

    }

    interface IPresenter extends OcrContract.IPresenter {

        /**
         * 查询司机信息
         *
         * @param token        身份认证
         * @param isRealAuthen 是否实名认证审核通过
         */
        void queryDriverInfo(String token, String isRealAuthen);

        /**
         * 提交司机信息
         *
         * @param driverInfo 司机信息
         * @param token      身份认证
         */
        void uploadDriverInfo(DriverInfo driverInfo, String token);

        /**
         * 根据银行卡号查询信息
         *
         * @param bankCardNo 银行卡号
         */
        void queryBankCardInfo(String bankCardNo);

        /**
         * 银行卡四要素验证
         */
        void bankCardVerification(String token, String bankCardNo, String name);
    }
}
