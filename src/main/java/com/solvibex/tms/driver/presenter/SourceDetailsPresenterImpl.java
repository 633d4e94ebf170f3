/*
 * Loads the details of one goods source. querySourceDetails wraps its single param argument in a
 * map under the key param and passes it to GoodsModel.querySourceDetails. The observer forwards a
 * successful BaseBean, tagged with the caller's threadId, to the view's onSuccess.
 */
package com.solvibex.tms.driver.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.interactor.CommonObserver;
import com.solvibex.tms.driver.contract.SourceDetailsContract;
import com.solvibex.tms.driver.model.GoodsModel;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description: 司机货源 ：货源详情
 */
public class SourceDetailsPresenterImpl<T extends SourceDetailsContract.IView> extends AbsPresenter<T> implements SourceDetailsContract.IPresenter {

    /**
     * Created once in the constructor and reused for every query.
     */
    private GoodsModel mModel;

    public SourceDetailsPresenterImpl(T view) {
        super(view);
        mModel = new GoodsModel();
    }

    /**
     * 获取货源详细信息
     *
     * @param threadId
     */
    @Override
    public void querySourceDetails(String param, String threadId) {
        Map<String, String> map = new HashMap();
        map.put("param", param);
        mModel.querySourceDetails(map, new CommonObserver(this, threadId,true) {


            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });
    }



}
