/*
 * Loads the complaint records of one transport order by wrapping its id in a single-entry request
 * map and forwarding the model's reply to the view on success.
 */
package com.module.waybill.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.interactor.CommonObserver;
import com.module.waybill.contract.ComplaintRecordlContract;
import com.module.waybill.model.WaybillModel;

import java.util.HashMap;
import java.util.Map;

public class ComplaintRecordPresenterImpl<T extends ComplaintRecordlContract.IView> extends AbsPresenter<T>implements ComplaintRecordlContract.IPresenter {

    private WaybillModel mModel = new WaybillModel();
    public ComplaintRecordPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void queryComplaintRecord(String orderId,String tag) {
        Map<String,String> map = new HashMap<>();
        // The order id goes under the transportOrderId key; a null id is stored as a null value
        // rather than being skipped.
        map.put("transportOrderId",orderId);
        mModel.queryComplaintRecord(map,new CommonObserver(this,tag,true){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        // The model is destroyed only after the base detach has run, and then dropped, so
        // queryComplaintRecord cannot be used after this point.
        mModel.onDestroy();
        mModel = null;
    }
}
