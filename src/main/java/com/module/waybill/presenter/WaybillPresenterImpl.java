/*
 * Keeps the waybill list screen in step with the server: it queries a paged, filtered list, and it
 * changes a waybill's status or cancels it. The filter map built by queryWaybillList is kept in
 * mMap, and the other two calls reuse it with the page reset to 1, so queryWaybillList must run
 * before either of them. List failures also reach the view, and one specific status-change error
 * goes to the view instead of the default handling.
 */
package com.module.waybill.presenter;

import android.util.ArrayMap;

import com.module.common.base.AbsPresenter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ChangeWaybillRequestDto;
import com.module.common.bean.HomePageOrderResponseDto;
import com.module.common.interactor.CommonObserver;
import com.module.waybill.contract.WaybillContract;
import com.module.waybill.model.WaybillModel;

import java.util.Map;

public class WaybillPresenterImpl<T extends WaybillContract.IView> extends AbsPresenter<T> implements WaybillContract.IPresenter {

    private WaybillModel mModel = new WaybillModel();
    /**
     * Created lazily by the first queryWaybillList call and overwritten key by key on each later
     * call.
     */
    private Map<String, Object> mMap;

    public WaybillPresenterImpl(T view) {
        super(view);
    }

    @Override
    public void queryWaybillList(String status, String driverId, Integer page, String createName, String oilCard, String selectedTime, String deadTime, String content, boolean showLoading,String tag) {
        if (mMap == null) {
            mMap = new ArrayMap<>();
        }
        // status is not stored here but is passed to the model separately; each filter is written
        // even when null, replacing the previous value.
        mMap.put("driverId", driverId);
        mMap.put("currentPage", page);
        mMap.put("createName", createName);
        mMap.put("oilCard", oilCard);
        mMap.put("startDate", selectedTime);
        mMap.put("endDate", deadTime);
        mMap.put("queryParam", content);
        mModel.queryWaybillList(status, mMap, new CommonObserver<HomePageOrderResponseDto>(this, tag,showLoading) {

            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean tag) {
                // Default failure handling runs first, then the view's onFailure also receives the
                // tag.
                super.onFailure(e, tag);
                mUiView.onFailure(tag);
            }
        });
    }

    @Override
    public void changeWaybillStatus(ChangeWaybillRequestDto requestDto, String tag) {
        // Reuses the last list filters, restarted at page 1.
        mMap.put("currentPage", 1);
        mModel.changeWaybillStatus(requestDto, mMap, new CommonObserver<HomePageOrderResponseDto>(this, tag,true) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }

            @Override
            protected void onFailure(Throwable e, BaseBean tag) {
                // Only an exact match of this message goes to the view's onFailure and skips the
                // default handling; any other error takes the default path.
                if("This Waybill has not been signed!".equals(e.getMessage())){
                    mUiView.onFailure(tag);
                }else{
                    super.onFailure(e, tag);
                }
            }
        });
    }

    @Override
    public void cancelWaybill(String orderId, String driverId,String tag) {
        ChangeWaybillRequestDto dto = new ChangeWaybillRequestDto();
        dto.setOrderId(orderId);
        dto.setDriverId(driverId);
        mMap.put("currentPage", 1);
        mModel.cancelWaybill(dto, mMap, new CommonObserver<HomePageOrderResponseDto>(this, tag,true) {
            @Override
            protected void onSuccess(BaseBean responseDto) {
                mUiView.onSuccess(responseDto);
            }

        });
    }

    @Override
    public void onDettachView() {
        super.onDettachView();
        mModel.onDestroy();
        mModel = null;
    }
}
