/*
 * Sends OCR file uploads and recognition requests through a MineModel and hands each successful
 * result bean to the view unchanged, while failures are left to the inherited onFailure of
 * CommonObserver.
 */
package com.module.mine.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.OcrResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.OcrContract;
import com.module.mine.model.MineModel;

import java.io.File;

/*
 * des:ocr使用的presenter
 */
public class OcrPresenterImpl<T extends OcrContract.IView> extends AbsPresenter<T> implements OcrContract.IPresenter {

    /**
     * Protected so subclasses such as VehicleInfoPresenterImpl send their own requests on this
     * same model and share its teardown in onDettachView.
     */
    protected MineModel mModel = new MineModel();

    public OcrPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void uploadFile(File fileNames, final String tag) {
        mModel.uploadFile(fileNames, new CommonObserver<OcrResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

    @Override
    public void ocrRecognition(String ossKey, File file, String type, final String tag) {
        mModel.ocrRecognition(ossKey, file, type, new CommonObserver<OcrResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        // The model is destroyed after the base detach and then set to null, so any request made
        // on this presenter after detaching throws NullPointerException.
        mModel.onDestroy();
        mModel = null;
    }

}
