/*
 * Lets the user search for drivers and add one as co-pilot on a transport order. A search action
 * on the keyboard sends the typed text to the presenter and hides the keyboard. The results arrive
 * in onSuccess under QUERY_DRIVER_INFO, replace mList and are handed to the adapter. Tapping a
 * result sends the order id with that driver's id, name and phone to addCopilot, and the
 * ADD_COPILOT reply shows a toast and closes the page.
 */
package com.module.waybill.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.common.base.AbsActivity;
import com.module.common.base.BaseRvAdapter;
import com.module.common.bean.BaseBean;
import com.module.common.bean.CopilotResponseDto;
import com.module.common.bean.DriverInfo;
import com.module.common.utils.AppUtils;
import com.module.common.utils.ToastUtils;
import com.module.common.widget.SpacesItemDecoration;
import com.module.waybill.R;
import com.module.waybill.contract.SelectCopiotContract;
import com.module.waybill.presenter.SelectCopiotPresenterImpl;
import com.module.waybill.ui.adapter.DriverInfoAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：选择副驾页面
 */
@Route(path = "/waybill/SelectCopilotActivity")
public class SelectCopilotActivity extends AbsActivity<SelectCopiotContract.IPresenter> implements SelectCopiotContract.IView {
    /**
     * Tags echoed back through getThreadId so that onSuccess can route each presenter reply; they
     * must match the case labels.
     */
    private final String QUERY_DRIVER_INFO = "QUERY_DRIVER_INFO";
    private final String ADD_COPILOT = "ADD_COPILOT";
    @Autowired(name = "transportOrderId")
    String transportOrderId;

    private EditText et_search;
    private RecyclerView recyclerView;
    /**
     * The activity's own copy of the current results; item clicks index into it, so it must hold
     * what the adapter shows, which onSuccess ensures by passing this list to setData.
     */
    private List<DriverInfo> mList;
    private DriverInfoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_copiot;
    }

    @Override
    protected void initView() {
        setTitleBar(R.string.title_select_copiot);
        et_search = findViewById(R.id.et_search);
        recyclerView = findViewById(R.id.recyclerView);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A search runs only on the IME search action; other actions do nothing here.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    mPresenter.queryDriverInfo(v.getText().toString(), QUERY_DRIVER_INFO);
                    AppUtils.hideSoftInputFromWindow(mContext, v.getWindowToken());
                }
                // Returning false leaves the key event to default handling, whatever the action.
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        ARouter.getInstance().inject(this);
        mList = new ArrayList<>();
        adapter = new DriverInfoAdapter(mContext);
        adapter.setItemClickListener(itemClickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.addItemDecoration(new SpacesItemDecoration(10));
        recyclerView.setAdapter(adapter);
        mPresenter = new SelectCopiotPresenterImpl<>(this);
    }

    private BaseRvAdapter.ItemClickListener itemClickListener = new BaseRvAdapter.ItemClickListener() {
        @Override
        public void onItemClick(View v, int pos) {
            DriverInfo driverInfo = mList.get(pos);
            // A result without a driver id is ignored on tap.
            if (!TextUtils.isEmpty(driverInfo.getDriverId())) {
                mPresenter.addCopilot(transportOrderId, driverInfo.getDriverId(), driverInfo.getFullName(), driverInfo.getPhone(), ADD_COPILOT);
            }
        }

        @Override
        public void onItemLongClick(View v, int pos) {

        }

        @Override
        public void onItemSubViewClick(View v, int pos) {

        }
    };

    @Override
    public void onSuccess(BaseBean baseBean) {
        switch (baseBean.getThreadId()) {
            case QUERY_DRIVER_INFO:
                CopilotResponseDto responseDto = (CopilotResponseDto) baseBean.getData();
                // Previous results are cleared first, so each search replaces the list rather than
                // extending it.
                mList.clear();
                mList.addAll(responseDto.getList());
                // The current search text is passed to the adapter along with the results.
                adapter.setSearchContent(et_search.getText().toString());
                adapter.setData(mList);
                adapter.notifyDataSetChanged();
                break;
            case ADD_COPILOT:
                ToastUtils.show(mContext, "添加成功!");
                finish();
                break;
        }
    }
}
