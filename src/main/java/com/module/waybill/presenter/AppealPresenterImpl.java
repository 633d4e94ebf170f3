/*
 * Submits an appeal through WaybillModel and passes the reply to the view; the report-type and
 * report-submit calls come from ReportPresenterImpl, which keeps its own separate WaybillModel.
 */
package com.module.waybill.presenter;

import com.module.common.bean.AppealInfo;
import com.module.common.bean.BaseBean;
import com.module.common.interactor.CommonObserver;
import com.module.waybill.contract.AppealContract;
import com.module.waybill.model.WaybillModel;

public class AppealPresenterImpl<T extends AppealContract.IView> extends ReportPresenterImpl<T> implements AppealContract.IPresenter {

    private WaybillModel mModel = new WaybillModel();
    public AppealPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void appealImmediately(AppealInfo appealInfo, String tag) {
        mModel.appealImmediately(appealInfo,new CommonObserver(this,tag,true){
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }
        });
    }

    @Override
    public void onDettachView() {
        // Calling super first lets ReportPresenterImpl release its own model too; once mModel is
        // nulled, appealImmediately must not be called again.
        super.onDettachView();
        mModel.onDestroy();
        mModel = null;
    }
}
