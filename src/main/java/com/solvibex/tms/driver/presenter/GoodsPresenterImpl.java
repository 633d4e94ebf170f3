/*
 * Runs the goods screen's requests through one GoodsModel and relays each result to the view.
 * Every method gives the model an anonymous CommonObserver bound to this presenter and the
 * caller's tag, and each success goes to mUiView.onSuccess. Only the driver-line and goods queries
 * also forward failures to mUiView.onFailure, after the default handling. Region, delete and
 * set-default failures stay with CommonObserver. The model lives from construction until
 * onDettachView destroys and clears it.
 */
package com.solvibex.tms.driver.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.DriverLinesRequestDto;
import com.module.common.bean.DriverLinesResponseDto;
import com.module.common.bean.GoodsRequestDto;
import com.module.common.bean.GoodsResponseDto;
import com.module.common.bean.RegionResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.interactor.CommonObserver;
import com.solvibex.tms.driver.contract.GoodsContract;
import com.solvibex.tms.driver.model.GoodsModel;

public class GoodsPresenterImpl<T extends GoodsContract.IView> extends AbsPresenter<T> implements GoodsContract.IPresenter {

    private GoodsModel mModel;

    public GoodsPresenterImpl(T view) {
        super(view);
        mModel = new GoodsModel();
    }

    /**
     * After this the model is null, so none of the request methods may be called again on this
     * presenter.
     */
    @Override
    public void onDettachView() {
        super.onDettachView();
        mModel.onDestroy();
        mModel = null;
    }

    @Override
    public void queryDriverLinesList(DriverLinesRequestDto requestDto, Integer page, boolean showLoading, String tag) {
        mModel.queryDriverLinesList(requestDto, new CommonObserver<DriverLinesResponseDto>(GoodsPresenterImpl.this, tag, showLoading) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            // Calls super first so the base failure handling runs, then passes the failed bean to
            // the view's onFailure as well.
            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                super.onFailure(e, bean);
                mUiView.onFailure(bean);
            }
        });
    }

    @Override
    public void queryGoodsList(GoodsRequestDto requestDto, boolean showLoading, String tag) {
        mModel.queryGoodsList(requestDto, new CommonObserver<GoodsResponseDto>(GoodsPresenterImpl.this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            // Same order as the driver-line query: the default handling runs first, then the view
            // is told.
            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                super.onFailure(e, bean);
                mUiView.onFailure(bean);
            }
        });
    }

    @Override
    public void queryRegionListAll(GoodsRequestDto requestDto, boolean showLoading, String tag) {
        // Only success is overridden here, so a failed region query never reaches the view's
        // onFailure.
        mModel.queryRegionListAll(requestDto, new CommonObserver<RegionResponseDto>(GoodsPresenterImpl.this, tag, false) {
            @Override
            protected void onSuccess(BaseBean base) {
                mUiView.onSuccess(base);
            }
        });
    }

    @Override
    public void deleteDriverLine(DriverLinesRequestDto requestDto, boolean showLoading, String tag) {
        // A failed delete gets only CommonObserver's default onFailure; the view's onFailure is
        // not called.
        mModel.deleteDriverLine(requestDto, new CommonObserver<ResponseDto>(GoodsPresenterImpl.this, tag, showLoading) {
            @Override
            protected void onSuccess(BaseBean base) {
                mUiView.onSuccess(base);
            }
        });
    }

    @Override
    public void setDefaultDriverLine(DriverLinesRequestDto requestDto, boolean showLoading, String tag) {
        // As with delete, only success reaches the view; failures keep the default handling.
        mModel.setDefaultDriverLine(requestDto, new CommonObserver<ResponseDto>(GoodsPresenterImpl.this, tag, showLoading) {
            @Override
            protected void onSuccess(BaseBean base) {
                mUiView.onSuccess(base);
            }
        });
    }

}
