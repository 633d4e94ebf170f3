package com.module.mine.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface PasswordSettingContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);

        void onFailure(BaseBean baseBean);
    }

    interface IPresenter extends BasePresenter {

        /**
         * 开启关闭免密支付
         *
         * @param userId 用户id
         * @param secretPaymentFlag 标志位(01 开启; 02 关闭(如果是关闭,则删除用户的私钥))
         * @param token  身份令牌
         */
        void openSecretFreePayment(String userId, Integer secretPaymentFlag, String token);

        /**
         * 校验支付密码
         *
         * @param token           身份令牌
         * @param paymentPassword 支付密码
         */
        void checkPassword(String token, String paymentPassword);
    }
}
