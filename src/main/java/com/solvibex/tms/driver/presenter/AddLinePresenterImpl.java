/*
 * Builds the add-line request for one driver. addLine packs the driver id and the from and to
 * route lists into a map under fixed keys and sends it through GoodsModel. A successful result
 * goes to the view. The model is created with the presenter and destroyed on detach, after which
 * addLine must not be called because mModel is null.
 */
package com.solvibex.tms.driver.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.GoodsSourceRoute;
import com.module.common.interactor.CommonObserver;
import com.solvibex.tms.driver.contract.AddLineContract;
import com.solvibex.tms.driver.model.GoodsModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 司机添加线路
 */

public class AddLinePresenterImpl<T extends AddLineContract.IView> extends AbsPresenter<T> implements AddLineContract.IPresenter {

    private GoodsModel mModel;

    public AddLinePresenterImpl(T view) {
        super(view);
        mModel = new GoodsModel();
    }

    @Override
    public void addLine(String driverId, List<GoodsSourceRoute> from, List<GoodsSourceRoute> to, String tag) {
        Map<String, Object> map = new HashMap<>();
        map.put("driverId", driverId);
        map.put("fromList", from);
        map.put("toList", to);
        // Loading is shown on every call. Only onSuccess is overridden, so a failure gets
        // CommonObserver's default handling and never reaches the view's onSuccess.
        mModel.addLine(map, new CommonObserver(AddLinePresenterImpl.this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

    @Override
    public void onDettachView() {
        // The base detach runs before the model is destroyed and cleared.
        super.onDettachView();
        mModel.onDestroy();
        mModel = null;
    }
}
