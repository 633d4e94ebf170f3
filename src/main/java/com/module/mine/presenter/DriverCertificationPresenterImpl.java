/*
 * Drives the driver certification screen: it uploads the driver's details, reads back their
 * certification by phone, and reads or verifies the bank card. It owns no model and uses the
 * mModel inherited from OcrPresenterImpl. Every request uses the three-argument CommonObserver
 * with true and passes only success on to the view.
 */
package com.module.mine.presenter;

import com.module.common.bean.BankCardResponseDto;
import com.module.common.bean.BaseBean;
import com.module.common.bean.DriverCertificationResponseDto;
import com.module.common.bean.DriverInfo;
import com.module.common.bean.OcrResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.DriverCertificationContract;

import java.util.HashMap;
import java.util.Map;

public class DriverCertificationPresenterImpl<T extends DriverCertificationContract.IView>
        extends OcrPresenterImpl<T>
        implements DriverCertificationContract.IPresenter {

    public DriverCertificationPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void uploadDriverInfo(DriverInfo driverInfo, String key) {
        // DriverInfo goes to the model unchanged; the reply is typed as OcrResponseDto, like the
        // OCR upload calls.
        mModel.uploadDriverInfo(driverInfo, new CommonObserver<OcrResponseDto>(this, key, true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });
    }

    @Override
    public void queryDriverInfo(String phone, String key) {
        Map<String, String> mParams = new HashMap<>();
        mParams.put("phone", phone);
        mModel.queryDriverInfo(mParams, new CommonObserver<DriverCertificationResponseDto>(this, key, true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });
    }

    @Override
    public void queryBankCardInfo(String key) {
        mModel.queryBankCardInfo(new CommonObserver<BankCardResponseDto>(this, key, true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });
    }

    @Override
    public void bankCardVerification(String bankAccount, String name, String key) {
        Map<String, String> mParams = new HashMap<>();
        // bankAccount and name are sent as given; nothing here checks that either one is non-empty
        // or non-null.
        mParams.put("bankAccount", bankAccount);
        mParams.put("name", name);
        mModel.bankCardVerification(mParams, new CommonObserver<BankCardResponseDto>(this, key, true) {
            @Override
            protected void onSuccess(BaseBean baseBean) {
                mUiView.onSuccess(baseBean);
            }
        });
    }

    @Override
    public void onDettachView() {
        // Only the parent's detach runs; the inherited model is not released here, so its cleanup
        // is left to OcrPresenterImpl.
        super.onDettachView();
    }
}
