/*
 * Hosts the waybill lists in three ViewPager tabs (in progress, completed, cancelled), with a
 * keyword search box and a filter popup. Filter values from the popup and the search text are kept
 * in fields, and setQueryData pushes them to all three fragments together. The popup's date fields
 * are filled through a time-picker activity started with the popup's request code. Its result
 * comes back through onActivityResult and is written into the popup.
 */
package com.module.waybill.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.inidicator.TabIndicator;
import com.inidicator.callback.OnGetIndicatorViewAdapter;
import com.module.common.base.AbsActivity;
import com.module.common.utils.AppUtils;
import com.module.common.widget.adapter.CustomPagerAdapter;
import com.module.waybill.R;
import com.module.waybill.ui.fragment.CancelledFragment;
import com.module.waybill.ui.fragment.CompletedFragment;
import com.module.waybill.ui.fragment.InProgressFragment;
import com.module.waybill.widget.ScreenPopupWindow;

/**
 * <p>文件描述：運單Activity<p>
 */
@Route(path = "/waybill/WaybillActivity")
public class WaybillActivity extends AbsActivity implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_screen;
    private EditText et_search;
    private TabIndicator tabIndicator;
    private ViewPager viewPager;

    private String[] arr_waybillTitle;
    /**
     * The order is fixed: setQueryData casts index 0, 1 and 2 to InProgress, Completed and
     * Cancelled fragments. The title array is paired with the fragments by the same index.
     */
    private Fragment[] fragments = new Fragment[3];
    private CustomPagerAdapter adapter;

    private ScreenPopupWindow popupWindow;
    /**
     * These filters are stored so that a later keyboard search reuses the last popup choices with
     * the new text.
     */
    private String mName;// 收货人、收货地址、物料名称
    private String mStartDate;// 查询的开始时间
    private String mEndDate;// 查询的结束时间
    private String mOilCardNumber;// 油卡卡号

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waybill;
    }

    @Override
    protected void initView() {
        // 禁止键盘弹起时，压缩底部按钮
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_screen = (TextView) findViewById(R.id.tv_screen);
        et_search = (EditText) findViewById(R.id.et_search);
        tabIndicator = (TabIndicator) findViewById(R.id.tabIndicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        iv_back.setOnClickListener(this);
        tv_screen.setOnClickListener(this);
        // A search action pushes the current text with the stored filters. Returning false leaves
        // the editor's default action handling in place.
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    setQueryData();
                    AppUtils.hideSoftInputFromWindow(mContext, textView.getWindowToken());
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        arr_waybillTitle = getResources().getStringArray(R.array.waybillTitleStatus);

        // Fragments are created by ARouter path. Each instance's type must match the cast that
        // setQueryData applies at the same index.
        fragments[0] = (Fragment) ARouter.getInstance().build("/waybill/InProgressFragment").navigation();
        fragments[1] = (Fragment) ARouter.getInstance().build("/waybill/CompletedFragment").navigation();
        fragments[2] = (Fragment) ARouter.getInstance().build("/waybill/CancelledFragment").navigation();

        adapter = new CustomPagerAdapter(getSupportFragmentManager(), fragments, arr_waybillTitle);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps every created fragment alive rather than destroying
        // pages when the user swipes away.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        tabIndicator.setupWithViewPager(viewPager);
        tabIndicator.setGetIndicatorViewAdapter(new OnGetIndicatorViewAdapter());

        popupWindow = new ScreenPopupWindow(mContext, new ScreenPopupWindow.OnDetermineListener() {
            @Override
            public void onSelectDate(int requestCode) {
                // The popup's request code is passed through, so the result returns to this
                // activity's onActivityResult.
                ARouter.getInstance().build("/mine/TimePickerActivity")
                        .withTransition(R.anim.fade_in, R.anim.fade_out)
                        .navigation(mContext, requestCode);
            }

            @Override
            public void onDetermine(String name, String oilCardNumber, String startDate, String endDate) {
                mName = name;
                mStartDate = startDate;
                mEndDate = endDate;
                mOilCardNumber = oilCardNumber;
                // A query runs only if at least one filter is non-empty. Clearing every filter
                // stores empty values but does not refresh the lists.
                if (!TextUtils.isEmpty(mName) || !TextUtils.isEmpty(mStartDate) || !TextUtils.isEmpty(mEndDate) || !TextUtils.isEmpty(mOilCardNumber)) {
                    setQueryData();
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_screen) {
            popupWindow.showAsDropDown(view);
        }
    }

    /**
     * 开启查询所有数据
     */
    private void setQueryData() {
        InProgressFragment inProgressFragment = (InProgressFragment) fragments[0];
        CompletedFragment completedFragment = (CompletedFragment) fragments[1];
        CancelledFragment cancelledFragment = (CancelledFragment) fragments[2];

        // Every fragment receives the same five values, and the search text is read fresh at call
        // time.
        inProgressFragment.setQueryData(mName, mOilCardNumber, mStartDate, mEndDate, et_search.getText().toString());
        completedFragment.setQueryData(mName, mOilCardNumber, mStartDate, mEndDate, et_search.getText().toString());
        cancelledFragment.setQueryData(mName, mOilCardNumber, mStartDate, mEndDate, et_search.getText().toString());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1 fills the popup's start date and code 2 its end date, both from the "date" extra.
        // These codes must match the ones the popup passes to onSelectDate.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null) {
                        popupWindow.setStartDate(data.getStringExtra("date"));
                    }
                    break;
                case 2:
                    if (data != null) {
                        popupWindow.setEndDate(data.getStringExtra("date"));
                    }
                    break;
            }
        }
    }
}
