/*
 * Pairs a view and a presenter for the driver-line, goods and region screens. The presenter runs
 * list queries, deletes a driver line or makes one the default. Results come back to the view as a
 * BaseBean, through onSuccess or onFailure. Every presenter call carries a tag and a showLoading
 * flag, which the implementation hands to the observer that reports the result.
 */
package com.solvibex.tms.driver.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;
import com.module.common.bean.DriverLinesRequestDto;
import com.module.common.bean.GoodsRequestDto;

public interface GoodsContract {

    interface IView extends BaseView {
        /**
         * 请求成功
         *
         * @param responseDto
         */
        void onSuccess(BaseBean responseDto);

        /**
         * 请求失败
         *
         * @param bean
         */
        void onFailure(BaseBean bean);
    }

    interface IPresenter extends BasePresenter {
        void queryDriverLinesList(DriverLinesRequestDto dto, Integer page, boolean showLoading, String tag);
        void queryGoodsList(GoodsRequestDto dto, boolean showLoading, String tag);
        void queryRegionListAll(GoodsRequestDto dto, boolean showLoading,String tag);
        void deleteDriverLine(DriverLinesRequestDto dto, boolean showLoading, String tag);
        void setDefaultDriverLine(DriverLinesRequestDto dto, boolean showLoading, String tag);
    }

}
