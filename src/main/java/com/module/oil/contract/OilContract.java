package com.module.oil.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

/**
 * Screen contract for the oil station list, details, brands, types, routes, vehicles and oil
 * cards.
 */
public interface OilContract {
    interface IView extends BaseView {

        /**
         * Results of every request come back through these two callbacks as a BaseBean.
         */
        void onSuccess(BaseBean baseBean);

        void onFailure(BaseBean baseBean);

    }

    interface IPresenter extends BasePresenter {
        void queryOilList(Integer pageNum, double longitude, double latitude, Integer oilType, Integer distance, String brand, Integer pageSize, String sort, String orgType, String orgId, String searchContent);

        void queryOilDetails(Integer oilId, double longitude, double latitude,String orgType, String orgId,String source);

        void queryOilBrandList(String orgId);

        void queryOilTypeList(String orgId);

        /**
         * Route query takes a start and end coordinate plus the organisation and platform the
         * request is made for.
         */
        void queryRoute(double longitude, double latitude, double endLongitude, double endLatitude, Integer yellow, Integer route, String orgType, String orgId, String platform,String areaCode);

        void queryOilRouteList(double longitude, double latitude, double endLongitude, double endLatitude, Integer oilType, Integer pageNum, Integer pageSize, String orgType, String orgId, String searchContent,String brand);

        void queryVehicleList(String orgId);

        void queryOilCardList(Integer page, boolean refresh, String brand);
    }
}
