/*
 * Lists the appeal records of one transport order and lets the user start another appeal. initData
 * injects the route extras, sets up a vertical list and asks the presenter for the records, tagged
 * QUERY_COMPLAINT_RECORD. onSuccess hands the returned list to the adapter. The appeal button
 * passes all three ids on to AppealActivity for a result, and when that screen ends with RESULT_OK
 * the records are queried again.
 */
package com.module.waybill.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ComplaintRecordResponseDto;
import com.module.common.widget.SpacesItemDecoration;
import com.module.waybill.R;
import com.module.waybill.contract.ComplaintRecordlContract;
import com.module.waybill.presenter.ComplaintRecordPresenterImpl;
import com.module.waybill.ui.adapter.ComplaintRecordAdapter;

/**
 * 申诉记录列表
 */
@Route(path = "/waybill/ComplaintRecordActivity")
public class ComplaintRecordActivity extends AbsActivity<ComplaintRecordlContract.IPresenter> implements
        ComplaintRecordlContract.IView {

    private RecyclerView rv_complaint_record;
    private Button btn_appeal_again;

    private ComplaintRecordAdapter adapter;

    /**
     * Filled by inject in initData and forwarded unchanged to AppealActivity; a field stays null
     * when its extra is absent.
     */
    @Autowired(name = "transportOrderId")
    String transportOrderId;
    @Autowired(name = "agentId")
    String agentId;
    @Autowired(name = "agentCustId")
    String agentCustId;

    /**
     * Tag sent with the query and read back through getThreadId in onSuccess.
     */
    private final String QUERY_COMPLAINT_RECORD = "QUERY_COMPLAINT_RECORD";
    private final int REQUEST_APPEAL_AGAIN = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complaint_record;
    }

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitleBar(R.string.title_complaint_record);

        rv_complaint_record = (RecyclerView) findViewById(R.id.rv_complaint_record);
        btn_appeal_again = (Button) findViewById(R.id.btn_appeal_again);

        btn_appeal_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launched for a result so that a successful appeal can refresh this list.
                ARouter.getInstance().build("/waybill/AppealActivity")
                        .withString("transportOrderId", transportOrderId)
                        .withString("agentId", agentId)
                        .withString("agentCustId", agentCustId)
                        .navigation(mContext, REQUEST_APPEAL_AGAIN);
            }
        });
    }

    @Override
    protected void initData() {
        // Must run before the query below reads transportOrderId.
        ARouter.getInstance().inject(this);
        adapter = new ComplaintRecordAdapter(mContext);
        rv_complaint_record.setLayoutManager(new LinearLayoutManager(mContext));
        rv_complaint_record.addItemDecoration(new SpacesItemDecoration(20));
        rv_complaint_record.setAdapter(adapter);

        mPresenter = new ComplaintRecordPresenterImpl<>(this);
        mPresenter.queryComplaintRecord(transportOrderId, QUERY_COMPLAINT_RECORD);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_COMPLAINT_RECORD:
                ComplaintRecordResponseDto data = (ComplaintRecordResponseDto) baseBean.getData();
                // The response's inner data list goes to the adapter as it is.
                adapter.setData(data.getData());
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed appeal returns without RESULT_OK, so the list is left as it is.
        if (requestCode == REQUEST_APPEAL_AGAIN && resultCode == RESULT_OK) {
            // 再次申诉后，刷新数据
            mPresenter.queryComplaintRecord(transportOrderId, QUERY_COMPLAINT_RECORD);
        }
    }
}
