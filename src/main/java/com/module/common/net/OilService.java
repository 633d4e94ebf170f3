/*
 * Retrofit declaration of fuel-card, gas-station, payment-code, transfer and consumption-record
 * endpoints. Most calls POST a caller-built RequestBody to a fixed relative path. The no-argument
 * calls send a POST without a body, setDefaultFuelCard sends form fields instead of a body, and
 * oilFilling and oilFillingPrecious take their path at call time. Results arrive as RxJava
 * Observables of response DTOs. The polled status queries are repeated by subscribing again,
 * because each subscription makes a fresh request.
 */
package com.module.common.net;

import com.module.common.bean.ConsumptionDetailsResponseDto;
import com.module.common.bean.ConsumptionListResponseDto;
import com.module.common.bean.OilBrandResponseDto;
import com.module.common.bean.OilCardListResponseDto;
import com.module.common.bean.OilCardResponseDto;
import com.module.common.bean.OilDetailsResponseDto;
import com.module.common.bean.OilFillingResponseDto;
import com.module.common.bean.OilMoneyDetailsResponseDto;
import com.module.common.bean.OilResponseDto;
import com.module.common.bean.OilRouteResponseDto;
import com.module.common.bean.OilTypeResponseDto;
import com.module.common.bean.OldConsumptionListResponseDto;
import com.module.common.bean.QRCodeResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.bean.RouteInfoResponseDto;
import com.module.common.bean.VehicleListResponseDto;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface OilService {

    /**
     * 车辆列表查询
     */
    @POST("oil/oilDriverCard/carList")
    Observable<VehicleListResponseDto> queryVehicleList();

    /**
     * 加油卡集团列表查询
     */
    @POST("oil/oilDriverCard/list")
    Observable<OilCardListResponseDto> queryOilCardList();

    /**
     * 设置、取消默认加油卡
     */
    @FormUrlEncoded
    @POST("oil/card/setTheDefault")
    Observable<ResponseDto> setDefaultFuelCard(@Field("balanceIds") Long[] balanceIds, @Field("cancel") Integer cancel);

    /**
     * 电子卡充值码查询
     */
    @POST("oil/oilDriverCard/oilList")
    Observable<OilCardResponseDto> queryOilCardListById(@Body RequestBody requestBody);

    /**
     * 加油站品牌列表
     */
    @POST("oil/brandType/queryStationBrand")
    Observable<OilBrandResponseDto> queryOilBrandList();

    /**
     * 加油站类型列表
     */
    @POST("oil/brandType/queryStationType")
    Observable<OilTypeResponseDto> queryOilTypeList();

    /**
     * 加油站列表查询（未接入前）
     */
    @POST("oil/oilStation/gasStationList")
    Observable<OilResponseDto> queryOilList(@Body RequestBody requestBody);

    /**
     * 加油站列表查询（接入后）
     */
    @POST("oil/oilStation/queryGasStationByStrategy")
    Observable<RouteInfoResponseDto> queryRoute(@Body RequestBody requestBody);

    /**
     * 加油站列表查询（接入后）
     */
    @POST("oil/oilStation/gasStationListByLine")
    Observable<OilRouteResponseDto> queryOilRouteList(@Body RequestBody requestBody);

    /**
     * 加油站详情（接入前）
     */
    @POST("oil/oilStation/queryOilDetailByStationId")
    Observable<OilDetailsResponseDto> queryOilDetails(@Body RequestBody requestBody);

    /**
     * 加油站详情优惠详情
     */
    @POST("oil/oilStation/queryOilMoneyDetailById")
    Observable<OilMoneyDetailsResponseDto> queryOilMoneyDetailsById(@Body RequestBody requestBody);

    /**
     * 加油卡支付码生成（接入前）
     */
    @POST("oil/order/queryOilQrCode")
    Observable<QRCodeResponseDto> generateOilFilledQRCode(@Body RequestBody requestBody);

    /**
     * 电子卡转账码、法拉利卡转账码生成
     */
    @POST("oil/transfer/queryTransferCode")
    Observable<QRCodeResponseDto> generateOilTransferQRCode();

    /**
     * 轮询油卡支付结果（接入前）
     */
    @POST("oil/order/queryPayByOilQrCode")
    Observable<OilFillingResponseDto> queryPaymentStatus(@Body RequestBody requestBody);

    /**
     * 消费记录列表查询（接入前）
     */
    @POST("oil/orderDetail/queryOldConsumption")
    Observable<OldConsumptionListResponseDto> queryOldConsumptionList(@Body RequestBody requestBody);

    /**
     * 消费记录详情查询（接入前）
     */
    @POST("oil/order/queryOrderDetail")
    Observable<ConsumptionDetailsResponseDto> queryConsumptionDetails(@Body RequestBody requestBody);

    /**
     * 消费记录列表查询（接入后）
     */
    @POST("oil/orderDetail/queryConsumption")
    Observable<ConsumptionListResponseDto> queryConsumptionList(@Body RequestBody requestBody);

    /**
     * 轮询电子卡与法拉利卡转账结果
     */
    @POST("oil/transfer/queryByTransferCode")
    Observable<ResponseDto> queryOIlTransferResult(@Body RequestBody requestBody);

    /**
     * 电子卡转账
     */
    @POST("oil/transfer/transferOil")
    Observable<ResponseDto> transferOil(@Body RequestBody requestBody);

    String OIL_FILLING_SEARCH = "oil/findOil/keyToPay";
    String OIL_FILLING_SELF = "oil/selfExtension/keyToPay";
    String OIL_FILLING_PRECIOUS = "oil/api/tigerbalm/keyToPay";
    String OIL_FILLING_TURPENTINE = "oil/massOil/keyToPay";
    /**
     * Nothing in the signatures ties a constant to one method. oilFilling and oilFillingPrecious
     * are identical apart from their names, so the endpoint hit depends only on the path string
     * passed.
     */
    String OIL_PRECIOUS = "oil/api/tigerbalm/pay";
    String OIL_PRECIOUS_ORCODE = "oil/api/tigerbalm/scanQRCode";

    /**
     * 普通加油卡支付码查询
     */
    @POST()
    Observable<OilFillingResponseDto> oilFilling(@Url String type, @Body RequestBody requestBody);

    /**
     * 法拉利加油卡支付码查询
     */
    @POST()
    Observable<OilFillingResponseDto> oilFillingPrecious(@Url String type, @Body RequestBody requestBody);

}
