/*
 * Declares the MVP pair for the oil station screens. The presenter runs station, detail, brand,
 * type, route, vehicle and oil card queries. Every result comes back to the view as a BaseBean
 * through onSuccess or onFailure, and each request also carries a tag string.
 */
package com.module.oil.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface OilContract {
    interface IView extends BaseView {

        void onSuccess(BaseBean baseBean);

        void onFailure(BaseBean baseBean);

    }

    interface IPresenter extends BasePresenter {
        /**
         * The coordinates are primitive doubles and must be given, while the boxed filter
         * arguments can be passed as null.
         */
        void queryOilList(Integer currentPage, double latitude, double longitude, Integer highTag, Integer distance, String oilName, Integer rank, String brandType, String searchKey, String acctBalanceId, String tag);

        void queryOilDetails(Integer id, double latitude, double longitude, String oilName, String brandType, String tag);

        void queryOilBrandList(String tag);

        void queryOilTypeList(String tag);

        void queryRoute(double currentLatitude, double currentLongitude, double toLatitude, double toLongitude, Integer gasPriceTag, Integer distance, String oilName, String brandType, String balanceById, String tag);

        /**
         * This differs from queryRoute by the extra strategy argument.
         */
        void queryOilRouteList(double currentLatitude, double currentLongitude, double toLatitude, double toLongitude, Integer gasPriceTag, Integer distance, Integer strategy, String oilName, String brandType, String acctBalanceId, String tag);

        void queryVehicleList(String tag);

        void queryOilCardList(Integer orderBy, boolean showDilog, String tag);
    }
}
