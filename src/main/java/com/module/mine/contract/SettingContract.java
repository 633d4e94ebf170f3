/*
 * The settings contract. Its presenter logs the user out with their token, and its view receives
 * the outcome as a success or a failure callback.
 */
package com.module.mine.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface SettingContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);

        void onFailure(BaseBean baseBean);
    }

    interface IPresenter extends BasePresenter {

        /**
         * 注销登录
         *
         * @param token 身份令牌
         */
        void logout(String token);
    }
}
