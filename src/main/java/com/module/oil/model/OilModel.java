/*
 * Wraps the oil and user Retrofit services behind one model that presenters call. Both services
 * are fetched once in the constructor from RetrofitServiceManager. Each method passes its request
 * through useCase.convert, makes the service call and hands the resulting observable with the
 * caller's DisposableObserver to useCase.execute, so results reach the caller only through that
 * observer. The precious payment method chains two service calls.
 */
package com.module.oil.model;

import com.module.common.base.BaseModel;
import com.module.common.bean.GenerateQRCodeRequestDto;
import com.module.common.bean.OilBrandResponseDto;
import com.module.common.bean.OilCardListResponseDto;
import com.module.common.bean.OilCardRequestDto;
import com.module.common.bean.OilCardResponseDto;
import com.module.common.bean.OilDetailsRequestDto;
import com.module.common.bean.OilDetailsResponseDto;
import com.module.common.bean.OilFillingRequestDto;
import com.module.common.bean.OilFillingResponseDto;
import com.module.common.bean.OilMoneyDetailsResponseDto;
import com.module.common.bean.OilRequestDto;
import com.module.common.bean.OilResponseDto;
import com.module.common.bean.OilRouteRequestDto;
import com.module.common.bean.OilRouteResponseDto;
import com.module.common.bean.OilTypeResponseDto;
import com.module.common.bean.QRCodeResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.bean.VehicleInfoResponseDto;
import com.module.common.bean.VehicleListResponseDto;
import com.module.common.interactor.CommonFunction;
import com.module.common.net.OilService;
import com.module.common.net.RetrofitServiceManager;
import com.module.common.net.UserService;

import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

public class OilModel extends BaseModel {
    /**
     * Used by the station, route, vehicle list, card, payment and QR methods.
     */
    private OilService service;
    /**
     * Used only by checkPassword, queryVehicleinfo and addVehicle.
     */
    private UserService userService;
    public OilModel() {
        service = RetrofitServiceManager.getInstance().getService(OilService.class);
        userService = RetrofitServiceManager.getInstance().getService(UserService.class);
    }
    public void queryOilList(OilRequestDto oilRequestDto, DisposableObserver<OilResponseDto> observer) {
        useCase.execute(service.queryOilList(useCase.convert(oilRequestDto)), observer);
    }
    public void queryOilDetails(OilDetailsRequestDto oilDetailsRequestDto, DisposableObserver<OilDetailsResponseDto> observer) {
        useCase.execute(service.queryOilDetails(useCase.convert(oilDetailsRequestDto)), observer);
    }
    public void queryOilMoneyDetailsById(OilDetailsRequestDto oilDetailsRequestDto, DisposableObserver<OilMoneyDetailsResponseDto> observer) {
        useCase.execute(service.queryOilMoneyDetailsById(useCase.convert(oilDetailsRequestDto)), observer);
    }
    public void queryOilTypeList(DisposableObserver<OilTypeResponseDto> observer) {
        useCase.execute(service.queryOilTypeList(), observer);
    }
    public void queryOilBrandList(DisposableObserver<OilBrandResponseDto> observer) {
        useCase.execute(service.queryOilBrandList(), observer);
    }
    public void queryOilRouteList(OilRouteRequestDto oilRouteRequestDto, DisposableObserver<OilRouteResponseDto> observer) {
        useCase.execute(service.queryOilRouteList(useCase.convert(oilRouteRequestDto)), observer);
    }
    public void queryVehicleList(DisposableObserver<VehicleListResponseDto> observer) {
        useCase.execute(service.queryVehicleList(), observer);
    }
    /**
     * Unlike queryOilCardList, this sends a request converted from the card request DTO.
     */
    public void queryOilCardListById(OilCardRequestDto map, DisposableObserver<OilCardResponseDto> observer) {
        useCase.execute(service.queryOilCardListById(useCase.convert(map)), observer);
    }
    public void queryOilCardList(DisposableObserver<OilCardListResponseDto> observer) {
        useCase.execute(service.queryOilCardList(), observer);
    }
    /**
     * The caller picks the payment endpoint. The observer is raw, so the response type is not
     * checked at compile time.
     */
    public void oilFilling(String url, OilFillingRequestDto requestDto, DisposableObserver observer) {
        useCase.execute(service.oilFilling(url, useCase.convert(requestDto)), observer);
    }
    /**
     * Pays in two steps: the first call goes to the given url, and its response's data is
     * converted and sent to a fixed pay path. The observer receives only the second response. If
     * the first call errors, flatMap passes the error on and the second call is never made.
     */
    public void oilFillingPrecious(String url, OilFillingRequestDto requestDto, DisposableObserver observer) {
        useCase.execute(service.oilFilling(url, useCase.convert(requestDto))
                .flatMap(new CommonFunction<OilFillingResponseDto, OilFillingResponseDto>() {
                    @Override
                    public ObservableSource<OilFillingResponseDto> call(OilFillingResponseDto oilFillingResponseDto) {
                        return service.oilFillingPrecious("oil/api/tigerbalm/pay", useCase.convert(oilFillingResponseDto.getData()));
                    }
                }), observer);
    }
    /**
     * Reuses oilFillingPrecious with a fixed QR code path, so one service method serves both
     * paying and QR generation.
     */
    public void generatePreciousQRCode(GenerateQRCodeRequestDto requestDto, DisposableObserver observer) {
        useCase.execute(service.oilFillingPrecious("oil/api/tigerbalm/scanQRCode", useCase.convert(requestDto)), observer);
    }
    public void generateOilFilledQRCode(GenerateQRCodeRequestDto requestDto, DisposableObserver<QRCodeResponseDto> observer) {
        useCase.execute(service.generateOilFilledQRCode(useCase.convert(requestDto)), observer);
    }
    /**
     * Both the map and the observer are raw, so neither the keys nor the response type are
     * checked.
     */
    public void queryPaymentStatus(Map map, DisposableObserver observer) {
        useCase.execute(service.queryPaymentStatus(useCase.convert(map)), observer);
    }
    public void checkPassword(Map<String, String> map, DisposableObserver<ResponseDto> observer) {
        useCase.execute(userService.checkPassword(useCase.convert(map)), observer);
    }
    public void queryVehicleinfo(Map<String, Object> map, DisposableObserver<VehicleInfoResponseDto> observer) {
        useCase.execute(userService.queryVehicleInfo(useCase.convert(map)), observer);
    }
    public void addVehicle(Map<String, Object> map, DisposableObserver<ResponseDto> observer) {
        useCase.execute(userService.addVehicle(useCase.convert(map)), observer);
    }
    /**
     * Unlike queryOilRouteList, this method takes a raw observer.
     */
    public void queryRoute(OilRouteRequestDto routeRequestDto, DisposableObserver observer) {
        useCase.execute(service.queryRoute(useCase.convert(routeRequestDto)), observer);
    }
}
