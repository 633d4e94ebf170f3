/*
 * A signing contract. Its presenter inherits file upload and OCR and adds agreement signing with
 * an autograph path, and its view adds a failure callback.
 */
package com.module.mine.contract;

import com.module.common.bean.BaseBean;

public interface AutograpContract {

    interface IView extends OcrContract.IView {
        /**
         * onSuccess:成功回调
         */
        @Override
        void onSuccess(BaseBean baseBean);

        void onFailure(BaseBean baseBean);
    }

    interface IPresenter extends OcrContract.IPresenter {

        void signAgreement(String token, String orderId, String autographPath);
    }
}
