package com.calterio.muskmelon.function;

import com.calterio.muskmelon.exception.ApiException;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * For onErrorResumeNext: any failure goes on as an ApiException.
 */
public class HttpResponseFunc<T> implements Function<Throwable, Observable<T>> {
    @Override
    public Observable<T> apply(Throwable throwable) {
        return Observable.error(ApiException.handleException(throwable));
    }
}
