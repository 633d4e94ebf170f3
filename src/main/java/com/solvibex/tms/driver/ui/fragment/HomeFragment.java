/*
 * Hosts a two-page ViewPager whose pages are the fragments routed at /app/GoodsFragment and
 * /app/DriverLinesFragment. The tab titles come from the goodsTitle string array and are shown by
 * a TabIndicator. Both pages are built through ARouter and handed to CustomPagerAdapter with the
 * child fragment manager.
 */
package com.solvibex.tms.driver.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.inidicator.TabIndicator;
import com.inidicator.callback.OnGetIndicatorViewAdapter;
import com.module.common.base.BaseFragment;
import com.module.common.widget.adapter.CustomPagerAdapter;
import com.solvibex.tms.driver.R;

@Route(path = "/app/HomeFragment")
public class HomeFragment extends BaseFragment {
    private TabIndicator tabIndicator;
    private ViewPager viewPager;
    private Fragment[] fragments = new Fragment[2];
    private CustomPagerAdapter adapter;
    private String[] goodsTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }

    @Override
    protected void initView(View mRootView) {
        tabIndicator = mRootView.findViewById(R.id.tabIndicator);
        viewPager = mRootView.findViewById(R.id.viewPager);
    }

    @Override
    protected void initData() {
        goodsTitle = getResources().getStringArray(R.array.goodsTitle);
        fragments[0] = (Fragment) ARouter.getInstance().build("/app/GoodsFragment").navigation();
        fragments[1] = (Fragment) ARouter.getInstance().build("/app/DriverLinesFragment").navigation();
        adapter = new CustomPagerAdapter(getChildFragmentManager(), fragments, goodsTitle);
        viewPager.setOverScrollMode(View.OVER_SCROLL_NEVER);
        viewPager.setAdapter(adapter);
        // With two pages the limit is 1, so the page that is off screen is kept rather than
        // rebuilt when tabs switch.
        viewPager.setOffscreenPageLimit(fragments.length - 1);
        tabIndicator.setupWithViewPager(viewPager);
        tabIndicator.setGetIndicatorViewAdapter(new OnGetIndicatorViewAdapter());
    }
}
