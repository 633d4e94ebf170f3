/*
 * Declares the MVP pair for paying at a station. The presenter loads amount details, builds QR
 * codes, pays, queries payment status, checks a password and lists vehicles. Results reach the
 * view through onSuccess or onFailure as a BaseBean.
 */
package com.module.oil.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

public interface OilFillingContract {
    interface IView extends BaseView {

        void onSuccess(BaseBean baseBean);

        void onFailure(BaseBean baseBean);
    }

    interface IPresenter extends BasePresenter {

        void queryOilMoneyDetailsById(Integer id, double latitude, double longitude, String oilType, String coordinateType, String tag);


        /**
         * This takes the same arguments as generatePreciousQRCode, so a caller can switch between
         * the two QR flows with the same input.
         */
        void generateOilFilledQRCode(Long acctBalanceId, Long acctBalanceIdPayBack, Integer gasStationId, Long carId, String carNumber, String channel, String tag);

        /**
         * The url picks the payment path; money is in yuan, and gasVolume is a nullable object
         * type.
         */
        void oilFilling(String url, Long orderId, Long acctBalanceId, Long acctBalanceIdPayBack, double money, String carNumber, String gunNo, Double gasVolume, String tag);

        void generatePreciousQRCode(Long acctBalanceId, Long acctBalanceIdPayBack, Integer gasStationId, Long carId, String carNumber, String channel, String tag);

        void queryPaymentStatus(String qrCode, String tag);

        void checkPassword(String password, String tag);

        void queryVehicleList(String tag);

    }
}
