package com.module.mine.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface SetPaymentPasswordContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);
    }

    /**
     * Both calls send the password twice plus an SMS code. Whether the two entries match is not
     * checked here.
     */
    interface IPresenter extends BasePresenter {

        /**
         * 设置支付密码
         *
         * @param token              身份令牌
         * @param paymentPassword    支付密码
         * @param againPaymentPasswA 第二次输入支付密码
         * @param verificationCode   验证码
         */
        void setPaymentPassword(String token, String paymentPassword, String againPaymentPasswA, String verificationCode);

        /**
         * 修改支付密码
         *
         * @param token              身份令牌
         * @param paymentPassword    支付密码
         * @param againPaymentPasswA 第二次输入支付密码
         * @param verificationCode   验证码
         */
        void modifyPaymentPassword(String token, String paymentPassword, String againPaymentPasswA, String verificationCode);
    }
}
