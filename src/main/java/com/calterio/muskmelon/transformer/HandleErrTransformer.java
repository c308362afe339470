package com.calterio.muskmelon.transformer;

import com.calterio.muskmelon.function.HttpResponseFunc;

import io.reactivex.annotations.NonNull;
import io.reactivex.e0_2;
import io.reactivex.f0_2;
import io.reactivex.z_2;

/**
 * Applies one error policy to a stream: on error, upstream continues with the source
 * HttpResponseFunc returns for that error.
 */
public class HandleErrTransformer<T> implements f0_2<T, T> {

    @Override
    public e0_2<T> apply(@NonNull z_2<T> upstream) {
        return upstream.onErrorResumeNext(new HttpResponseFunc());
    }
}
