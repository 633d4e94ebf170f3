/*
 * Extends the verification-code view and presenter with a login call that takes phone, password,
 * login type and a tag.
 */
package com.solvibex.tms.driver.contract;

import com.module.mine.contract.VerificationCodeContract;

public interface LoginContract {

    interface IView extends VerificationCodeContract.IView {
    }

    interface IPresenter extends VerificationCodeContract.IPresenter {
        void userLogin(String phone, String password, String loginType, String tag);
    }

}
