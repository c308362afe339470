/*
 * Reports Glide download progress per url. Callers register a listener under a url. The OkHttp
 * client, built lazily, wraps each network response body so that reading it counts bytes and looks
 * up the listener by the request's url. Updates are posted to the main thread, and a listener
 * stays registered until removeListener is called.
 */
package com.calterio.aichat.xm.common.glide.progress

import android.os.Handler
import android.os.Looper
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource
import okio.ForwardingSource
import okio.buffer
import java.util.concurrent.ConcurrentHashMap

/**
 * Glide 图片下载进度：按 url 保存监听，Glide 的网络请求走 getOkHttpClient()，其拦截器在读取响应体时
 * 把进度（0-100）回调到主线程的对应监听。
 */
object ProgressManager {

    private val listeners = ConcurrentHashMap<String, OnProgressListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Built on the first getOkHttpClient() call and then shared by every caller.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addNetworkInterceptor { chain ->
                val request = chain.request()
                val response = chain.proceed(request)
                // A response without a body passes through unwrapped.
                val body = response.body ?: return@addNetworkInterceptor response
                // As a network interceptor it sees each hop, so after a redirect the progress is
                // keyed by the redirected url.
                response.newBuilder().body(ProgressResponseBody(request.url.toString(), body)).build()
            }
            .build()
    }

    fun getOkHttpClient(): OkHttpClient = client

    fun addListener(url: String, listener: OnProgressListener) {
        listeners[url] = listener
    }

    fun removeListener(url: String) {
        listeners.remove(url)
    }

    fun getProgressListener(url: String): OnProgressListener? = listeners[url]

    private class ProgressResponseBody(private val url: String, private val body: ResponseBody) :
        ResponseBody() {
        /**
         * The wrapping is lazy, so the upstream source is opened on the first read.
         */
        private val source: BufferedSource by lazy {
            object : ForwardingSource(body.source()) {
                var bytesRead = 0L
                var lastPercentage = -1

                override fun read(sink: Buffer, byteCount: Long): Long {
                    val read = super.read(sink, byteCount)
                    val total = contentLength()
                    if (read != -1L) bytesRead += read
                    // Only a known length gives a percentage; each whole percent is reported once.
                    if (total > 0) {
                        // E.g. 512 of 2048 bytes gives 512 * 100 / 2048 = 25.
                        val percentage = (bytesRead * 100 / total).toInt()
                        // The listener is looked up on every read, so one added or removed
                        // mid-download takes effect at once.
                        val listener = getProgressListener(url)
                        if (listener != null && percentage != lastPercentage) {
                            lastPercentage = percentage
                            // bytesRead is copied because the posted lambda runs later, when
                            // further reads may have changed it.
                            val done = bytesRead
                            mainHandler.post {
                                // The first argument is true once the percentage reaches 100.
                                listener.onProgress(percentage >= 100, percentage, done, total)
                            }
                        }
                    }
                    return read
                }
            }.buffer()
        }

        override fun contentType(): MediaType? = body.contentType()
        override fun contentLength(): Long = body.contentLength()
        override fun source(): BufferedSource = source
    }
}
