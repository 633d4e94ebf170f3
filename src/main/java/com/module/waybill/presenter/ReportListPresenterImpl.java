/*
 * Fetches the report list for one id by sending it under the param key to WaybillModel and
 * forwarding a successful reply to the view.
 */
package com.module.waybill.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.interactor.CommonObserver;
import com.module.waybill.contract.ReportListContract;
import com.module.waybill.model.WaybillModel;

import java.util.HashMap;
import java.util.Map;

public class ReportListPresenterImpl<T extends ReportListContract.IView> extends AbsPresenter<T> implements ReportListContract.IPresenter {

    private WaybillModel mModel = new WaybillModel();
    public ReportListPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void queryReportList(String id,String tag) {
        Map<String,Object> map = new HashMap<>();
        map.put("param",id);
        // true is passed as the third observer argument, the slot where queryWaybillList passes
        // its caller's showLoading flag.
        mModel.queryReportList(map,new CommonObserver(this,tag,true){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        mModel.onDestroy();
        // Once this is null, queryReportList must not be called.
        mModel = null;
    }
}
