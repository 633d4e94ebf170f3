package com.module.oil.contract;

import com.module.common.base.BasePresenter;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;

/**
 * Screen contract for refuelling payments: QR code creation, paying, password check and payment
 * status polling.
 */
public interface OilFillingContract {
    interface IView extends BaseView {

        void onSuccess(BaseBean baseBean);

        void onFailure(BaseBean baseBean);
    }

    interface IPresenter extends BasePresenter {

        void queryOilMoneyDetailsById(Integer pageNum, double longitude, double latitude, String orgType, String orgId, String searchContent);


        void generateOilFilledQRCode(Long amount, Long gunNo, Integer oilType, Long stationId, String orgType, String orgId, String platform);

        /**
         * Amount, gun number and station identify the refuelling; couponFee and tradeNo are
         * nullable object types.
         */
        void oilFilling(String password, Long amount, Long gunNo, Long stationId, double filledVolume, String orgType, String orgId,Double couponFee, String tradeNo);

        void generatePreciousQRCode(Long amount, Long gunNo, Integer oilType, Long stationId, String orgType, String orgId, String platform);

        void queryPaymentStatus(String out_trade_no, String orgId);

        void checkPassword(String password, String orgId);

        void queryVehicleList(String orgId);

    }
}
