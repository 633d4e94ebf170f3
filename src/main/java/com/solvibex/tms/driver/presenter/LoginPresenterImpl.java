/*
 * Adds password login to the verification-code presenter. userLogin fills a LoginRequestDto with
 * phone, password and login type, and attaches the device's JPush registration id. It sends the
 * request through this presenter's own LoginModel and forwards a successful result to the view.
 */
package com.solvibex.tms.driver.presenter;

import cn.jpush.android.api.JPushInterface;

import com.module.common.base.BaseApplication;
import com.module.common.bean.BaseBean;
import com.module.common.bean.LoginRequestDto;
import com.module.common.bean.LoginResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.presenter.VerificationCodePresenterImpl;
import com.solvibex.tms.driver.contract.LoginContract;
import com.solvibex.tms.driver.model.LoginModel;

public class LoginPresenterImpl<T extends LoginContract.IView> extends VerificationCodePresenterImpl<T> implements LoginContract.IPresenter {

    private LoginModel mModel;

    public LoginPresenterImpl(T view) {
        super(view);
        mModel = new LoginModel();
    }

    @Override
    public void userLogin(String phone, String password, String loginType, String tag) {
        LoginRequestDto requestDto = new LoginRequestDto();
        requestDto.setPhone(phone);
        requestDto.setPassword(password);
        requestDto.setType(loginType);
        // The registration id is read from the application context on each login, so the request
        // carries the push id current at that moment.
        requestDto.setRegistrationId(JPushInterface.getRegistrationID(BaseApplication.getAppContext()));
        // Loading is always shown. Only success is overridden, so a failed login gets
        // CommonObserver's default handling.
        mModel.userLogin(requestDto, new CommonObserver<LoginResponseDto>(LoginPresenterImpl.this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

}
