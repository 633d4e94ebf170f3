/*
 * Hosts the waybill screen, made of a search box, a filter popup and a tabbed pager of
 * in-progress, completed and cancelled waybill lists. The three tab fragments are resolved by
 * route and all kept alive in the pager. A search action or a confirmed filter calls setQueryData,
 * which pushes the same name, oil card, date range and search text to every tab. The popup's date
 * fields are filled by launching TimePickerActivity and routing its result back by request code.
 */
package com.module.waybill.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.inidicator.TabIndicator;
import com.inidicator.callback.OnGetIndicatorViewAdapter;
import com.module.common.base.BaseFragment;
import com.module.common.utils.AppUtils;
import com.module.common.widget.adapter.CustomPagerAdapter;
import com.module.mine.ui.activity.TimePickerActivity;
import com.module.waybill.R;
import com.module.waybill.widget.ScreenPopupWindow;

@Route(path = "/waybill/WaybillFragment")
public class WaybillFragment extends BaseFragment {
    private ImageView iv_back;
    private EditText et_search;
    private TextView tv_screen;
    private TabIndicator tabIndicator;
    private ViewPager viewPager;

    private CustomPagerAdapter adapter;
    /**
     * Index order must match arr_waybillTitle and the casts in setQueryData: 0 is in progress, 1
     * is completed and 2 is cancelled.
     */
    private Fragment[] fragments = new Fragment[3];
    private String[] arr_waybillTitle;

    private ScreenPopupWindow popupWindow;

    /**
     * The last filter values confirmed in the popup; every later search reuses them together with
     * the current search text.
     */
    private String mName;
    private String mStartDate;
    private String mEndDate;
    private String mOilCardNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_waybill;
    }

    @Override
    protected void initView(View view) {
        iv_back = (ImageView) view.findViewById(R.id.iv_back);
        tv_screen = (TextView) view.findViewById(R.id.tv_screen);
        et_search = (EditText) view.findViewById(R.id.et_search);
        tabIndicator = (TabIndicator) view.findViewById(R.id.tabIndicator);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    setQueryData();
                    AppUtils.hideSoftInputFromWindow(mContext, v.getWindowToken());
                }
                // Returning false leaves the default editor-action handling in place.
                return false;
            }
        });
        tv_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.showAsDropDown(v);
            }
        });
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        iv_back.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void initData() {
        arr_waybillTitle = getResources().getStringArray(R.array.waybillTitleStatus);
        fragments[0] = (Fragment) ARouter.getInstance().build("/waybill/InProgressFragment").navigation();
        fragments[1] = (Fragment) ARouter.getInstance().build("/waybill/CompletedFragment").navigation();
        fragments[2] = (Fragment) ARouter.getInstance().build("/waybill/CancelledFragment").navigation();
        adapter = new CustomPagerAdapter(getChildFragmentManager(), fragments, arr_waybillTitle);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setAdapter(adapter);
        // A limit of length minus one (2) keeps all three tab pages alive, so each keeps its list
        // and filters while the user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        tabIndicator.setupWithViewPager(viewPager);
        tabIndicator.setGetIndicatorViewAdapter(new OnGetIndicatorViewAdapter());

        popupWindow = new ScreenPopupWindow(mContext, new ScreenPopupWindow.OnDetermineListener() {
            @Override
            public void onDetermine(String name, String oilCardNumber, String startDate, String endDate) {
                // The values are stored before the empty check. Confirming an all-empty popup
                // therefore starts no query now but clears the filters for later searches.
                mName = name;
                mStartDate = startDate;
                mEndDate = endDate;
                mOilCardNumber = oilCardNumber;
                if (TextUtils.isEmpty(mName) && TextUtils.isEmpty(mStartDate) && TextUtils.isEmpty(mEndDate) &&
                        TextUtils.isEmpty(mOilCardNumber)) return;
                setQueryData();
            }

            @Override
            public void onSelectDate(int requestCode) {
                Intent intent = new Intent(mContext, TimePickerActivity.class);
                // The request code chosen by the popup comes back in onActivityResult, where 1
                // sets the start date and 2 sets the end date.
                startActivityForResult(intent, requestCode);
                mContext.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    private void setQueryData() {
        // These casts rely on the routes in initData resolving to these three classes in this
        // order.
        InProgressFragment inProgressFragment = (InProgressFragment) fragments[0];
        CompletedFragment completedFragment = (CompletedFragment) fragments[1];
        CancelledFragment cancelledFragment = (CancelledFragment) fragments[2];
        inProgressFragment.setQueryData(mName, mOilCardNumber, mStartDate, mEndDate, et_search.getText().toString());
        completedFragment.setQueryData(mName, mOilCardNumber, mStartDate, mEndDate, et_search.getText().toString());
        cancelledFragment.setQueryData(mName, mOilCardNumber, mStartDate, mEndDate, et_search.getText().toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker, or a result with no data, leaves the popup's dates unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (data != null)
                        popupWindow.setStartDate(data.getStringExtra("date"));
                    break;
                case 2:
                    if (data != null)
                        popupWindow.setEndDate(data.getStringExtra("date"));
                    break;
                default:
                    break;
            }
        }
    }
}
