/*
 * Loads one consumption record for the details screen. queryConsumptionDetails packs orderId and
 * qrCode into a request DTO, sends it through a MineModel owned by this presenter, and hands a
 * success result to the view.
 */
package com.module.mine.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ConsumptionDetailsRequestDto;
import com.module.common.bean.ConsumptionDetailsResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.ConsumptionDetailsContract;
import com.module.mine.model.MineModel;

public class ConsumptionDetailsPresenterImpl<T extends ConsumptionDetailsContract.IView>
        extends AbsPresenter<T>
        implements ConsumptionDetailsContract.IPresenter {

    private MineModel mModel;

    public ConsumptionDetailsPresenterImpl(T view) {
        super(view);
        mModel = new MineModel();
    }

    @Override
    public void queryConsumptionDetails(Long orderId, String qrCode) {
        ConsumptionDetailsRequestDto consumptionDetailsRequestDto = new ConsumptionDetailsRequestDto();
        consumptionDetailsRequestDto.setOrderId(orderId);
        consumptionDetailsRequestDto.setQrCode(qrCode);
        mModel.queryConsumptionDetails(consumptionDetailsRequestDto,
                new CommonObserver<ConsumptionDetailsResponseDto>(this, true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        // The model is released after the parent's detach, so no query may run afterwards.
        mModel.onDestroy();
        mModel = null;
    }
}
