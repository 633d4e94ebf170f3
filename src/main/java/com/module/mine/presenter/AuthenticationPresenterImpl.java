/*
 * Checks a phone verification code on the authentication screen. checkVerificationCode puts the
 * phone and code into a map, sends it through this presenter's own MineModel, and hands a success
 * result straight to the view. Failures are left to the default handling in CommonObserver.
 */
package com.module.mine.presenter;

import com.module.common.bean.BaseBean;
import com.module.common.bean.ResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.AuthenticationContract;
import com.module.mine.model.MineModel;

import java.util.HashMap;
import java.util.Map;

public class AuthenticationPresenterImpl<T extends AuthenticationContract.IView>
        extends VerificationCodePresenterImpl<T>
        implements
        AuthenticationContract.IPresenter {

    private MineModel mModel ;

    public AuthenticationPresenterImpl(T view) {
        super(view);
        mModel = new MineModel();
    }

    @Override
    public void checkVerificationCode(String phone, String code, String key) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("phone", phone);
        mParams.put("code", code);
        mModel.checkVerificationCode(mParams, new CommonObserver<ResponseDto>(this, key) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        // The model is released after the parent detaches the view, so no request may follow
        // onDettachView.
        mModel.onDestroy();
        mModel = null;
    }
}
