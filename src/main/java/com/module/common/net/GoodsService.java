/*
 * Retrofit declaration of goods-source and frequent-route endpoints. Each method POSTs the
 * caller's prepared RequestBody to a path relative to the Retrofit base URL and returns an RxJava
 * Observable of the parsed response DTO.
 */
package com.module.common.net;

import com.module.common.bean.DriverLinesResponseDto;
import com.module.common.bean.GoodsResponseDto;
import com.module.common.bean.GoodsSourceReq;
import com.module.common.bean.RegionResponseDto;
import com.module.common.bean.ResponseDto;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The add, delete and set-default calls share the generic ResponseDto, while the queries get their
 * own DTOs. Each subscription to a returned Observable issues a new request, so re-querying means
 * subscribing again.
 */
public interface GoodsService {

    /**
     * 新增常跑线路
     */
    @POST("form/oftenUseLine/addLine")
    Observable<ResponseDto> addLine(@Body RequestBody requestBody);

    /**
     * 删除常跑线路列表
     */
    @POST("form/oftenUseLine/deleteLine")
    Observable<ResponseDto> deleteDriverLine(@Body RequestBody requestBody);

    /**
     * 获取地区列表
     */
    @POST("sys/region/queryRegionListAll")
    Observable<RegionResponseDto> queryRegionListAll(@Body RequestBody requestBody);

    /**
     * 查询货品详情信息
     */
    @POST("api/goodsSource/goodsSourceDetail")
    Observable<GoodsSourceReq> querySourceDetails(@Body RequestBody requestBody);

    /**
     * 货源单列表
     */
    @POST("driverGoods/sourceList")
    Observable<GoodsResponseDto> queryGoodsList(@Body RequestBody requestBody);

    /**
     * 获取常跑线路列表
     */
    @POST("form/oftenUseLine/QueryOftenUseLine")
    Observable<DriverLinesResponseDto> queryDriverLinesList(@Body RequestBody requestBody);

    /**
     * 设置默认线路
     */
    @POST("form/oftenUseLine/setDefaultLine")
    Observable<ResponseDto> setDefaultDriverLine(@Body RequestBody requestBody);

}
