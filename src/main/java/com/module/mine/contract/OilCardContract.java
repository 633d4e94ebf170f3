package com.module.mine.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface OilCardContract {

    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);

        void onFailure(BaseBean baseBean);
    }

    /**
     * Oil cards use status 0 for default and 1 for non-default, which differs from the vehicle
     * "01"/"02" codes.
     */
    interface IPresenter extends BasePresenter {

        /**
         * 设置默认油卡
         *
         * @param token  身份令牌
         * @param cardId 油卡主键
         * @param status 状态(0 - 默认，1 - 非默认)
         */
        void setDefaultFuelCard(Long[] cardId, Integer status, String token);

        /**
         * 查询油卡列表
         *
         * @param token  身份令牌
         */
        void queryOilCardList(String token);

        /**
         * 生成转油二维码
         *
         * @param orderId 当前订单id
         */
        void generateOilTransferQRCode(String orderId);

        /**
         * 查询转油结果
         *
         * @param token   身份令牌
         * @param orderId 当前订单id
         */
        void queryOIlTransferResult(String token, String orderId);
    }
}
