package com.module.common.interactor;

import android.text.TextUtils;

import com.module.common.base.AbsPresenter;
import com.module.common.base.BaseApplication;
import com.module.common.base.BaseView;
import com.module.common.bean.BaseBean;
import com.module.common.bean.ResponseDto;
import com.module.common.exception.ErrorMessageFactory;
import com.module.common.exception.UserDroppedException;
import com.module.common.utils.MessageEvent;
import com.module.common.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer of a request: hands the reply to onSuccess when its code is "200", else to onFailure,
 * both wrapped in a BaseBean tagged with the caller's thread id. The default onFailure shows the
 * error, or reports an expired login (code "401") as MessageEvent(9999). Nothing is delivered once
 * the presenter's view is detached.
 */
public abstract class CommonObserver<T> extends DisposableObserver<T> {
    private static final String CODE_SUCCESS = "200";
    private static final String CODE_LOGIN_EXPIRED = "401";
    private static final int EVENT_LOGIN_EXPIRED = 9999;

    private final AbsPresenter presenter;
    private final String threadId;
    private final boolean showLoading;
    /**
     * Set only when this observer showed the loader, so it hides only its own loader, and at most
     * once.
     */
    private boolean loading;

    public CommonObserver(AbsPresenter presenter, String threadId) {
        this(presenter, threadId, false);
    }

    public CommonObserver(AbsPresenter presenter, boolean showLoading) {
        this(presenter, "", showLoading);
    }

    public CommonObserver(AbsPresenter presenter, String threadId, boolean showLoading) {
        this.presenter = presenter;
        // Null becomes empty, so a BaseBean never carries a null thread id.
        this.threadId = threadId == null ? "" : threadId;
        this.showLoading = showLoading;
    }

    private BaseView view() {
        return presenter == null ? null : presenter.getUiView();
    }

    @Override
    protected void onStart() {
        BaseView view = view();
        if (showLoading && view != null) {
            loading = true;
            view.showLoading();
        }
    }

    private void stopLoading() {
        BaseView view = view();
        if (loading && view != null) {
            view.hideLoading();
        }
        loading = false;
    }

    @Override
    public void onNext(T t) {
        // Hides the loader before the view check, so loading is reset even when the view is gone.
        stopLoading();
        if (view() == null) {
            return;
        }
        BaseBean bean = new BaseBean<>(threadId, t);
        // Replies that are not a ResponseDto count as success; a ResponseDto with a null code
        // fails.
        String code = t instanceof ResponseDto ? ((ResponseDto) t).getCode() : CODE_SUCCESS;
        if (CODE_SUCCESS.equals(code)) {
            onSuccess(bean);
        } else if (CODE_LOGIN_EXPIRED.equals(code)) {
            onFailure(new UserDroppedException(), bean);
        } else {
            // The cast holds: only a ResponseDto reaches here.
            onFailure(new IllegalStateException(((ResponseDto) t).getMsg()), bean);
        }
    }

    @Override
    public void onError(Throwable e) {
        stopLoading();
        if (view() == null) {
            return;
        }
        // Errors arrive with a bean whose payload is null.
        onFailure(e, new BaseBean(threadId, null));
    }

    @Override
    public void onComplete() {
        // Only hides the loader; results were handled in onNext.
        stopLoading();
    }

    protected abstract void onSuccess(BaseBean bean);

    /**
     * Default handling: an expired login posts MessageEvent(9999), any other error shows its
     * message (network, parsing or the server's msg).
     */
    protected void onFailure(Throwable e, BaseBean bean) {
        if (e instanceof UserDroppedException) {
            EventBus.getDefault().post(new MessageEvent(EVENT_LOGIN_EXPIRED));
            return;
        }
        // An Error that is not an Exception gives no message, so nothing is shown.
        String message = e instanceof Exception ? ErrorMessageFactory.create((Exception) e) : "";
        if (!TextUtils.isEmpty(message) && BaseApplication.getAppContext() != null) {
            ToastUtils.show(BaseApplication.getAppContext(), message);
        }
    }
}
