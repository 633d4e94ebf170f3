package com.solvibex.tms.driver.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;
import com.module.common.bean.GoodsSourceRoute;

import java.util.List;

/**
 * Links the add-line screen with its presenter, which sends a driver's route list.
 */
public interface AddLineContract {

    interface IView extends BaseView {
        /**
         * 请求成功
         *
         * @param responseDto
         */
        void onSuccess(BaseBean responseDto);
    }

    interface IPresenter extends BasePresenter {
        /**
         * driverId is sent with the from and to route lists as given.
         */
        void addLine(String driverId, List<GoodsSourceRoute> from, List<GoodsSourceRoute> to, String tag);
    }

}
