/*
 * Configures and starts the Fresco image pipeline once per process, sending network fetches
 * through a dedicated OkHttp client and capping the decoded-bitmap cache at a fifth of the heap.
 * Debug builds also get verbose logging and a request-logging listener. All settings go onto one
 * ImagePipelineConfig builder, which is built and handed to Fresco.initialize in a single final
 * call.
 */
package com.calterio.aichat.xm.fresco;

import android.app.Application;
import android.graphics.Bitmap;

import com.calterio.muskmelon.aichatbiz.global.CommonParamsGlobal;

import com.facebook.common.internal.Supplier;
import com.facebook.common.logging.FLog;
import com.facebook.common.logging.FLogDefaultLoggingDelegate;
import com.facebook.common.memory.MemoryTrimType;
import com.facebook.common.memory.MemoryTrimmable;
import com.facebook.common.memory.NoOpMemoryTrimmableRegistry;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher;
import com.facebook.imagepipeline.cache.MemoryCacheParams;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.facebook.imagepipeline.listener.RequestListener;
import com.facebook.imagepipeline.listener.RequestLoggingListener;
import com.facebook.imagepipeline.transcoder.SimpleImageTranscoderFactory;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

public class MfwTaskFresco {

    public void execute(Application application) {
        // A repeat call returns here, so the client and the trimmable registration below happen
        // only on the first initialization.
        if (Fresco.hasBeenInitialized()) {
            return;
        }

        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(application);

        if (CommonParamsGlobal.isDebug) {
            // 5 is the numeric value of Log.WARN, so FLog prints only warnings and errors.
            FLog.setMinimumLoggingLevel(5);
            FLogDefaultLoggingDelegate.getInstance().setApplicationTag("mfw-fresco");
            Set<RequestListener> requestListeners = new HashSet<>();
            requestListeners.add(new RequestLoggingListener());
            builder.setRequestListeners(requestListeners);
        }

        // 设置线程池
        Dispatcher dispatcher = new Dispatcher();
        // At most 6 image requests run at once across all hosts, while OkHttp's per-host limit
        // keeps its default; the pool holds up to 6 idle connections for 5 minutes each.
        dispatcher.setMaxRequests(6);
        OkHttpClient client = new OkHttpClient.Builder()
                .dispatcher(dispatcher)
                .connectionPool(new ConnectionPool(6, 5, TimeUnit.MINUTES))
                .build();

        // The registry is a no-op one and is also set on the builder below, so Fresco receives no
        // memory-trim callbacks from it, and this empty trimmable does nothing either way.
        NoOpMemoryTrimmableRegistry.getInstance().registerMemoryTrimmable(new MemoryTrimmable() {
            @Override
            public void trim(MemoryTrimType trimType) {
            }
        });

        // ARGB_4444 uses 2 bytes per pixel instead of 4 for ARGB_8888, resizing uses a simple
        // transcoder capped at 2048, and the final arguments pass no Drawee config and turn off
        // native code.
        Fresco.initialize(application, builder
                .setDownsampleEnabled(true)
                .setNetworkFetcher(new OkHttpNetworkFetcher(client))
                .setBitmapMemoryCacheParamsSupplier(new Supplier<MemoryCacheParams>() {
                    @Override
                    public MemoryCacheParams get() {
                        int maxMemory = (int) (Runtime.getRuntime().maxMemory());
                        // For a 256 MB heap (268435456 bytes), the cache limit is 268435456 / 5 =
                        // 53687091 bytes, about 51 MB.
                        int maxSize = maxMemory / 5;

                        // The arguments are cache bytes, cache entries, eviction-queue bytes,
                        // eviction-queue entries and single-entry bytes, so only the two byte
                        // totals are bounded.
                        return new MemoryCacheParams(maxSize, Integer.MAX_VALUE, maxSize, Integer.MAX_VALUE, Integer.MAX_VALUE);
                    }
                })
                .setBitmapsConfig(Bitmap.Config.ARGB_4444)
                .setMemoryTrimmableRegistry(NoOpMemoryTrimmableRegistry.getInstance())
                .setImageTranscoderFactory(new SimpleImageTranscoderFactory(2048))
                // Java heap memory chunks and no native code: the pipeline then runs on the
                // platform decoder alone (no libimagepipeline.so is loaded).
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build(), null, false);
    }
}
