package com.module.mine.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface UserInfoContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);

        void onFailure(BaseBean baseBean);
    }

    /**
     * All four calls report through the same onSuccess and onFailure, so the view has to tell the
     * results apart from the bean.
     */
    interface IPresenter extends BasePresenter {

        /**
         * @描述:查询用户个人信息
         */
        void queryUserInfo(String token);

        /**
         * 根据userId查询合同信息
         *
         * @param token  身份令牌
         * @param userId 用户id
         */
        void queryContractInfo(String token, String userId);

        /**
         * 选择加盟公司
         *
         * @param token     身份令牌
         * @param companyId 公司id
         */
        void selectCompany(String token, String companyId);

        /**
         * 输入邀请码
         *
         * @param token      身份令牌
         * @param userId     用户id
         * @param extensionQr 邀请码
         */
        void enterInvitationCode(String token, String userId, String extensionQr);

    }
}
