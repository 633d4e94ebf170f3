/*
 * Looks up a driver by a single search value and attaches a driver as co-pilot to a transport
 * order. Both requests are maps sent through WaybillModel, and each successful reply goes to the
 * view's onSuccess. The id, name and phone given to addCopilot become the copilotDriver fields of
 * that request.
 */
package com.module.waybill.presenter;

import android.util.ArrayMap;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.CopilotResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.waybill.contract.SelectCopiotContract;
import com.module.waybill.model.WaybillModel;

import java.util.Map;

public class SelectCopiotPresenterImpl<T extends SelectCopiotContract.IView> extends AbsPresenter<T> implements SelectCopiotContract.IPresenter {

    private WaybillModel mModel = new WaybillModel();
    public SelectCopiotPresenterImpl(T view) {
        super(view);
    }


    @Override
    public void queryDriverInfo(String info, String tag) {
        Map<String,Object> map = new ArrayMap<>();
        map.put("val",info);
        // isConfig is always sent as the Boolean true, alongside whatever text was given in val.
        map.put("isConfig",true);
        mModel.queryDriverInfo(map,new CommonObserver<CopilotResponseDto>(this,tag,true){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void addCopilot(String tranId, String driverId, String name, String phoneNo, String tag) {
        Map<String, Object> map = new ArrayMap<>();
        // tranId names the transport order the co-pilot is added to; the other three values
        // describe that driver.
        map.put("transportOrderId",tranId);
        map.put("copilotDriverId",driverId);
        map.put("copilotDriverName",name);
        map.put("copilotDriverMobile",phoneNo);
        mModel.addCopilot(map,new CommonObserver<ResponseDto>(this,tag,true){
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
