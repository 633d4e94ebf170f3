/*
 * Turns each waybill request into a WaybillService call, converting maps and beans with
 * useCase.convert. It then hands that call, together with the caller's observer, to the inherited
 * useCase.execute. All methods except changeWaybillStatus and cancelWaybill add no operators of
 * their own. Those two flatMap the first reply into a query of the in-progress list, so their
 * observer receives a list reply rather than the status or cancel reply. A status change answered
 * with any code but "200" reaches the observer as an error instead.
 */
package com.module.waybill.model;

import com.module.common.base.BaseModel;
import com.module.common.bean.AgentCustInfoResponseDto;
import com.module.common.bean.AppealInfo;
import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.common.bean.CopilotResponseDto;
import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.bean.ReceiptInfoResponseDto;
import com.module.common.bean.ReportInfoResponseDto;
import com.module.common.bean.ReportTypeResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.bean.VentingTypeResponseDto;
import com.module.common.bean.WaybillCirculationResponseDto;
import com.module.common.interactor.CommonFunction;
import com.module.common.net.RetrofitServiceManager;
import com.module.common.net.WaybillService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

/**
 * Wraps the waybill service calls of the waybill tab; a status change and a cancel chain a reload
 * of the in-progress list onto their result, as LoginModel does for the home list.
 */
public class WaybillModel extends BaseModel {

    /**
     * Fetched once from the RetrofitServiceManager singleton and shared by every call below.
     */
    private WaybillService waybillService;

    public WaybillModel() {
        waybillService = RetrofitServiceManager.getInstance().getService(WaybillService.class);
    }

    /**
     * 运单列表
     *
     * @param status 列表地址，见 WaybillService.WAYBILL_*
     */
    public void queryWaybillList(String status, Map<String, Object> map, DisposableObserver<HomePageOrderResponseDto> observer) {
        // status picks the list endpoint, and map becomes its query. The observer receives the
        // list reply as the service returns it.
        useCase.execute(waybillService.queryWaybillList(status, useCase.convert(map)), observer);
    }

    /**
     * 运单流转，成功后重新查询进行中列表
     */
    public void changeWaybillStatus(final ChangeWaybillRequestDto requestDto, final Map<String, Object> map, DisposableObserver<HomePageOrderResponseDto> observer) {
        // The status change runs first. Its reply never reaches the observer, which receives only
        // what the flatMap turns it into.
        useCase.execute(waybillService.changeWaybillStatus(useCase.convert(requestDto))
                .flatMap(new CommonFunction<WaybillCirculationResponseDto, HomePageOrderResponseDto>() {
                    @Override
                    public ObservableSource<HomePageOrderResponseDto> apply(final WaybillCirculationResponseDto response) throws Exception {
                        // Only code "200" leads to the reload. Any other code, including null,
                        // goes to the error branch.
                        if ("200".equals(response.getCode())) {
                            // The reload always asks for the in-progress list and reuses the
                            // caller's map as its query.
                            return waybillService.queryWaybillList(WaybillService.WAYBILL_INPROGRESS, useCase.convert(map))
                                    .flatMap(new CommonFunction<HomePageOrderResponseDto, HomePageOrderResponseDto>() {
                                        @Override
                                        public ObservableSource<HomePageOrderResponseDto> call(final HomePageOrderResponseDto homePageOrderResponseDto) {
                                            // Wraps the list reply so that fields of the status
                                            // reply can be copied onto it before it is emitted
                                            // once and completed.
                                            return Observable.create(new ObservableOnSubscribe<HomePageOrderResponseDto>() {
                                                @Override
                                                public void subscribe(ObservableEmitter<HomePageOrderResponseDto> ee) throws Exception {
                                                    // Only a status reply whose return code is "E"
                                                    // passes on its returnCode and deductionMap. For
                                                    // example, "E" with a deduction map yields a list
                                                    // reply carrying both. Any other return code leaves
                                                    // the list reply as the server sent it.
                                                    if ("E".equals(response.getReturnCode())) {
                                                        homePageOrderResponseDto.setReturnCode(response.getReturnCode());
                                                        homePageOrderResponseDto.setDeductionMap(response.getDeductionMap());
                                                    }
                                                    ee.onNext(homePageOrderResponseDto);
                                                    ee.onComplete();
                                                }
                                            });
                                        }
                                    });
                        } else {
                            // WaybillPresenterImpl.changeWaybillStatus matches this exact text.
                            final String message = "N".equals(response.getIsSigned())
                                    && (response.getSignatureAudit() == null || 2 != response.getSignatureAudit())
                                    ? "This Waybill has not been signed!" : response.getMsg();
                            // The message is the fixed text when isSigned is "N" and
                            // signatureAudit is null or not 2. Otherwise it is the server's msg,
                            // so "N" with audit 2 uses msg. The null test comes first, so the
                            // Integer is never unboxed from null. The observer gets an
                            // IllegalStateException through onError and no list.
                            return Observable.create(new ObservableOnSubscribe<HomePageOrderResponseDto>() {
                                @Override
                                public void subscribe(ObservableEmitter<HomePageOrderResponseDto> e) throws Exception {
                                    e.onError(new IllegalStateException(message));
                                }
                            });
                        }
                    }

                    @Override
                    public ObservableSource<HomePageOrderResponseDto> call(WaybillCirculationResponseDto response) {
                        return null;
                    }
                }), observer);
    }

