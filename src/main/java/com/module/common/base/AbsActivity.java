package com.module.common.base;

import android.os.Bundle;

/**
 * Screen of the MVP pattern: sets its layout, then initView and initData; detaches its presenter
 * when it goes away.
 */
public abstract class AbsActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    protected P mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView so views can be found there. initData runs after
        // initView.
        setContentView(getLayoutId());
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        // mPresenter stays null unless a subclass assigns it.
        if (mPresenter != null) {
            mPresenter.onDettachView();
        }
        super.onDestroy();
    }
}
