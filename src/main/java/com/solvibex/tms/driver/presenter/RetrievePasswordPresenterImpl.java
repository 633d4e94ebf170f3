/*
 * Resets a forgotten password: retrievePassword puts phone, code and the new password into a
 * string map and sends it through MineModel.retrievePassword. A successful BaseBean is forwarded
 * to the view's onSuccess. Verification-code handling is inherited from
 * VerificationCodePresenterImpl.
 */
package com.solvibex.tms.driver.presenter;

import com.module.common.bean.BaseBean;
import com.module.common.bean.LoginResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.model.MineModel;
import com.module.mine.presenter.VerificationCodePresenterImpl;
import com.solvibex.tms.driver.contract.RetrievePasswordContract;

import java.util.HashMap;
import java.util.Map;

public class RetrievePasswordPresenterImpl<T extends RetrievePasswordContract.IView> extends VerificationCodePresenterImpl<T> implements RetrievePasswordContract.IPresenter {

    private MineModel mModel;

    public RetrievePasswordPresenterImpl(T view) {
        super(view);
        mModel = new MineModel();
    }

    @Override
    public void retrievePassword(String phone, String code, String password, String threadId) {
        Map<String, String> map = new HashMap();
        map.put("phone", phone);
        map.put("code", code);
        // The key is spelled newPassWord, and the map is passed on unchanged, so renaming a key
        // changes what the model receives.
        map.put("newPassWord", password);
        mModel.retrievePassword(map, new CommonObserver<LoginResponseDto>(this, threadId, true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });
    }



}
