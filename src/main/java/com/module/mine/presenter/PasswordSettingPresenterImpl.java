/*
 * Sends the pay password with a type to set up secret-free payment, and checks a password, each as
 * a small key-value map through MineModel, with success beans going to the view's onSuccess.
 */
package com.module.mine.presenter;

import android.util.ArrayMap;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.PasswordSettingContract;
import com.module.mine.model.MineModel;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

public class PasswordSettingPresenterImpl<T extends PasswordSettingContract.IView> extends AbsPresenter<T> implements PasswordSettingContract.IPresenter {
    private MineModel mModel = new MineModel();

    public PasswordSettingPresenterImpl(T mUiView) {
        super(mUiView);
    }

    @Override
    public void openSecretFreePayment(String password, Integer type, String tag) {
        Map<String, Object> map=new HashMap<>();
        map.put("payPassword",password);
        map.put("type", type);
        // The observer is a raw CommonObserver, so no result type is declared for this request.
        mModel.openSecretFreePayment(map, new CommonObserver(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                // Failures run the inherited handling first and are then also passed to the view.
                super.onFailure(e, bean);
                mUiView.onFailure(bean);
            }
        });
    }

    @Override
    public void checkPassword(String password, String tag) {
        Map<String, String> map = new ArrayMap<>();
        map.put("password", password);
        mModel.checkPassword(map, new CommonObserver<ResponseDto>(this, tag) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                // Timeouts and failed connections go to the inherited handling only, while every
                // other failure goes only to the view's onFailure.
                if (e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    super.onFailure(e, bean);
                } else {
                    mUiView.onFailure(bean);
                }

            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        // Detaching destroys the model and sets it to null, so neither method may be called
        // afterwards.
        mModel.onDestroy();
        mModel = null;
    }
}
