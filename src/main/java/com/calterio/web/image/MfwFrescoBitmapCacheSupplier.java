/*
 * Supplies Fresco's bitmap memory-cache limits, scaled to the app's memory class; each get builds
 * new params, so the size is recomputed whenever the pipeline asks.
 */
package com.calterio.web.image;

import android.app.ActivityManager;

import com.facebook.common.internal.Supplier;
import com.facebook.common.util.ByteConstants;
import com.facebook.imagepipeline.cache.MemoryCacheParams;

public class MfwFrescoBitmapCacheSupplier implements Supplier<MemoryCacheParams> {

    private static final int MAX_CACHE_ENTRIES = 256;
    private static final int MAX_CACHE_EVICTION_ENTRIES = Integer.MAX_VALUE;
    private static final int MAX_CACHE_EVICTION_SIZE = Integer.MAX_VALUE;
    private static final int MAX_CACHE_ASHM_ENTRIES = Integer.MAX_VALUE;

    private final ActivityManager mActivityManager;

    public MfwFrescoBitmapCacheSupplier (ActivityManager activityManager) {
        mActivityManager = activityManager;
    }

    /**
     * Memory class in bytes below 32 MB gives 4 MB, below 64 MB gives 6 MB, otherwise one fifth:
     * 256 MB gives about 51 MB.
     */
    private int getMaxCacheSize () {
        final int maxMemory = Math.min(
                mActivityManager.getMemoryClass() * ByteConstants.MB,
                Integer.MAX_VALUE
        );
        if (maxMemory < 32 * ByteConstants.MB) {
            return 4 * ByteConstants.MB;
        } else if (maxMemory < 64 * ByteConstants.MB) {
            return 6 * ByteConstants.MB;
        } else {

            return maxMemory / 5;
        }
    }

    @Override
    public MemoryCacheParams get() {
        // Order is total bytes, entry count, eviction-queue bytes, eviction-queue entries, then
        // per-entry byte limit, so only the first two are bounded.
        return new MemoryCacheParams(
                getMaxCacheSize(),
                MAX_CACHE_ENTRIES,
                MAX_CACHE_EVICTION_SIZE,
                MAX_CACHE_EVICTION_ENTRIES,
                MAX_CACHE_ASHM_ENTRIES
        );
    }
}
