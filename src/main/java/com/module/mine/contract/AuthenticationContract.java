/*
 * Pairs a view and a presenter for checking an activation code. It extends the verification-code
 * contract, so one presenter can request the code and then check it, and both results arrive
 * through onSuccess.
 */
package com.module.mine.contract;

import com.module.common.bean.BaseBean;

public interface AuthenticationContract {

    interface IView extends VerificationCodeContract.IView {

        @Override
        void onSuccess(BaseBean baseBean);
    }

    interface IPresenter extends VerificationCodeContract.IPresenter {

        /**
         * 校验激活验证码
         *
         * @param token            身份令牌
         * @param mobile           手机号
         * @param verificationCode 验证码
         */
        void checkVerificationCode(String token, String mobile, String verificationCode);
    }
}
