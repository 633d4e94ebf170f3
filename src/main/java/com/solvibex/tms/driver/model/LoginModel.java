/*
 * Sends login, registration, verification-code and waybill requests through UserService and
 * WaybillService, both fetched once in the constructor. The simple methods convert a request with
 * useCase.convert and pass the service call to useCase.execute with the caller's observer.
 * changeWaybillStatus and cancelWaybill chain a second call: after the waybill request they reload
 * the home order list with the given HomePageOrderRequestDto. In both cases the observer receives
 * that refreshed list, not the waybill response. changeWaybillStatus also turns a failed status
 * change into an error whose message separates unsigned waybills from other failures.
 */
package com.solvibex.tms.driver.model;

import com.module.common.base.BaseModel;
import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.common.bean.HomePageOrderRequestDto;
import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.bean.LoginRequestDto;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.bean.WaybillCirculationResponseDto;
import com.module.common.interactor.CommonFunction;
import com.module.common.net.RetrofitServiceManager;
import com.module.common.net.UserService;
import com.module.common.net.WaybillService;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.observers.DisposableObserver;

import java.util.Map;

public class LoginModel extends BaseModel {

    /**
     * UserService serves the login, registration and code calls; WaybillService below serves the
     * home list, waybill and fixed-task calls.
     */
    private UserService service;
    private WaybillService waybillService;

    public LoginModel() {
        service = RetrofitServiceManager.getInstance().getService(UserService.class);
        waybillService = RetrofitServiceManager.getInstance().getService(WaybillService.class);
    }

    /**
     * 验证码
     *
     * @param requestDto
     * @param observer
     */
    public void sendVerificationCode(final LoginRequestDto requestDto, DisposableObserver<LoginResponseDto> observer) {
        useCase.execute(service.sendVerificationCode(useCase.convert(requestDto)), observer);
    }

    /**
     * 用户登录
     *
     * @param requestDto
     * @param observer
     */
    public void userLogin(final LoginRequestDto requestDto, DisposableObserver<LoginResponseDto> observer) {
        useCase.execute(service.userLogin(useCase.convert(requestDto)), observer);
    }

    /**
     * 用户注册
     *
     * @param requestDto
     * @param observer
     */
    public void userRegister(final LoginRequestDto requestDto, DisposableObserver<LoginResponseDto> observer) {
        useCase.execute(service.userRegister(useCase.convert(requestDto)), observer);
    }

    /**
     * 首页列表
     *
     * @param requestDto
     * @param observer
     */
    public void queryHomeOrderList(final HomePageOrderRequestDto requestDto, DisposableObserver<HomePageOrderResponseDto> observer) {
        useCase.execute(waybillService.queryHomeOrderList(useCase.convert(requestDto)), observer);
    }

