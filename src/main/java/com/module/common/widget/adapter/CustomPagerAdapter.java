/*
 * Feeds a fixed array of fragments to a ViewPager, with an optional array of titles.
 */
package com.module.common.widget.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

public class CustomPagerAdapter extends FragmentStatePagerAdapter {

    private Fragment[] fragment;
    private String[] tab;

    public CustomPagerAdapter(FragmentManager fm, Fragment[] fragment, String[] tab) {
        super(fm);
        this.fragment = fragment;
        this.tab = tab;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment[position];
    }

    @Override
    public int getCount() {
        // A null array gives zero pages instead of failing.
        return fragment == null ? 0 : fragment.length;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不调用父类实现，页面不被销毁
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (null == tab) {
            return "";
        } else {
            // The modulo makes a shorter title array repeat. For example, position 4 with three
            // titles returns tab[1].
            return tab[position % tab.length];
        }
    }


}
