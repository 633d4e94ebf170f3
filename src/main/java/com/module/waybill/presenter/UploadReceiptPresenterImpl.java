/*
 * Handles the receipt step of a transport order. It loads the agent-customer info for the order,
 * loads its receipt info, and saves the express company, courier number and receipt picture URL.
 * Every request is keyed on transportOrderId and goes through WaybillModel, with successful
 * replies sent to the view's onSuccess. Extending OcrPresenterImpl gives the view that presenter's
 * calls too.
 */
package com.module.waybill.presenter;

import com.module.common.bean.AgentCustInfoResponseDto;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ReceiptInfoResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.presenter.OcrPresenterImpl;
import com.module.waybill.contract.UploadReceiptContract;
import com.module.waybill.model.WaybillModel;

import java.util.HashMap;
import java.util.Map;

public class UploadReceiptPresenterImpl<T extends UploadReceiptContract.IView> extends OcrPresenterImpl<T> implements UploadReceiptContract.IPresenter {

    private WaybillModel mModel = new WaybillModel();
    public UploadReceiptPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void queryAgentCustInfo(String id,String agentId,String tag) {
        Map<String,Object> map = new HashMap<>();
        map.put("transportOrderId",id);
        // The parameter named agentId is sent under the agentCustId key.
        map.put("agentCustId",agentId);
        mModel.queryAgentCustInfo(map,new CommonObserver<AgentCustInfoResponseDto>(this,tag,true){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void queryReceiptInfo(String id,String tag) {
        Map<String,Object> map = new HashMap<>();
        map.put("transportOrderId",id);
        mModel.queryReceiptInfo(map,new CommonObserver<ReceiptInfoResponseDto>(this,tag,true){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void saveReceiptInfo(String id, String name, String code, String url,String tag) {
        Map<String, Object> map = new HashMap<>();
        map.put("transportOrderId",id);
        // name, code and url map to expressCompany, courierNumber and receiptPic; the picture is
        // sent only as a URL string, so it must already exist before saving.
        map.put("expressCompany",name);
        map.put("courierNumber",code);
        map.put("receiptPic",url);
        mModel.saveReceiptInfo(map,new CommonObserver(this,tag,true){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        // After this the model is null, so none of the three calls may follow a detach.
        mModel.onDestroy();
        mModel = null;
    }
}
