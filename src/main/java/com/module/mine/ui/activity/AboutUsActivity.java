/*
 * Shows a static about-us screen. The layout is set before the base onCreate runs, and the title
 * bar is set from a string resource only after both.
 */
package com.module.mine.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.module.common.base.BaseActivity;
import com.module.mine.R;

/**
 * 描述：关于我们
 *
 */
@Route(path = "/mine/AboutUsActivity")
public class AboutUsActivity extends BaseActivity {


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
        super.onCreate(savedInstanceState);
        setTitleBar(R.string.title_about_us);
    }
}
