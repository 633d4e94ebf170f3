/*
 * Drives the fuel-purchase flow of a view: it loads a station's price details, places a fill-up
 * order, generates payment QR codes, polls payment status, checks a password and lists vehicles.
 * Each public method packs its arguments into a request DTO or map. It hands that request to the
 * one OilModel this presenter owns, together with a CommonObserver built from this presenter and
 * the caller's tag. The observer's onSuccess then passes the BaseBean result to mUiView.onSuccess.
 * The tag travels with the observer, so a view that issues several calls can tell the results
 * apart. onDettachView must be the last call, since it destroys and nulls the model.
 */
package com.module.oil.presenter;

import android.util.ArrayMap;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.GenerateQRCodeRequestDto;
import com.module.common.bean.OilDetailsRequestDto;
import com.module.common.bean.OilFillingRequestDto;
import com.module.common.bean.OilMoneyDetailsResponseDto;
import com.module.common.bean.QRCodeResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.bean.VehicleListResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.oil.contract.OilFillingContract;
import com.module.oil.model.OilModel;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

/**
 * 加油流程
 */
public class OilFillingPresenterImpl<T extends OilFillingContract.IView> extends AbsPresenter<T> implements OilFillingContract.IPresenter{
    /**
     * Created with the presenter and shared by every request; it is released only in
     * onDettachView, so no request method may run after that.
     */
    private OilModel mModel = new OilModel();
    public OilFillingPresenterImpl(T view) {
        super(view);
    }
    @Override
    public void queryOilMoneyDetailsById(Integer id, double latitude, double longitude, String oilType, String coordinateType, String tag) {
        OilDetailsRequestDto dto = new OilDetailsRequestDto();
        dto.setId(id);
        dto.setLatitude(latitude);
        dto.setLongitude(longitude);
        dto.setOilName(oilType);
        // A failure first gets the base observer's handling through super and is then also passed
        // to the view. This method passes true as the third constructor argument, as most calls
        // here do; queryPaymentStatus and checkPassword omit it.
        mModel.queryOilMoneyDetailsById(dto, new CommonObserver<OilMoneyDetailsResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }

            @Override
            protected void onFailure(Throwable throwable, BaseBean responseDto) {
                super.onFailure(throwable, responseDto);
                mUiView.onFailure(responseDto);
            }
        });
    }

    @Override
    public void oilFilling(String url, Long orderId, Long acctBalanceId, Long acctBalanceIdPayBack, double money, String carNumber, String gunNo, Double gasVolume, String tag) {
        OilFillingRequestDto dto = new OilFillingRequestDto();
        dto.setId(orderId);
        dto.setAcctBalanceId(acctBalanceId);
        dto.setAcctBalanceIdPayBack(acctBalanceIdPayBack);
        dto.setTruckNo(carNumber);
        // The pay type is always 1 and backMoney always 0 here, whatever the caller passes.
        dto.setDriverPayType(1);
        // Money is sent as an int of hundredths; 12.5 becomes 1250, and any further fraction is
        // rounded to the nearest hundredth.
        dto.setMoney((int) Math.round(money*100));
        dto.setBackMoney(0);
        dto.setGunNo(gunNo);
        dto.setGasVolume(gasVolume);
        // The url picks the model call: the exact path oil/api/tigerbalm/keyToPay goes to
        // oilFillingPrecious, and any other url goes to oilFilling with that url. Because equals
        // is called on the literal, a null url takes the second branch instead of throwing.
        if ("oil/api/tigerbalm/keyToPay".equals(url)) {
            //珍贵媒加油
            mModel.oilFillingPrecious(url, dto, new CommonObserver(this, tag, true) {
                @Override
                protected void onSuccess(BaseBean responseDto) {
                    // The type stamped on the result, 2 here and 1 in the other branch, is how the
                    // view tells which payment path answered, since both arrive through the same
                    // onSuccess.
                    responseDto.setType(2);//珍贵媒
                    mUiView.onSuccess(responseDto);
                }
            });
        }else {
            //推送加油
            mModel.oilFilling(url, dto, new CommonObserver(this, tag, true) {
                @Override
                protected void onSuccess(BaseBean responseDto) {
                    responseDto.setType(1);//推送
                    mUiView.onSuccess(responseDto);
                }
            });
        }

    }

    @Override
    public void generatePreciousQRCode(Long acctBalanceId, Long acctBalanceIdPayBack, Integer gasStationId, Long carId, String carNumber, String channel, String tag) {
        GenerateQRCodeRequestDto dto = new GenerateQRCodeRequestDto();
        dto.setAcctBalanceId(acctBalanceId);
        dto.setAcctBalanceIdPayBack(acctBalanceIdPayBack);
        dto.setGasStationId(gasStationId);
        dto.setCarId(carId);
        //车牌号(或者司机手机号)
        dto.setTruckNo(carNumber);
        dto.setChannel(channel);
        // Apart from the model call, this request is built exactly like the one in
        // generateOilFilledQRCode, so a change to the DTO fields usually belongs in both.
        mModel.generatePreciousQRCode(dto, new CommonObserver(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void generateOilFilledQRCode(Long acctBalanceId, Long acctBalanceIdPayBack, Integer gasStationId, Long carId, String carNumber, String channel, String tag) {
        GenerateQRCodeRequestDto dto = new GenerateQRCodeRequestDto();
        dto.setAcctBalanceId(acctBalanceId);
        dto.setAcctBalanceIdPayBack(acctBalanceIdPayBack);
        dto.setGasStationId(gasStationId);
        dto.setCarId(carId);
        //车牌号(或者司机手机号)
        dto.setTruckNo(carNumber);
        dto.setChannel(channel);

        mModel.generateOilFilledQRCode(dto, new CommonObserver<QRCodeResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void queryPaymentStatus(String qrCode, String tag) {
        Map params = new HashMap<>();
        params.put("qrCode",qrCode);
        // The empty onFailure means a failed status check reaches neither the base observer's
        // handling nor the view, so the view only ever hears of successful answers.
        mModel.queryPaymentStatus(params, new CommonObserver(this,tag) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }

            @Override
            protected void onFailure(Throwable throwable, BaseBean responseDto) {

            }
        });
    }

    @Override
    public void checkPassword(String password, String tag) {
        Map<String, String> papams = new ArrayMap<>();
        papams.put("password", password);
        mModel.checkPassword(papams, new CommonObserver<ResponseDto>(this, tag) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }

            @Override
            protected void onFailure(Throwable throwable, BaseBean responseDto) {
                // Network-level failures, a timeout or a refused connection, get only the base
                // observer's handling. Any other failure goes to the view instead of to super, so
                // the view alone decides what to show.
                if (throwable instanceof SocketTimeoutException || throwable instanceof ConnectException) {
                    super.onFailure(throwable, responseDto);
                } else {
                    mUiView.onFailure(responseDto);
                }
            }
        });
    }

    @Override
    public void queryVehicleList(String tag) {
        mModel.queryVehicleList(new CommonObserver<VehicleListResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void onDettachView() {
        // Detaches the view first, then destroys the model and drops the reference; a request
        // method called afterwards would hit a null mModel.
        super.onDettachView();
        mModel.onDestroy();
        mModel = null;
    }
}
