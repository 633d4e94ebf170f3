/*
 * Loads user info and contract info, selects a company and submits an invitation code, each as a
 * MineModel request whose success bean goes to the view. The calls differ on failure. User info
 * failures are dropped, and contract info failures reach the view only for a 500 code. The last
 * two calls leave failures to the inherited onFailure of CommonObserver.
 */
package com.module.mine.presenter;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.LoginResponseDto;
import com.module.common.bean.ResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.mine.contract.UserInfoContract;
import com.module.mine.model.MineModel;

import java.util.HashMap;
import java.util.Map;

public class UserInfoPresenterImpl<T extends UserInfoContract.IView> extends AbsPresenter<T> implements UserInfoContract.IPresenter {
    private MineModel mModel = new MineModel();
    public UserInfoPresenterImpl(T mUiView) {
        super(mUiView);
    }
    @Override
    public void onDettachView() {
        super.onDettachView();
        // Requests made after this point would use a null model, so every query must happen while
        // the view is attached.
        mModel.onDestroy();
        mModel = null;
    }

    @Override
    public void queryUserInfo(String tag) {
        mModel.queryUserInfo(new CommonObserver<LoginResponseDto>(this,tag) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            // The empty override drops failures, so neither the view nor the inherited handling
            // hears of them.
            @Override
            protected void onFailure(Throwable e, BaseBean bean) {

            }
        });
    }

    @Override
    public void queryContractInfo(String id, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("driverId", id);
        mModel.queryContractInfo(map, new CommonObserver(this, tag) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean bean) {
                // The bean's data is read as a ResponseDto. For example, a code of "500" sends the
                // bean to the view's onFailure, while any other code, or missing data, falls back
                // to the inherited handling.
                ResponseDto data = (ResponseDto) bean.getData();
                if (data != null && "500".equals(data.getCode())) {
                    mUiView.onFailure(bean);
                } else {
                    super.onFailure(e, bean);
                }
            }
        });
    }

    /**
     * 选择公司
     *
     * @param id
     * @param tag
     */
    @Override
    public void selectCompany(String id, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("agentId", id);
        mModel.selectCompany(map, new CommonObserver<LoginResponseDto>(this, tag) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }

    /**
     * 输入邀请码
     *
     * @param code
     * @param imei
     * @param tag
     */
    @Override
    public void enterInvitationCode(String code, String imei, String tag) {
        Map<String, String> map = new HashMap<>();
        map.put("inviteCode", code);
        map.put("imei",imei);
        // The invite type is fixed to "phone" for every code entered here.
        map.put("inviteType","phone");
        mModel.enterInvitationCode(map, new CommonObserver<LoginResponseDto>(this, tag) {
            @Override
            protected void onSuccess(BaseBean bean) {
                mUiView.onSuccess(bean);
            }
        });
    }
}
