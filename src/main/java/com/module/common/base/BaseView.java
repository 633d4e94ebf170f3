package com.module.common.base;

/**
 * What every screen of the MVP pattern offers its presenter.
 */
public interface BaseView {
    /**
     * Shown while a request runs; hideLoading is its counterpart.
     */
    void showLoading();

    void hideLoading();
}
