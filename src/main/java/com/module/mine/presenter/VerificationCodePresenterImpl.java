/*
 * Requests a verification code for a phone number through MineModel and hands the success bean to
 * the view, while failures are left to the inherited onFailure of CommonObserver.
 */
package com.module.mine.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.VerificationCodeContract;
import com.module.mine.model.MineModel;

import java.util.HashMap;
import java.util.Map;

/*
 * des:验证码业务类
 */
public class VerificationCodePresenterImpl<T extends VerificationCodeContract.IView> extends AbsPresenter<T>
        implements VerificationCodeContract.IPresenter {

    /**
     * Protected so subclasses can send their own requests on this same model.
     */
    protected MineModel mModel = new MineModel();

    public VerificationCodePresenterImpl(T view) {
        super(view);
    }

    @Override
    public void getVerificationCode(String phoneNumber, final String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phoneNumber);
        mModel.sendVerificationCode(map, new CommonObserver<ResponseDto>(this, tag) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }


    @Override
    public void onDettachView() {
        super.onDettachView();
        // The model is destroyed and set to null here, so getVerificationCode must not be called
        // after detaching.
        mModel.onDestroy();
        mModel = null;
    }

}
