/*
 * Loads pages of consumption records from either the current list endpoint or the old one. Both
 * query methods fill the same request DTO in the same way, with a fixed page size. They differ
 * only in the model method they call and in the observer's result type. Each passes both success
 * and failure on to the view, so the view hears of both outcomes.
 */
package com.module.mine.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ConsumptionListRequestDto;
import com.module.common.bean.ConsumptionListResponseDto;
import com.module.common.bean.OldConsumptionListResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.ConsumptionListContract;
import com.module.mine.model.MineModel;

public class ConsumptionListPresenterImpl<T extends ConsumptionListContract.IView>
        extends AbsPresenter<T>
        implements ConsumptionListContract.IPresenter {
    private MineModel mModel;

    public ConsumptionListPresenterImpl(T view) {
        super(view);
        mModel = new MineModel();
    }

    @Override
    public void queryConsumptionList(Integer page, String balanceId, Integer dateType, String key) {
        ConsumptionListRequestDto consumptionListRequestDto = new ConsumptionListRequestDto();
        // page goes out unchanged as currentPage with pageSize 20; for page 3 the request asks for
        // the third block of 20 records, under whatever page numbering the backend uses.
        consumptionListRequestDto.setCurrentPage(page);
        consumptionListRequestDto.setPageSize(20);
        consumptionListRequestDto.setAcctBalanceId(balanceId);
        consumptionListRequestDto.setDateType(dateType);
        mModel.queryConsumptionList(consumptionListRequestDto,
                new CommonObserver<ConsumptionListResponseDto>(this, key) {
                    @Override
                    protected void onSuccess(BaseBean baseBean) {
                        mUiView.onSuccess(baseBean);
                    }

                    @Override
                    protected void onFailure(Throwable e, BaseBean baseBean) {
                        // super.onFailure runs first so that CommonObserver's own error handling
                        // is kept; then the view receives the same BaseBean.
                        super.onFailure(e, baseBean);
                        mUiView.onFailure(baseBean);
                    }
                });
    }

    @Override
    public void queryOldConsumptionList(Integer page, String balanceId, Integer dateType, String key) {
        // Builds the same request as queryConsumptionList, so keep the two builders in step if
        // request fields change.
        ConsumptionListRequestDto consumptionListRequestDto = new ConsumptionListRequestDto();
        consumptionListRequestDto.setCurrentPage(page);
        consumptionListRequestDto.setPageSize(20);
        consumptionListRequestDto.setAcctBalanceId(balanceId);
        consumptionListRequestDto.setDateType(dateType);
        // The old endpoint forwards success and failure to mUiView, like the new list.
        mModel.queryOldConsumptionList(consumptionListRequestDto,
                new CommonObserver<OldConsumptionListResponseDto>(this, key) {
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

    @Override
    public void onDettachView() {
        super.onDettachView();
        // The model is null after this, so neither query may be called once the view has detached.
        mModel.onDestroy();
        mModel = null;
    }
}
