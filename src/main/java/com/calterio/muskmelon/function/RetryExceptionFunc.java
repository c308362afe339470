package com.calterio.muskmelon.function;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

/**
 * For retryWhen: a request that failed on the network (not on an answer of the server) is sent
 * again up to count times, after delay ms, each further try increaseDelay ms later.
 */
public class RetryExceptionFunc implements Function<Observable<Throwable>, ObservableSource<?>> {
    private final int count;
    private final long delay;
    private final long increaseDelay;

    public RetryExceptionFunc(int count, long delay, long increaseDelay) {
        this.count = count;
        this.delay = delay;
        this.increaseDelay = increaseDelay;
    }

    @Override
    public ObservableSource<?> apply(Observable<Throwable> errors) {
        AtomicInteger tries = new AtomicInteger();
        return errors.flatMap(error -> {
            int n = tries.incrementAndGet();
            if (n <= count && error instanceof IOException) {
                return Observable.timer(delay + (n - 1) * increaseDelay, TimeUnit.MILLISECONDS);
            }
            return Observable.error(error);
        });
    }
}
