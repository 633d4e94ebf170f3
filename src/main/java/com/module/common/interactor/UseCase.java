package com.module.common.interactor;

import com.module.common.net.Serializer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Runs a model's requests: the call on an io thread, its result on the main thread; keeps them so
 * that dispose() can cancel what is still running.
 */
public class UseCase {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * The object as a JSON request body (null gives "null").
     */
    public RequestBody convert(Object object) {
        return RequestBody.create(JSON, Serializer.getInstance().serialize(object));
    }

    /**
     * Raw types: a model may pair a call with an observer of a subclass of the call's reply.
     */
    @SuppressWarnings("unchecked")
    public void execute(Observable observable, DisposableObserver observer) {
        // subscribeWith returns the observer itself, which is what the composite keeps.
        disposables.add((DisposableObserver) observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer));
    }

    public void dispose() {
        // clear, not dispose: running calls are cancelled and get no further callbacks, while
        // later execute calls still work.
        disposables.clear();
    }
}
