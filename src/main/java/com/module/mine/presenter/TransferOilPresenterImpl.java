/*
 * Confirms an oil transfer by copying the two balance ids, the money amount and the QR code into
 * one request object. It then sends that object through MineModel and passes the success bean to
 * the view.
 */
package com.module.mine.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.base.TransferOilRequestDto;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.TransferOilContract;
import com.module.mine.model.MineModel;

public class TransferOilPresenterImpl<T extends TransferOilContract.IView> extends AbsPresenter<T> implements TransferOilContract.IPresenter {
    private MineModel mModel = new MineModel();
    public TransferOilPresenterImpl(T mUiView) {
        super(mUiView);
    }
    @Override
    public void confirmOilTransfer(Long acctBalanceId, Long acctBalanceIdPayBack, Integer money, String qrcode) {
        TransferOilRequestDto mDto = new TransferOilRequestDto();
        mDto.setAcctBalanceId(acctBalanceId);
        mDto.setAcctBalanceIdPayBack(acctBalanceIdPayBack);
        mDto.setMoney(money);
        mDto.setQrcode(qrcode);

        // This observer is given no tag, unlike the other requests here, and failures go only to
        // the inherited onFailure.
        mModel.transferOil(mDto, new CommonObserver<ResponseDto>(this,true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }
    @Override
    public void onDettachView() {
        super.onDettachView();
        // The model is set to null after it is destroyed, so confirmOilTransfer must not run after
        // detaching.
        mModel.onDestroy();
        mModel = null;
    }

}
