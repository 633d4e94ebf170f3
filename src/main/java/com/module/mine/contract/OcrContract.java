/*
 * The base contract for screens that upload a file or run OCR on an image, given an OCR type, an
 * ID card type and a token. Results come back through onSuccess. The signing, driver and vehicle
 * contracts extend it.
 */
package com.module.mine.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

import java.io.File;

public interface OcrContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);
    }

    interface IPresenter extends BasePresenter {
        /**
         * 上传文件
         *
         * @param file  文件
         */
        void uploadFile(File file, String token);

        /**
         * 扫描识别
         *
         * @param token          身份认证
         */
        void ocrRecognition(String ocrType,File file,String idcardType,String token);
    }
}
