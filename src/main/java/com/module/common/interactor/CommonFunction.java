package com.module.common.interactor;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * A step of a chain of calls (flatMap): call gives the next call for the previous reply.
 */
public abstract class CommonFunction<T, R> implements Function<T, ObservableSource<R>> {

    /**
     * Override this or apply; left as is, the first reply ends the chain with
     * UnsupportedOperationException.
     */
    public ObservableSource<R> call(T t) {
        throw new UnsupportedOperationException("call or apply must be overridden");
    }

    @Override
    public ObservableSource<R> apply(T t) throws Exception {
        return call(t);
    }
}
