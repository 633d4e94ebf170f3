/*
 * Loads the report types available for an agent and customer pair, and submits a report built as a
 * ChangeWaybillRequestDto. Both requests go through WaybillModel and hand a successful reply to
 * the view. AppealPresenterImpl extends this class, so the detach order here also applies to
 * appeal screens.
 */
package com.module.waybill.presenter;

import com.module.common.bean.BaseBean;
import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.common.bean.ReportTypeResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.presenter.OcrPresenterImpl;
import com.module.waybill.contract.ReportContract;
import com.module.waybill.model.WaybillModel;

import java.util.HashMap;
import java.util.Map;

public class ReportPresenterImpl<T extends ReportContract.IView> extends OcrPresenterImpl<T> implements ReportContract.IPresenter {

    private WaybillModel mModel = new WaybillModel();
    public ReportPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void getReportType(String agentId,String agentCustId,String tag) {
        Map<String,Object> map = new HashMap<>();
        // Both ids are sent as given under agentId and agentCustId; a null is kept as a null value
        // in the HashMap.
        map.put("agentId",agentId);
        map.put("agentCustId",agentCustId);
        mModel.getReportType(map,new CommonObserver<ReportTypeResponseDto>(this,tag,true){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void reportImmediately(ChangeWaybillRequestDto changeWaybillRequestDto, String tag) {
        mModel.reportImmediately(changeWaybillRequestDto, new CommonObserver<ResponseDto>(this, tag,true) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void onDettachView() {
        // The subclass reaches this through super, so this class's model is released even when a
        // subclass holds a model of its own.
        super.onDettachView();
        mModel.onDestroy();
        mModel = null;
    }
}
