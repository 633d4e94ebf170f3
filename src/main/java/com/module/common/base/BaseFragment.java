/*
 * Builds its view in onCreateView by inflating the layout and then calling initView and initData
 * before returning the root. Because of this, both run again whenever the view is recreated, for
 * example when the fragment comes back from the back stack. Loading calls go to the host activity,
 * which shares one counter with its other fragments.
 */
package com.module.common.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment of the MVP pattern: inflates its layout, then initView and initData; the loading
 * dialog is its activity's; the presenter is detached when the view goes away.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {
    protected Activity mContext;
    protected P mPresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast requires an Activity host. The loading methods below also need a BaseActivity
        // and do nothing otherwise.
        mContext = (Activity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves adding the root to the container to the fragment manager.
        View root = inflater.inflate(getLayoutId(), container, false);
        initView(root);
        initData();
        return root;
    }

    protected abstract int getLayoutId();

    protected abstract void initView(View root);

    protected abstract void initData();

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.onDettachView();
            mPresenter = null;
        }
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).showLoading();
        }
    }

    @Override
    public void hideLoading() {
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).hideLoading();
        }
    }
}
