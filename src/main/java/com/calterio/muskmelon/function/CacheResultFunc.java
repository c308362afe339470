package com.calterio.muskmelon.function;

import com.calterio.muskmelon.cache.model.CacheResult;

import io.reactivex.functions.Function;

/**
 * CacheResult to its data (which must not be null: RxJava carries no nulls).
 */
public class CacheResultFunc<T> implements Function<CacheResult<T>, T> {
    @Override
    public T apply(CacheResult<T> result) {
        return result.data;
    }
}
