/*
 * Adds a registration call to the verification-code contract, sending phone, password, code, user
 * name and ID card number with a tag.
 */
package com.solvibex.tms.driver.contract;

import com.module.mine.contract.VerificationCodeContract;

public interface RegisterContract {

    interface IView extends VerificationCodeContract.IView {
    }

    interface IPresenter extends VerificationCodeContract.IPresenter {
        void userRegister(String phone, String password, String code, String userName, String idCardNumber, String tag);
    }

}
