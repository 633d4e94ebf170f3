/*
 * Shows the reports filed for one transport order and returns the ones the user selects. On start
 * it injects transportOrderId, sets up the list and asks the presenter for the reports. The answer
 * arrives in onSuccess under the QUERY_REPORT_LIST tag and is handed to the adapter. The confirm
 * button strips unselected items from the adapter's own data and returns the rest to the caller
 * under "reportList".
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
import com.module.common.bean.ReportListResponseDto;
import com.module.common.widget.SpacesItemDecoration;
import com.module.waybill.R;
import com.module.waybill.contract.ReportListContract;
import com.module.waybill.presenter.ReportListPresenterImpl;
import com.module.waybill.ui.adapter.ReportAdapter;

import java.io.Serializable;

/**
 * 功能描述：报备列表页面
 */
@Route(path = "/waybill/ReportListActivity")
public class ReportListActivity extends AbsActivity<ReportListContract.IPresenter> implements ReportListContract.IView {

    private final String QUERY_REPORT_LIST = "QUERY_REPORT_LIST";
    @Autowired(name = "transportOrderId")
    String transportOrderId;
    private RecyclerView rv_report;
    private Button btn_determine;
    private ReportAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report_list;
    }

    @Override
    protected void initView() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitleBar(R.string.title_appeal);
        rv_report = findViewById(R.id.rv_report);
        btn_determine = findViewById(R.id.btn_determine);
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Walks backwards so that removing index i shifts only items already visited: for
                // [selected, unselected, unselected] it removes index 2, then index 1, leaving
                // [selected].
                if (adapter.mDatas != null && !adapter.mDatas.isEmpty()) {
                    for (int i = adapter.mDatas.size() - 1; i >= 0; i--) {
                        ReportListResponseDto.ResponseBodyDto dto = adapter.mDatas.get(i);
                        if (!dto.isSelect()) {
                            // This edits the adapter's list in place before that list is returned.
                            adapter.mDatas.remove(dto);
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("reportList", (Serializable) adapter.mDatas);
                    // With no data at all no result is set, so the caller gets RESULT_CANCELED
                    // after finish; if nothing is selected, an empty list is still returned with
                    // RESULT_OK.
                    setResult(RESULT_OK, intent);
                }
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
        adapter = new ReportAdapter(mContext);

        rv_report.setLayoutManager(new LinearLayoutManager(mContext));
        rv_report.addItemDecoration(new SpacesItemDecoration(20));
        rv_report.setAdapter(adapter);
        mPresenter = new ReportListPresenterImpl<>(this);

        // The order id used here is set only by the inject call above.
        mPresenter.queryReportList(transportOrderId, QUERY_REPORT_LIST);
    }

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_REPORT_LIST:
                ReportListResponseDto responseDto = (ReportListResponseDto) baseBean.getData();
                adapter.setData(responseDto.getList());
                break;
        }
    }
}
