/*
 * Sends the driver-line, goods, region, add-line and source-detail requests for the goods screens.
 * The constructor fetches one GoodsService from RetrofitServiceManager. Each method converts its
 * request with useCase.convert, builds the matching service call and passes it to useCase.execute
 * with the caller's observer. No method keeps state beyond the shared service, so callers learn
 * the outcome only through the observer they pass in.
 */
package com.solvibex.tms.driver.model;

import com.module.common.base.BaseModel;
import com.module.common.bean.DriverLinesRequestDto;
import com.module.common.bean.GoodsRequestDto;
import com.module.common.net.GoodsService;
import com.module.common.net.RetrofitServiceManager;

import io.reactivex.observers.DisposableObserver;

import java.util.Map;

public class GoodsModel extends BaseModel {

    /**
     * Created once in the constructor and shared by all seven request methods; it is never
     * replaced afterwards.
     */
    private GoodsService goodsService;

    public GoodsModel() {
        goodsService = RetrofitServiceManager.getInstance().getService(GoodsService.class);
    }

    /**
     * 司机线路
     *
     * @param requestDto
     * @param observer
     */
    public void queryDriverLinesList(final DriverLinesRequestDto requestDto, DisposableObserver observer) {
        useCase.execute(goodsService.queryDriverLinesList(useCase.convert(requestDto)), observer);
    }

    /**
     * 货源
     *
     * @param requestDto
     * @param observer
     */
    public void queryGoodsList(final GoodsRequestDto requestDto, DisposableObserver observer) {
        useCase.execute(goodsService.queryGoodsList(useCase.convert(requestDto)), observer);
    }

    /**
     * 全部城市接口
     *
     * @param requestDto
     * @param observer
     */
    public void queryRegionListAll(final GoodsRequestDto requestDto, DisposableObserver observer) {
        useCase.execute(goodsService.queryRegionListAll(useCase.convert(requestDto)), observer);
    }
    /**
     * 线路删除
     *
     * @param requestDto
     * @param observer
     */
    public void deleteDriverLine(final DriverLinesRequestDto requestDto, DisposableObserver observer) {
        useCase.execute(goodsService.deleteDriverLine(useCase.convert(requestDto)), observer);
    }
    /**
     * 修改路线默认状态
     *
     * @param requestDto
     * @param observer
     */
    public void setDefaultDriverLine(final DriverLinesRequestDto requestDto, DisposableObserver observer) {
        useCase.execute(goodsService.setDefaultDriverLine(useCase.convert(requestDto)), observer);
    }
    /**
     * 司机添加线路
     *
     * @param map
     * @param observer
     */
    public void addLine(final Map<String, Object> map, DisposableObserver observer) {
        // Values are typed Object because AddLinePresenterImpl puts the driverId string and the
        // fromList and toList route lists into the same map.
        useCase.execute(goodsService.addLine(useCase.convert(map)), observer);
    }

    /**
     * 货源详情
     *
     * @param map
     * @param observer
     */
    public void querySourceDetails(final Map<String, String> map, DisposableObserver observer) {
        // Unlike addLine, this takes a String-only map, which is converted the same way before the
        // service call.
        useCase.execute(goodsService.querySourceDetails(useCase.convert(map)), observer);
    }
}