    /**
     * 取消运单，之后重新查询进行中列表
     */
    public void cancelWaybill(final ChangeWaybillRequestDto requestDto, final Map<String, Object> map, DisposableObserver<HomePageOrderResponseDto> observer) {
        // The cancel reply's content is never checked, so any reply leads to the in-progress
        // reload. Only an error from the cancel call skips the reload, because flatMap does not
        // run on an error.
        useCase.execute(waybillService.cancelWaybill(useCase.convert(requestDto))
                .flatMap(new CommonFunction<ResponseDto, HomePageOrderResponseDto>() {
                    @Override
                    public ObservableSource<HomePageOrderResponseDto> call(ResponseDto responseDto) {
                        return waybillService.queryWaybillList(WaybillService.WAYBILL_INPROGRESS, useCase.convert(map));
                    }
                }), observer);
    }

    /**
     * 已填报的出发/到达资料
     */
    public void queryReportData(Map<String, Object> map, DisposableObserver<ReportInfoResponseDto> observer) {
        useCase.execute(waybillService.queryReportData(useCase.convert(map)), observer);
    }

    /**
     * 填报资料：随运单流转一起提交
     */
    public void reportData(ChangeWaybillRequestDto requestDto, DisposableObserver observer) {
        // Uses the same endpoint as changeWaybillStatus but chains no reload, so the observer gets
        // the status reply itself. The raw observer type means the compiler does not check what it
        // receives.
        useCase.execute(waybillService.changeWaybillStatus(useCase.convert(requestDto)), observer);
    }

    public void queryPostalInfoByDispatchNumber(Map<String, String> map, DisposableObserver observer) {
        // This method and queryPostalInfo take a map of strings, unlike the Object maps elsewhere.
        // Both go through useCase.convert the same way.
        useCase.execute(waybillService.queryPostalInfoByDispatchNumber(useCase.convert(map)), observer);
    }

    public void queryPostalInfo(Map<String, String> map, DisposableObserver observer) {
        useCase.execute(waybillService.queryPostalInfo(useCase.convert(map)), observer);
    }

    /**
     * 报备/申诉类型
     */
    public void getReportType(Map<String, Object> map, DisposableObserver<ReportTypeResponseDto> observer) {
        useCase.execute(waybillService.getReportType(useCase.convert(map)), observer);
    }

    public void reportImmediately(ChangeWaybillRequestDto requestDto, DisposableObserver<ResponseDto> observer) {
        useCase.execute(waybillService.reportImmediately(useCase.convert(requestDto)), observer);
    }

    public void appealImmediately(AppealInfo appealInfo, DisposableObserver observer) {
        // Sends the appeal bean itself, converted by useCase, rather than a map.
        useCase.execute(waybillService.appealImmediately(useCase.convert(appealInfo)), observer);
    }

    /**
     * As in several methods here, the raw DisposableObserver leaves the reply type unchecked, so
     * the observer must accept whatever the service call emits.
     */
    public void queryComplaintRecord(Map<String, String> map, DisposableObserver observer) {
        useCase.execute(waybillService.queryComplaintRecord(useCase.convert(map)), observer);
    }

    public void queryReportList(Map<String, Object> map, DisposableObserver observer) {
        useCase.execute(waybillService.queryReportList(useCase.convert(map)), observer);
    }

    public void queryDriverInfo(Map<String, Object> map, DisposableObserver<CopilotResponseDto> observer) {
        useCase.execute(waybillService.queryDriverInfo(useCase.convert(map)), observer);
    }

    /**
     * The presenter passes an observer of ResponseDto, the parent of the reply type.
     */
    public void addCopilot(Map<String, Object> map, DisposableObserver observer) {
        useCase.execute(waybillService.addCopilot(useCase.convert(map)), observer);
    }

    public void queryAgentCustInfo(Map<String, Object> map, DisposableObserver<AgentCustInfoResponseDto> observer) {
        useCase.execute(waybillService.queryAgentCustInfo(useCase.convert(map)), observer);
    }

    public void queryReceiptInfo(Map<String, Object> map, DisposableObserver<ReceiptInfoResponseDto> observer) {
        useCase.execute(waybillService.queryReceiptInfo(useCase.convert(map)), observer);
    }

    public void saveReceiptInfo(Map<String, Object> map, DisposableObserver observer) {
        useCase.execute(waybillService.saveReceiptInfo(useCase.convert(map)), observer);
    }

    public void getVertingType(Map<String, Object> map, DisposableObserver<VentingTypeResponseDto> observer) {
        useCase.execute(waybillService.getVertingType(useCase.convert(map)), observer);
    }

    /**
     * The presenter passes an observer of ResponseDto, the parent of the reply type.
     */
    public void commitVentingInfo(Map<String, Object> map, DisposableObserver observer) {
        useCase.execute(waybillService.commitVentingInfo(useCase.convert(map)), observer);
    }
}
