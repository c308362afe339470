package com.calterio.muskmelon.cache;

import com.calterio.muskmelon.cache.model.CacheMode;
import com.calterio.muskmelon.cache.model.CacheResult;
import com.calterio.muskmelon.options.ApiResult;

import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * The answer cache of one request: the data of the last good answer under its cache key, kept in
 * memory for the life of the process.
 */
public class RxCache {
    private static final Map<String, Object> STORE = new ConcurrentHashMap<>();

    private final String cacheKey;

    public RxCache(String cacheKey) {
        this.cacheKey = cacheKey;
    }

    /**
     * Turns the parsed answers into CacheResults as the mode says; type is the data type.
     */
    @SuppressWarnings("unchecked")
    public <T> ObservableTransformer<ApiResult<T>, CacheResult<T>> transformer(CacheMode cacheMode, Type type) {
        return upstream -> {
            Observable<CacheResult<T>> remote = upstream.map(result -> new CacheResult<>(false, result.getData()));
            if (cacheMode != CacheMode.CACHE_AND_REMOTE || cacheKey == null) {
                return remote;
            }
            remote = remote.doOnNext(result -> {
                if (result.data != null) {
                    STORE.put(cacheKey, result.data);
                }
            });
            Object cached = STORE.get(cacheKey);
            return cached == null ? remote : Observable.just(new CacheResult<>(true, (T) cached)).concatWith(remote);
        };
    }
}
