/*
 * Adapts an RxJava observer to the app's CallBack: start, each item, error and completion go to
 * the matching callback method, errors after ApiException.handleException converts them, and every
 * step is skipped when the callback is null.
 */
package com.calterio.muskmelon.subsciber;

import android.content.Context;

import com.calterio.muskmelon.cache.model.CacheResult;
import com.calterio.muskmelon.callback.CallBack;
import com.calterio.muskmelon.exception.ApiException;

import io.reactivex.observers.DisposableObserver;

/**
 * Passes what a request emits to its CallBack. A CacheResult is unwrapped to its data unless the
 * callback asks for the CacheResult itself.
 */
public class CallBackSubscriber<T> extends DisposableObserver<T> {
    private final Context context;
    private final CallBack<Object> callBack;

    @SuppressWarnings("unchecked")
    public CallBackSubscriber(Context context, CallBack<?> callBack) {
        this.context = context;
        // The unchecked cast lets onSuccess take both an emitted T and the data pulled out of a
        // CacheResult.
        this.callBack = (CallBack<Object>) callBack;
    }

    @Override
    protected void onStart() {
        if (callBack != null) {
            callBack.onStart();
        }
    }

    @Override
    public void onNext(T t) {
        if (callBack == null) {
            return;
        }
        // Identity check on the raw type: a callback declared for CacheResult gets the whole
        // result, while one declared for, say, a user model gets its data field.
        if (t instanceof CacheResult && CacheResult.class != callBack.getRawType()) {
            callBack.onSuccess(((CacheResult<?>) t).data);
        } else {
            callBack.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (callBack != null) {
            callBack.onError(ApiException.handleException(e));
        }
    }

    @Override
    public void onComplete() {
        if (callBack != null) {
            callBack.onCompleted();
        }
    }
}
