/*
 * The base contract for requesting a verification code for a mobile number. The authentication
 * contract extends it to check the code, and both results share the view's onSuccess.
 */
package com.module.mine.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface VerificationCodeContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);

    }

    interface IPresenter extends BasePresenter {

        /**
         * 获取手机验证码
         *
         * @param token  身份令牌
         * @param mobile 手机号
         */
        void getVerificationCode(String token, String mobile);

    }
}
