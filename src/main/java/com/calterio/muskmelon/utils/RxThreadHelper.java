package com.calterio.muskmelon.utils;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Thread switches for a request: _io_main sends it on an IO thread and answers on the main thread;
 * _main sends it on the calling thread.
 */
public final class RxThreadHelper {
    private RxThreadHelper() {
    }

    public static <T> ObservableTransformer<T, T> _io_main() {
        return upstream -> upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> _main() {
        return upstream -> upstream.observeOn(AndroidSchedulers.mainThread());
    }
}
