package com.module.common.base;

/**
 * Presenter base: holds the view until the screen detaches it (then mUiView is null).
 */
public abstract class AbsPresenter<V extends BaseView> implements BasePresenter {
    protected V mUiView;

    public AbsPresenter(V view) {
        this.mUiView = view;
    }

    /**
     * Returns null once the view is detached, so late callbacks must check for it.
     */
    public V getUiView() {
        return mUiView;
    }

    @Override
    public void onDettachView() {
        mUiView = null;
    }
}
