/*
 * Submits a driver's signature image link to sign an agreement, adding this to the OCR presenter
 * it extends. signAgreement sends driverId and signatureImgUrl through a MineModel that this class
 * creates, and only success is passed on to the view.
 */
package com.module.mine.presenter;

import com.module.common.bean.BaseBean;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.AutograpContract;
import com.module.mine.model.MineModel;

import java.util.HashMap;
import java.util.Map;

public class AutograpPresenterImpl<T extends AutograpContract.IView>
        extends OcrPresenterImpl<T>
        implements AutograpContract.IPresenter {

    /**
     * This private field hides the mModel inherited from OcrPresenterImpl; signAgreement and
     * onDettachView use only this instance.
     */
    private MineModel mModel;

    public AutograpPresenterImpl(T view) {
        super(view);
        mModel = new MineModel();
    }

    /**
     * 签约
     *
     * @param driverId
     * @param signatureImgUrl
     */
    @Override
    public void signAgreement(String driverId, String signatureImgUrl, String key) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("driverId", driverId);
        mParams.put("signatureImgUrl", signatureImgUrl);
        mModel.signAgreement(mParams, new CommonObserver(this, key, true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        mModel.onDestroy();
        mModel = null;
    }
}
