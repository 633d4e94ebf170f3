/*
 * Loads the vent types configured for an agent, then submits the chosen type and a description for
 * a transport order. Both requests go through WaybillModel, and each successful reply is forwarded
 * to the view's onSuccess.
 */
package com.module.waybill.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ResponseDto;
import com.module.common.bean.VentingTypeResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.waybill.contract.VentingContract;
import com.module.waybill.model.WaybillModel;

import java.util.HashMap;
import java.util.Map;

public class VentingPresenterImpl<T extends VentingContract.IView> extends AbsPresenter<T> implements VentingContract.IPresenter {

    private WaybillModel mModel = new WaybillModel();
    public VentingPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void getVertingType(String agentId, String tag) {
        Map<String,Object> map = new HashMap<>();
        map.put("relObjId",agentId);
        // The type list is read as a configuration group, using the fixed group name ventType and
        // object type agent, with the agent id as the related object.
        map.put("configItemGroupName","ventType");
        map.put("relObjType","agent");
        mModel.getVertingType(map,new CommonObserver<VentingTypeResponseDto>(this,tag,true){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void commitVentingInfo(String orderId, String ventType, String description, String tag) {
        Map<String,Object> map = new HashMap<>();
        map.put("transportOrderId",orderId);
        // The chosen type is stored as unloadingReason and the free text as unloadingRemark.
        map.put("unloadingReason",ventType);
        map.put("unloadingRemark",description);
        mModel.commitVentingInfo(map,new CommonObserver<ResponseDto>(this,tag,true){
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
        mModel = null;
    }
}
