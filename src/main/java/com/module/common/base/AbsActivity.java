package com.module.common.base;

import android.os.Bundle;

/**
 * Screen of the MVP pattern: sets its layout, then initView and initData; detaches its presenter
 * once when it goes away.
 */
public abstract class AbsActivity<P extends BasePresenter> extends BaseActivity implements BaseView {
    protected P mPresenter;
    private boolean detached;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    @Override
    protected void onDestroy() {
        if (mPresenter != null && !detached) {
            detached = true;
            mPresenter.onDettachView();
        }
        super.onDestroy();
    }
}
