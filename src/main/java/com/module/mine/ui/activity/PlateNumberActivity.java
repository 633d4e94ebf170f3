/*
 * Lets the user type a licence plate on a popup plate keyboard and, when the user finishes entry
 * by hand, asks the presenter for that vehicle's record. initView attaches the keyboard to the
 * InputView and registers the listeners. initData injects the route extra and creates mPresenter,
 * which the completion listener then calls. Replies come back through onSuccess and are matched by
 * the thread id string sent with each request. A query reply is returned to the caller as a
 * VehicleInfo extra with RESULT_OK, and the activity then closes.
 */
package com.module.mine.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.VehicleInfo;
import com.module.common.bean.VehicleInfoResponseDto;
import com.module.common.utils.ToastUtils;
import com.module.mine.R;
import com.module.mine.contract.VehicleInfoContract;
import com.module.mine.presenter.VehicleInfoPresenterImpl;
import com.parkingwang.keyboard.KeyboardInputController;
import com.parkingwang.keyboard.OnInputChangedListener;
import com.parkingwang.keyboard.PopupKeyboard;
import com.parkingwang.keyboard.view.InputView;

/**
 * 车牌号
 */
@Route(path = "/mine/PlateNumberActivity")
public class PlateNumberActivity extends AbsActivity<VehicleInfoContract.IPresenter>
        implements VehicleInfoContract.IView {

    private PopupKeyboard mPopupKeyboard;//车牌键盘
    private InputView inputView;
    private Button iv_new_energy;//切换新能源键盘/普通键盘

    /**
     * Set from the launching Intent when initData calls ARouter.getInstance().inject(this).
     */
    @Autowired(name = "isSimpleAddVehicle")
    boolean isSimpleAddVehicle;
    /**
     * Last completed plate; starts empty so the length check in onChanged cannot match before any
     * completion.
     */
    private String mNumber = "";

    /**
     * Thread ids that tag presenter requests and pick the matching branch in onSuccess.
     */
    private final String QUERY_VEHICLE_INFO = "QUERY_VEHICLE_INFO";
    private final String ADD_VEHICLE = "ADD_VEHICLE";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plate_number;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_plate_number);

        inputView = (InputView) findViewById(R.id.inputView);
        iv_new_energy = (Button) findViewById(R.id.iv_new_energy);

        mPopupKeyboard = new PopupKeyboard(this);
        // 附加到InputView
        mPopupKeyboard.attach(inputView, this);

        mPopupKeyboard.getController()
                .setSwitchVerify(true)
                .bindLockTypeProxy(new KeyboardInputController.ButtonProxyImpl(iv_new_energy) {
                    @Override
                    public void onNumberTypeChanged(boolean numberType) {
                        // super runs first so the base proxy still updates the button before its
                        // visibility is changed here.
                        super.onNumberTypeChanged(numberType);
                        if (numberType) {
                            iv_new_energy.setVisibility(View.GONE);
                        } else {
                            iv_new_energy.setVisibility(View.VISIBLE);
                        }
                    }
                });

        mPopupKeyboard.getController().addOnInputChangedListener(new OnInputChangedListener() {//输入变化事件
            @Override
            public void onChanged(String number, boolean isCompleted) {
                // Detects shrinking from a completed 8-character plate to 7 characters. For
                // example, deleting the last character of an 8-character entry clears mNumber and
                // releases the new-energy lock, so a 7-character plate can be entered next.
                if (mNumber.length() == 8 && number.length() == 7) {
                    mNumber = "";
                    mPopupKeyboard.getController().tryLockNewEnergyType(false);
                }
            }

            @Override
            public void onCompleted(String number, boolean isAutoCompleted) {//输入完成事件
                // Stored before the query so onSuccess can fall back to the typed plate if the
                // server returns no car record.
                mNumber = number;
                if (!isAutoCompleted) {
                    //非自动完成时查询车辆信息
                    mPresenter.queryVehicleInfo(number, QUERY_VEHICLE_INFO);
                }
            }
        });

        // 显示首个输入框
        inputView.performFirstFieldView();
    }

    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
        mPresenter = new VehicleInfoPresenterImpl<>(this);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        // Thread ids are compared as strings; an id matching neither case is ignored.
        switch (baseBean.getThreadId()) {
            case QUERY_VEHICLE_INFO:
                VehicleInfoResponseDto data = (VehicleInfoResponseDto) baseBean.getData();
                VehicleInfo vehicleInfo;
                // With no server record, a new VehicleInfo carrying only the typed plate is
                // returned, so the caller always gets a non-null vehicleInfo extra.
                if (data.getCarInfo() != null) {
                    vehicleInfo = data.getCarInfo();
                } else {
                    vehicleInfo = new VehicleInfo();
                    vehicleInfo.setCarNumber(mNumber);
                }
                Intent intent = new Intent();
                // The caller reads this back under the "vehicleInfo" key, as SelectVehicleActivity
                // does in onActivityResult.
                intent.putExtra("vehicleInfo", vehicleInfo);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;

            // Closes without setting a result, unlike the query branch.
            case ADD_VEHICLE:
                ToastUtils.show(mContext, "添加成功！");
                finish();
                break;

        }
    }
}
