/*
 * Sets or changes the payment password through MineModel, building the form fields as a string map
 * and passing each successful result bean to the view, while failures go only to the inherited
 * onFailure of CommonObserver.
 */
package com.module.mine.presenter;

import android.text.TextUtils;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.SetPaymentPasswordContract;
import com.module.mine.model.MineModel;

import java.util.HashMap;
import java.util.Map;

public class SetPaymentPasswordPresenterImpl<T extends SetPaymentPasswordContract.IView> extends AbsPresenter<T> implements SetPaymentPasswordContract.IPresenter {
    private MineModel mModel = new MineModel();

    public SetPaymentPasswordPresenterImpl(T mUiView) {
        super(mUiView);
    }

    @Override
    public void setPaymentPassword(String url, String phone, String password, String tag) {
        Map<String, String> map = new HashMap<>();
        // The phone is sent only when non-empty, so a null or "" phone leaves the key out; the url
        // is the request path, not part of this map.
        if (!TextUtils.isEmpty(phone)) {
            map.put("phone", phone);
        }
        map.put("password", password);
        // The caller-supplied url is handed to the model along with the map, so the caller chooses
        // the request path for each use.
        mModel.setPaymentPassword(map, url, new CommonObserver<ResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

    @Override
    public void modifyPaymentPassword(String phone, String oldPassword, String newPassword, String tag) {
        // Unlike setPaymentPassword, this always puts the phone in the map, even when it is null
        // or empty, and the password keys are spelled oldPassWord and newPassWord with a capital
        // W.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("oldPassWord", oldPassword);
        map.put("newPassWord", newPassword);
        mModel.modifyPaymentPassword(map, new CommonObserver<ResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        // The model is set to null after it is destroyed, so no password request may follow a
        // detach.
        mModel.onDestroy();
        mModel = null;
    }
}