    /**
     * 接单
     *
     * @param requestDto
     * @param observer
     */
    public void changeWaybillStatus(final ChangeWaybillRequestDto requestDto, final HomePageOrderRequestDto homePageOrderRequestDto, DisposableObserver<HomePageOrderResponseDto> observer) {
        // The service emits a WaybillCirculationResponseDto, but the flatMap turns it into a
        // HomePageOrderResponseDto, so the observer is typed for the list.
        useCase.execute(waybillService.changeWaybillStatus(useCase.convert(requestDto))
                .flatMap(new CommonFunction<WaybillCirculationResponseDto, HomePageOrderResponseDto>() {
                    // Branches on the status response: code "200" leads to a list reload, and any
                    // other code leads to a stream that only signals an error.
                    @Override
                    public ObservableSource<HomePageOrderResponseDto> apply(final WaybillCirculationResponseDto response) throws Exception {
                        // Only the exact string "200" counts as success; any other code, null
                        // included, takes the error branch.
                        if ("200".equals(response.getCode())) {
                            // Reloads with the caller's request object, so the driver id and page
                            // are whatever the presenter last set on it.
                            return waybillService.queryHomeOrderList(useCase.convert(homePageOrderRequestDto))
                                    .flatMap(new CommonFunction<HomePageOrderResponseDto, HomePageOrderResponseDto>() {
                                        @Override
                                        public ObservableSource<HomePageOrderResponseDto> call(final HomePageOrderResponseDto homePageOrderResponseDto) {
                                            // Wraps the reloaded list in a one-item stream so
                                            // fields from the earlier status response can be
                                            // copied onto it before it is emitted.
                                            return Observable.create(new ObservableOnSubscribe<HomePageOrderResponseDto>() {
                                                @Override
                                                public void subscribe(ObservableEmitter<HomePageOrderResponseDto> ee) throws Exception {
                                                    // A returnCode of "E" copies that code and the
                                                    // deduction map onto the list response, so the
                                                    // observer sees both in one result; any other
                                                    // returnCode leaves the list as it came.
                                                    if ("E".equals(response.getReturnCode())) {
                                                        homePageOrderResponseDto.setReturnCode(response.getReturnCode());
                                                        homePageOrderResponseDto.setDeductionMap(response.getDeductionMap());
                                                    }
                                                    // Emits exactly one item and then completes, so each
                                                    // successful status change yields one list.
                                                    ee.onNext(homePageOrderResponseDto);
                                                    ee.onComplete();
                                                }
                                            });
                                        }
                                    });
                        } else {
                            // An isSigned of "N" picks between two error messages by
                            // signatureAudit; any other isSigned value, null included, falls to
                            // the server's own message.
                            if ("N".equals(response.getIsSigned())) {
                                // The null check must come first because comparing with 2 unboxes
                                // the value. For example, audit 2 keeps the server's message,
                                // while audit null or 1 gets the fixed unsigned text.
                                if (response.getSignatureAudit() != null && 2 == response.getSignatureAudit()) {
                                    return Observable.create(new ObservableOnSubscribe<HomePageOrderResponseDto>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<HomePageOrderResponseDto> e) throws Exception {
                                            e.onError(new IllegalStateException(response.getMsg()));
                                        }
                                    });
                                } else {
                                    return Observable.create(new ObservableOnSubscribe<HomePageOrderResponseDto>() {
                                        @Override
                                        public void subscribe(ObservableEmitter<HomePageOrderResponseDto> e) throws Exception {
                                            // HomePresenterImpl.changeWaybillStatus compares
                                            // against this exact text to route the failure to the
                                            // view; changing it here breaks that match.
                                            e.onError(new IllegalStateException("This Waybill has not been signed!"));
                                        }
                                    });
                                }
                            } else {
                                // Any other failed status change surfaces the server's message as
                                // the error.
                                return Observable.create(new ObservableOnSubscribe<HomePageOrderResponseDto>() {
                                    @Override
                                    public void subscribe(ObservableEmitter<HomePageOrderResponseDto> e) throws Exception {
                                        e.onError(new IllegalStateException(response.getMsg()));
                                    }
                                });
                            }
                        }
                    }

                    // apply is overridden directly, so call is never used here
                    @Override
                    public ObservableSource<HomePageOrderResponseDto> call(WaybillCirculationResponseDto response) {
                        return null;
                    }
                }), observer);
    }

    /**
     * 取消运单
     *
     * @param requestDto
     * @param observer
     */
    public void cancelWaybill(final ChangeWaybillRequestDto requestDto, final HomePageOrderRequestDto homePageOrderRequestDto, DisposableObserver<HomePageOrderResponseDto> observer) {
        // The cancel response is not read. Once it arrives, the home list is reloaded with the
        // caller's request, and that list is what the observer receives.
        useCase.execute(waybillService.cancelWaybill(useCase.convert(requestDto))
                .flatMap(new CommonFunction<ResponseDto, HomePageOrderResponseDto>() {
                    @Override
                    public ObservableSource<HomePageOrderResponseDto> call(ResponseDto responseDto) {
                        return waybillService.queryHomeOrderList(useCase.convert(homePageOrderRequestDto));
                    }
                }), observer);
    }

    /**
     * 首页固定任务
     *
     * @param param
     * @param observer
     */
    public void queryHomeFixedTaskList(final Map<String, String> param, DisposableObserver observer) {
        // The map is converted as given; HomePresenterImpl fills it with one entry under "param".
        useCase.execute(waybillService.queryHomeFixedTaskList(useCase.convert(param)), observer);
    }

    /**
     * 领取固定任务
     *
     * @param map
     * @param observer
     */
    public void startFixedTask(final Map<String, String> map, DisposableObserver observer) {
        // The map carries the five fixed-task fields that HomePresenterImpl.startFixedTask puts in
        // by key.
        useCase.execute(waybillService.startFixedTask(useCase.convert(map)), observer);
    }

}
