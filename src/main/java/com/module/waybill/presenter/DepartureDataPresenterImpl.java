/*
 * Drives a departure-data screen: it loads saved report data for an id, submits a
 * ChangeWaybillRequestDto as new report data, and looks up postal information either by dispatch
 * number or by send code. Each call either builds a small request map or passes the DTO to
 * WaybillModel, and every successful result goes straight to the view's onSuccess. Because it
 * extends OcrPresenterImpl, the view also gets that presenter's calls.
 */
package com.module.waybill.presenter;

import android.util.ArrayMap;

import com.module.common.bean.BaseBean;
import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.common.bean.ReportInfoResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.presenter.OcrPresenterImpl;
import com.module.waybill.contract.DepartureDataContract;
import com.module.waybill.model.WaybillModel;

import java.util.HashMap;
import java.util.Map;

public class DepartureDataPresenterImpl<T extends DepartureDataContract.IView> extends OcrPresenterImpl<T> implements DepartureDataContract.IPresenter {

    private WaybillModel mModel = new WaybillModel();
    public DepartureDataPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void queryReportData(String id,String tag) {
        Map<String,Object> map = new HashMap<>();
        // The id is sent under the generic key param, the same key queryPostalInfo uses for its
        // send code.
        map.put("param",id);
        mModel.queryReportData(map,new CommonObserver<ReportInfoResponseDto>(this,tag,true){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void reportData(ChangeWaybillRequestDto changeWaybillRequestDto, String tag) {
        mModel.reportData(changeWaybillRequestDto, new CommonObserver(this, tag,true) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void queryPostalInfoByDispatchNumber(String dispatchNumber, String tag) {
        Map<String,String> map = new ArrayMap<>();
        map.put("thirdOrderNo",dispatchNumber);
        // Unlike the first two calls here, this observer is built with the two-argument
        // constructor, so no third flag is passed; queryPostalInfo does the same.
        mModel.queryPostalInfoByDispatchNumber(map,new CommonObserver(this, tag) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }

        });
    }

    @Override
    public void queryPostalInfo(String sendCode,String tag) {
        Map<String,String> map = new ArrayMap<>();
        map.put("param",sendCode);
        mModel.queryPostalInfo(map,new CommonObserver(this, tag) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }

        });
    }
    @Override
    public void onDettachView() {
        // Afterwards mModel is null, so none of the four query methods may run.
        super.onDettachView();
        mModel.onDestroy();
        mModel = null;
    }
}
