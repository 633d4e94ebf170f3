/*
 * A contract for confirming a fuel transfer from one account code to another, with a gun value and
 * a token. Its view declares only a success callback, so no failure method is part of this
 * contract.
 */
package com.module.mine.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface TransferOilContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);

    }

    interface IPresenter extends BasePresenter {

        /**
         * 确认转油
         *
         * @param fromForeignAccountCode  转出方
         * @param toForeignAccountCode    到账方
         * @param token                   身份令牌
         */
        void confirmOilTransfer(Long fromForeignAccountCode, Long toForeignAccountCode, Integer gun, String token);

    }
}
