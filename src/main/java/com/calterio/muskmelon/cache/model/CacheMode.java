package com.calterio.muskmelon.cache.model;

/**
 * How a request uses the answer cache (RxCache).
 */
public enum CacheMode {
    /** Only the server's answer. */
    NO_CACHE,
    /** The last answer kept under the request's cache key first (if any), then the server's. */
    CACHE_AND_REMOTE
}
