/*
 * Hosts a two-tab certification screen, with the driver tab first and the vehicle tab second.
 * initData gets both fragments from ARouter paths and places them in a ViewPager tied to a
 * TabIndicator. initView must run first, because initData uses the viewPager and tabIndicator that
 * initView finds. Only OK activity results are routed, by request code: 1 and 3 reload the vehicle
 * list, 2 opens the vehicle info screen under code 3, and 4 uploads driver info.
 */
package com.module.mine.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.inidicator.TabIndicator;
import com.inidicator.callback.OnGetIndicatorViewAdapter;
import com.module.common.base.AbsActivity;
import com.module.common.widget.adapter.CustomPagerAdapter;
import com.module.mine.R;
import com.module.mine.ui.fragment.DriverCertificationFragment;
import com.module.mine.ui.fragment.VehicleCertificationFragment;

/**
 * 描述：认证中心
 */
@Route(path = "/mine/AertificationActivity")
public class AertificationActivity extends AbsActivity {

    private TabIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * Index 0 holds the driver fragment and index 1 holds the vehicle fragment, and
     * onActivityResult casts each one by this position.
     */
    private Fragment fragments[] = new Fragment[2];// 指定ViewPager个数
    private CustomPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_aertification;
    }

    @Override
    protected void initView() {

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        setTitleBar(R.string.title_aertification);


        tabIndicator = (TabIndicator) findViewById(R.id.tabIndicator);
        viewPager = (ViewPager) findViewById(R.id.viewPager);


    }

    @Override
    protected void initData() {
        String[] titles = {"司机认证", "车辆认证"};
        fragments[0] = (Fragment) ARouter.getInstance().build("/mine/DriverCertificationFragment").navigation();
        fragments[1] = (Fragment) ARouter.getInstance().build("/mine/VehicleCertificationFragment").navigation();

        adapter = new CustomPagerAdapter(getSupportFragmentManager(), fragments, titles);
        viewPager.setOverScrollMode(ViewPager.OVER_SCROLL_NEVER);
        viewPager.setAdapter(adapter);
        // With two pages this limit is 1, so the page beside the current one stays alive instead
        // of being destroyed on a swipe.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        tabIndicator.setupWithViewPager(viewPager);
        tabIndicator.setGetIndicatorViewAdapter(new OnGetIndicatorViewAdapter());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1 || requestCode == 3) {
                if (fragments[1] != null) {
                    ((VehicleCertificationFragment) fragments[1]).queryMyVehicleList();
                }
            } else if (requestCode == 2) {
                if (data != null) {
                    // Request code 3 makes the vehicle info screen's OK result come back here and
                    // reload the vehicle list.
                    ARouter.getInstance().build("/mine/VehicleInfoActivity").
                            withObject("vehicleInfo", data.getSerializableExtra("vehicleInfo") ).
                            navigation(mContext, 3);
                }
            }else if(requestCode == 4){
                if (fragments[0] != null) {
                    ((DriverCertificationFragment) fragments[0]).uploadDriverInfo();
                }
            }
        }
    }
}
