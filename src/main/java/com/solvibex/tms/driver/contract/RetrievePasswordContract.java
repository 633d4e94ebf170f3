/*
 * Adds a password reset call to the verification-code contract, taking phone, code and new
 * password plus a tag.
 */
package com.solvibex.tms.driver.contract;

import com.module.mine.contract.VerificationCodeContract;

public interface RetrievePasswordContract {

    interface IView extends VerificationCodeContract.IView {
    }

    interface IPresenter extends VerificationCodeContract.IPresenter {
        void retrievePassword(String phone, String code, String password, String tag);
    }

}
