/*
 * Drives the driver home screen on top of UserInfoPresenterImpl, sending every request through one
 * LoginModel. queryHomeOrderList builds and keeps a HomePageOrderRequestDto. changeWaybillStatus
 * and cancelWaybill pass that same object to the model, which reloads the list with it after the
 * waybill call. The order list should therefore be queried before either of those methods runs.
 * Successes go to mUiView.onSuccess, while failure routing is chosen per call, splitting
 * signing-related errors between the view and the base observer's default handling.
 */
package com.solvibex.tms.driver.presenter;

import com.module.common.bean.BaseBean;
import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.common.bean.HomePageOrderRequestDto;
import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.bean.WaybillCirculationResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.presenter.UserInfoPresenterImpl;
import com.solvibex.tms.driver.contract.HomeContract;
import com.solvibex.tms.driver.model.LoginModel;

import java.util.HashMap;
import java.util.Map;

public class HomePresenterImpl<T extends HomeContract.IView> extends UserInfoPresenterImpl<T> implements HomeContract.IPresenter {

    private LoginModel mModel;
    /**
     * Kept across calls rather than rebuilt each time; it holds the last driver id and page, which
     * the waybill methods reuse for their reload.
     */
    private HomePageOrderRequestDto homePageOrderRequestDto;

    public HomePresenterImpl(T view) {
        super(view);
        mModel = new LoginModel();
    }



    @Override
    public void queryHomeOrderList(String id, Integer page, boolean showLoading, String tag) {
        // Created lazily on the first list query, so it stays null until queryHomeOrderList has
        // run once.
        if (homePageOrderRequestDto == null) {
            homePageOrderRequestDto = new HomePageOrderRequestDto();
        }
        homePageOrderRequestDto.setDriverId(id);
        homePageOrderRequestDto.setPage(page);
        // The page size is fixed at 100 on every query; callers can set only the driver id and
        // page.
        homePageOrderRequestDto.setPageSize(100);
        mModel.queryHomeOrderList(homePageOrderRequestDto, new CommonObserver<HomePageOrderResponseDto>(HomePresenterImpl.this, tag, showLoading) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                super.onFailure(e, bean);
                mUiView.onFailure(bean);
            }
        });
    }

    @Override
    public void changeWaybillStatus(ChangeWaybillRequestDto requestDto, String tag) {
        // The reload after a successful change uses the request from the last queryHomeOrderList,
        // and loading is always shown.
        mModel.changeWaybillStatus(requestDto, homePageOrderRequestDto, new CommonObserver<HomePageOrderResponseDto>(HomePresenterImpl.this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                // Only LoginModel's fixed unsigned text sends the failure to the view. Server
                // messages, including the signatureAudit 2 case, get the default CommonObserver
                // handling. The string must match LoginModel exactly.
                if ("This Waybill has not been signed!".equals(e.getMessage())) {
                    mUiView.onFailure(bean);
                } else {
                    super.onFailure(e, bean);
                }
            }
        });
    }

    @Override
    public void cancelWaybill(String orderId, String driverId, String tag) {
        ChangeWaybillRequestDto requestDto = new ChangeWaybillRequestDto();
        requestDto.setOrderId(orderId);
        requestDto.setDriverId(driverId);
        // Cancelling also reloads the list with the stored request. Only success is overridden, so
        // failures keep the default handling.
        mModel.cancelWaybill(requestDto, homePageOrderRequestDto, new CommonObserver<HomePageOrderResponseDto>(HomePresenterImpl.this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

    @Override
    public void queryHomeFixedTaskList(String param, String tag) {
        Map<String, String> map = new HashMap<>();
        // The single value travels under the key "param", and the model passes the map on
        // unchanged.
        map.put("param", param);
        mModel.queryHomeFixedTaskList(map, new CommonObserver(HomePresenterImpl.this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                // Skips the default failure handling entirely, so every fixed-task list failure
                // goes straight to the view.
                mUiView.onFailure(bean);
            }
        });
    }

    @Override
    public void startFixedTask(String driverIdcard, String transportLineDriverCarId, String agentCustId, String agentCustName, String carNumber, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("driverIdcard", driverIdcard);
        map.put("transportLineDriverCarId", transportLineDriverCarId);
        map.put("agentCustId", agentCustId);
        map.put("agentCustName", agentCustName);
        map.put("carNumber", carNumber);
        mModel.startFixedTask(map, new CommonObserver(HomePresenterImpl.this, tag, true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                // The signing state is read from the failure bean's data, treated as a waybill
                // response.
                WaybillCirculationResponseDto waybillResponse = (WaybillCirculationResponseDto) bean.getData();
                // Traced: isSigned "N" with audit 2 takes the default handling, and "N" with any
                // other audit value, null included, goes to the view. A null response or any other
                // isSigned value takes the default handling.
                if (waybillResponse != null && "N".equals(waybillResponse.getIsSigned())) {
                    if (waybillResponse.getSignatureAudit() != null && 2 == waybillResponse.getSignatureAudit()) {
                        super.onFailure(e, bean);
                    } else {
                        mUiView.onFailure(bean);
                    }
                } else {
                    super.onFailure(e, bean);
                }
            }
        });
    }




    @Override
    public void onDettachView() {
        // Releases this class's LoginModel after the base detach; request methods must not be
        // called afterwards because mModel is null.
        super.onDettachView();
        mModel.onDestroy();
        mModel = null;
    }
}
