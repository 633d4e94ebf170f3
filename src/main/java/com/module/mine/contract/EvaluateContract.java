package com.module.mine.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;
import com.module.common.bean.EvaluateItem;

import java.util.List;

public interface EvaluateContract {

    /**
     * List, driver, sub-item, submit and info results all come back through one onSuccess and one
     * onFailure.
     */
    interface IView extends BaseView {
        /**
         * onSuccess:成功回调
         */
        void onSuccess(BaseBean baseBean);

        void onFailure(BaseBean baseBean);
    }

    interface IPresenter extends BasePresenter {

        /**
         * 查询被评价列表
         *
         * @param pageNo   页码
         * @param type     查询列表的类型(0-待评价,1-已评价)
         * @param pageSize 所需条数
         * @param token    身份令牌
         */
        void queryEvaluateList(Integer pageNo, String type, Integer pageSize, String token);

        /**
         * 查询被评价司机信息
         *
         * @param token          身份令牌
         * @param transportOrdId 订单id
         */
        void queryEvaluatedDriverInfo(String token, String transportOrdId);

        /**
         * 获取子项目
         *
         * @param id    评价主项id
         * @param token 身份令牌
         */
        void getSubItemList(Integer id, String token);

        /**
         * 评价
         *
         * @param orderId        行程订单id
         * @param overallMark    综合评分
         * @param content        评价内容
         * @param evaluteDetails 车队自定义评价项
         * @param token          身份令牌
         */
        void evaluation(String orderId, Integer overallMark, String content, List<EvaluateItem> evaluteDetails, String token);

        /**
         * 查询评价信息
         *
         * @param orderId 行程订单id
         */
        void queryEvaluateInfo(String orderId);

    }
}
