/*
 * Loads the driver's vehicle list, adding this to the default-vehicle behaviour it extends.
 * queryMyVehicleList sends userId and agentId through the mModel inherited from
 * SetDefaultVehiclePresenterImpl and passes both success and failure on to the view.
 */
package com.module.mine.presenter;

import com.module.common.bean.BaseBean;
import com.module.common.bean.MyVehicleListResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.MyVehicleContract;

import java.util.HashMap;
import java.util.Map;

public class MyVehiclePresenterImpl<T extends MyVehicleContract.IView>
        extends SetDefaultVehiclePresenterImpl<T>
        implements MyVehicleContract.IPresenter {


    public MyVehiclePresenterImpl(T view) {
        super(view);
    }

    @Override
    public void queryMyVehicleList(String userId, String agentId, String key) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("userId", userId);
        mParams.put("agentId", agentId);
        mModel.queryMyVehicleList(mParams, new CommonObserver<MyVehicleListResponseDto>(this, key) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean baseBean) {
                // The default error handling runs before the view is told, and the view gets the
                // same BaseBean.
                super.onFailure(e, baseBean);
                mUiView.onFailure(baseBean);
            }

        });

    }
}
