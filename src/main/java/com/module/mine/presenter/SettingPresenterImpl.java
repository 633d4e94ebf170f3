/*
 * Logs the user out through MineModel and reports the result bean to the view, on success and on
 * failure alike.
 */
package com.module.mine.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.SettingContract;
import com.module.mine.model.MineModel;

/*
 * des:关于设置页的业务类
 */
public class SettingPresenterImpl<T extends SettingContract.IView> extends AbsPresenter<T> implements SettingContract.IPresenter {

    private MineModel mModel = new MineModel();

    public SettingPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void logout(String tag) {
        mModel.logout(new CommonObserver<ResponseDto>(this, tag, true) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                // This override skips the inherited onFailure, so the view alone handles a failed
                // logout.
                mUiView.onFailure(bean);
            }
        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        // The model is set to null after it is destroyed, so logout must not be called once the
        // view is detached.
        mModel.onDestroy();
        mModel=null;
    }

}
