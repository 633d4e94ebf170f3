package com.solvibex.tms.driver.contract;

import com.module.mine.contract.VerificationCodeContract;

/**
 * The login contract reuses the verification-code view and presenter for sending codes.
 */
public interface LoginContract {

    interface IView extends VerificationCodeContract.IView {
    }

    interface IPresenter extends VerificationCodeContract.IPresenter {
        /**
         * code is sent as the request type, not as a verification code field.
         */
        void userLogin(String phone, String password, String code, String tag);
    }

}
