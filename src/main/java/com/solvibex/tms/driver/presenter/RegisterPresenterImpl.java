/*
 * Registers a new user: userRegister copies phone, password, verification code, name and ID card
 * number into a LoginRequestDto and passes it to LoginModel.userRegister. The observer hands a
 * successful BaseBean straight to the view's onSuccess. Verification-code behaviour comes from the
 * VerificationCodePresenterImpl superclass, and the model is created once in the constructor.
 */
package com.solvibex.tms.driver.presenter;

import com.module.common.bean.BaseBean;
import com.module.common.bean.LoginRequestDto;
import com.module.common.bean.LoginResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.presenter.VerificationCodePresenterImpl;
import com.solvibex.tms.driver.contract.RegisterContract;
import com.solvibex.tms.driver.model.LoginModel;

public class RegisterPresenterImpl<T extends RegisterContract.IView> extends VerificationCodePresenterImpl<T> implements RegisterContract.IPresenter {


    private LoginModel mModel;

    public RegisterPresenterImpl(T view) {
        super(view);
        mModel = new LoginModel();
    }

    @Override
    public void userRegister(String phone, String password, String code, String userName, String idCardNumber, final String threadId){
        LoginRequestDto loginRequestDto=new LoginRequestDto();
        loginRequestDto.setPhone(phone);
        loginRequestDto.setPassword(password);
        loginRequestDto.setCaptcha(code);
        loginRequestDto.setName(userName);
        loginRequestDto.setIdCardNo(idCardNumber);
        // threadId goes into the observer so the view can tell this response apart from other
        // requests that arrive through the same onSuccess callback.
        mModel.userRegister(loginRequestDto, new CommonObserver<LoginResponseDto>(this, threadId,true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });

    }

    @Override
    public void onDettachView() {
        super.onDettachView();
    }
}
