/*
 * Lists the user's oil cards, sets the default fuel card, and creates and polls an oil transfer QR
 * code, each through one MineModel call whose success bean goes straight to the view's onSuccess.
 * Failure handling differs per call: a failed card list goes to the inherited handler and then to
 * the view, a failed QR result query is swallowed, and the other two calls rely on the inherited
 * handler alone.
 */
package com.module.mine.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ConsumptionDetailsRequestDto;
import com.module.common.bean.OilCardListResponseDto;
import com.module.common.bean.QRCodeResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.bean.SetDefaultRequestDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.OilCardContract;
import com.module.mine.model.MineModel;

public class OilCardPresenterImpl<T extends OilCardContract.IView> extends AbsPresenter<T>
        implements OilCardContract.IPresenter {
    private MineModel mModel = new MineModel();

    public OilCardPresenterImpl(T mUiView) {
        super(mUiView);
    }

    @Override
    public void queryOilCardList(String tag) {
        mModel.queryOilCardList(new CommonObserver<OilCardListResponseDto>(this,tag) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                // Calling super first keeps the default failure handling of CommonObserver, and
                // the view then also receives the same bean, unlike the calls that override only
                // onSuccess.
                super.onFailure(e, bean);
                mUiView.onFailure(bean);
            }
        });
    }

    @Override
    public void setDefaultFuelCard(Long[] balanceIds, Integer balanceType, String tag) {
        SetDefaultRequestDto mRequestDto = new SetDefaultRequestDto();
        mRequestDto.setBalanceIds(balanceIds);
        mModel.setDefaultFuelCard(balanceIds, balanceType, new CommonObserver<ResponseDto>(this,tag,true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

    @Override
    public void generateOilTransferQRCode(String tag) {
        mModel.generateOilTransferQRCode(new CommonObserver<QRCodeResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

    @Override
    public void queryOIlTransferResult(String qrcode, String tag) {
        ConsumptionDetailsRequestDto mRequestDto = new ConsumptionDetailsRequestDto();
        mRequestDto.setQrCode(qrcode);
        mModel.queryOIlTransferResult(mRequestDto, new CommonObserver<ResponseDto>(this, tag) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            // The empty body means a failed result query reaches neither the view nor the
            // inherited handling, so the caller gets no response for that attempt.
            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        // No request may be made after detaching, because the model is destroyed and set to null
        // here.
        mModel.onDestroy();
        mModel = null;
    }
}
