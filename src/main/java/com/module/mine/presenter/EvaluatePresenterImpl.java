/*
 * Serves the evaluation screens: the rating summary, a paged list of evaluations, the tags for a
 * score, submitting an evaluation of a transport order, and reading the evaluations of a driver on
 * an order. Each method builds a request map, sends it through a MineModel that this presenter
 * creates, and passes success on to the view. queryEvaluateList and queryEvaluatedDriverInfo also
 * pass failure on. Every request marks terminalType as driver, except queryEvaluatedDriverInfo,
 * which sends shipper.
 */
package com.module.mine.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.EvaluateItem;
import com.module.common.bean.ResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.EvaluateContract;
import com.module.mine.model.MineModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluatePresenterImpl<T extends EvaluateContract.IView>
        extends AbsPresenter<T>
        implements EvaluateContract.IPresenter {

    private MineModel mModel;

    public EvaluatePresenterImpl(T view) {
        super(view);
        mModel = new MineModel();
    }

    @Override
    public void queryEvaluateInfo(String key) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("terminalType", "driver");
        mModel.queryEvaluateInfo(mParams, new CommonObserver<ResponseDto>(this, key, true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });
    }

    @Override
    public void queryEvaluateList(Integer page, String type, Integer score, String key) {
        // The map is Object-valued so that the page, the page size of 20 and the score stay
        // integers; a null type or score is still put in, since HashMap accepts null values.
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("currentPage", page);
        mParams.put("pageSize", 20);
        mParams.put("terminalType", "driver");
        mParams.put("type", type);
        mParams.put("score", score);
        // Uses the two-argument observer, unlike the single-request calls here that pass true, and
        // sends failure on so the paged view learns of it.
        mModel.queryEvaluateList(mParams, new CommonObserver<ResponseDto>(this, key) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean baseBean) {
                super.onFailure(e, baseBean);
                mUiView.onFailure(baseBean);
            }
        });
    }

    /**
     * 查询已评价的司机信息
     *
     * @param transportOrderId
     * @param key
     */
    @Override
    public void queryEvaluatedDriverInfo(String transportOrderId, String key) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("transportOrderId", transportOrderId);
        mParams.put("terminalType", "shipper");
        // A raw CommonObserver, so the result type is unchecked; failure is passed on, as in
        // queryEvaluateList.
        mModel.queryEvaluatedDriverInfo(mParams, new CommonObserver(this, key, true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean baseBean) {
                super.onFailure(e, baseBean);
                mUiView.onFailure(baseBean);
            }
        });
    }

    /**
     * 获取相同标签
     *
     * @param score
     * @param key
     */
    @Override
    public void getSubItemList(Integer score, String key) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("terminalType", "driver");
        mParams.put("score", score);
        mModel.getSubItemList(mParams, new CommonObserver<ResponseDto>(this, key, true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });
    }

    /**
     * 评价
     *
     * @param transportOrderId
     * @param score
     * @param key
     */
    @Override
    public void evaluation(String transportOrderId, Integer score, String content,
                           List<EvaluateItem> evaluateItems, String key) {
        Map<String, Object> mParams = new HashMap<>();
        mParams.put("terminalType", "driver");
        mParams.put("transportOrderId", transportOrderId);
        mParams.put("content", content);
        // The EvaluateItem list goes in whole under publishItemList; a null or empty list is put
        // in as given.
        mParams.put("publishItemList", evaluateItems);
        mParams.put("score", score);
        mModel.evaluation(mParams, new CommonObserver<ResponseDto>(this, key, true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        mModel.onDestroy();
        // The model is dropped after detach, so none of the five requests may run afterwards.
        mModel = null;
    }
}
