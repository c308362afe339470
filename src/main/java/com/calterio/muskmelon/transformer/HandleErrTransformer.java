/*
 * An RxJava transformer that passes emissions through unchanged and, when the upstream fails, lets
 * HttpResponseFunc choose a replacement stream for the error.
 */
package com.calterio.muskmelon.transformer;

import com.calterio.muskmelon.function.HttpResponseFunc;

import io.reactivex.annotations.NonNull;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;

public class HandleErrTransformer<T> implements ObservableTransformer<T, T> {

    @Override
    public ObservableSource<T> apply(@NonNull Observable<T> upstream) {
        return upstream.onErrorResumeNext(new HttpResponseFunc());
    }
}
