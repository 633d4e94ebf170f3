package com.module.common.base;

/**
 * A presenter; the screen detaches it when it goes away.
 */
public interface BasePresenter {
    /**
     * Called from AbsActivity.onDestroy or BaseFragment.onDestroyView. After that the view must
     * not be used.
     */
    void onDettachView();
}
