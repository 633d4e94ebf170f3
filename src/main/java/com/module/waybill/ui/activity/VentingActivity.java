/*
 * Records a "venting" report (放空) for a transport order. It fetches the venting type names for the
 * agent, shows the first one as the default, lets the user pick another in a PickerView and
 * submits the shown name with the remarks. If the type field is tapped before any names have
 * loaded, isHaveVentingType is set and the list is requested again. When that request succeeds,
 * the picker opens automatically.
 */
package com.module.waybill.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.VentingTypeResponseDto;
import com.module.common.utils.ToastUtils;
import com.module.common.widget.PickerView;
import com.module.waybill.R;
import com.module.waybill.contract.VentingContract;
import com.module.waybill.presenter.VentingPresenterImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>文件描述：放空页面<p>
 */
@Route(path = "/waybill/VentingActivity")
public class VentingActivity extends AbsActivity<VentingContract.IPresenter> implements VentingContract.IView, View.OnClickListener {
    @Autowired(name = "transportOrderId")
    String transportOrderId;// 运单ID
    @Autowired(name = "agentId")
    String agentId;// 当前登录司机的ID

    /**
     * Tags that onSuccess uses, through getThreadId, to tell the type-list response from the
     * commit response.
     */
    private final String GET_VERTING_TYPE = "GET_VERTING_TYPE";// 获取放空类型类别
    private final String COMMIT_VENTING_INFO = "COMMIT_VENTING_INFO";// 提交放空信息

    private TextView tv_venting_type;
    private EditText et_remarks;
    private Button btn_save;

    private PickerView pickerView;
    private List<String> ventingTypeList;
    private boolean isHaveVentingType;// 点击时尚未获取到放空类型，获取成功后需拉起选择控件

    @Override
    protected int getLayoutId() {
        return R.layout.activity_venting;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_venting);
        tv_venting_type = (TextView) findViewById(R.id.tv_venting_type);
        et_remarks = (EditText) findViewById(R.id.et_remarks);
        btn_save = (Button) findViewById(R.id.btn_save);

        tv_venting_type.setOnClickListener(this);
        btn_save.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
        pickerView = new PickerView(mContext, onSelectListener);
        ventingTypeList = new ArrayList<>();

        mPresenter = new VentingPresenterImpl<>(this);
        // This first fetch also fills the type field with a default value.
        mPresenter.getVertingType(agentId, GET_VERTING_TYPE);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case GET_VERTING_TYPE:
                VentingTypeResponseDto ventingTypeRes = (VentingTypeResponseDto) baseBean.getData();
                List<VentingTypeResponseDto.ResponseBodyDto> pageList = ventingTypeRes.getPage();
                if (pageList != null && !pageList.isEmpty()) {
                    // Example: names [A, B] show "A" in the field and append A and B to
                    // ventingTypeList. The loop appends and never clears the list.
                    for (int i = 0; i < pageList.size(); i++) {
                        VentingTypeResponseDto.ResponseBodyDto body = pageList.get(i);
                        if (i == 0) {
                            tv_venting_type.setText(body.getConfigItemCodeName());
                        }

                        ventingTypeList.add(body.getConfigItemCodeName());
                    }

                    // The flag is cleared once used, so a later load does not pop the picker open
                    // again on its own.
                    if (isHaveVentingType) {
                        isHaveVentingType = false;
                        pickerView.setData(ventingTypeList);
                        pickerView.show();
                    }
                }

                break;
            case COMMIT_VENTING_INFO:
                ToastUtils.show(mContext, "放空成功！");
                finish();

                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_venting_type) {
            // The picker opens only once names exist. Otherwise the tap marks a pending open and
            // fetches again.
            if (ventingTypeList != null && !ventingTypeList.isEmpty()) {
                pickerView.setData(ventingTypeList);
                pickerView.show();
            } else {
                isHaveVentingType = true;
                mPresenter.getVertingType(agentId, GET_VERTING_TYPE);
            }
        } else if (view.getId() == R.id.btn_save) {
            // Sends the field's current text: the default first name, a picked name, or the layout
            // text if no types ever loaded.
            mPresenter.commitVentingInfo(transportOrderId, tv_venting_type.getText().toString(), et_remarks.getText().toString(), COMMIT_VENTING_INFO);
        }
    }

    private PickerView.OnSelectListener onSelectListener = new PickerView.OnSelectListener() {
        @Override
        public void onSelect(int position, String item) {
            // The position indexes ventingTypeList, the same list handed to pickerView.setData.
            tv_venting_type.setText(ventingTypeList.get(position));
        }
    };
}
