/*
 * Sets up the app-wide Glide instance. applyOptions gives Glide a 250 MB disk cache in the app's
 * internal cache directory and raises Glide's default memory cache and bitmap pool sizes by a
 * factor of 1.2. registerComponents makes network image loads use the OkHttp client from
 * ProgressManager.
 */
package com.calterio.aichat.xm.common.glide.progress

import android.content.Context
import com.bumptech.glide.Glide
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.Registry
import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader
import java.io.InputStream

/**
 * Glide's annotation processor generates the app's Glide entry class under this name.
 */
@GlideModule(glideName = "AIChatXMGlideApp")
class AIChatXMGlideModule : AppGlideModule() {
    override fun applyOptions(
        context: Context,
        builder: GlideBuilder
    ) {
        // 配置缓存
        builder.setDiskCache(
            InternalCacheDiskCacheFactory(
                context,
                "AIChatXMGlide", // 缓存子目录名称
                IMAGE_DISK_CACHE_MAX_SIZE.toLong() // 250M
            )
        )
        // MemorySizeCalculator works out default sizes from the device's memory and screen. Both
        // defaults are scaled by 1.2, so a default memory cache of 100 MB becomes 120 MB.
        val glideMemorySize = MemorySizeCalculator.Builder(context)
        val memoryCacheSize = glideMemorySize.build()
        val bitmapPoolSizeBytes = memoryCacheSize.bitmapPoolSize
        val memoryCacheSizeBytes = memoryCacheSize.memoryCacheSize
        val customMemoryCacheSize = (1.2 * memoryCacheSizeBytes).toInt()
        builder.setMemoryCache(LruResourceCache(customMemoryCacheSize.toLong()))
        val customBitmapPoolSize = (1.2 * bitmapPoolSizeBytes).toInt()
        builder.setBitmapPool(LruBitmapPool(customBitmapPoolSize.toLong()))

    }

    companion object {
        /* 图片磁盘缓存最大250M */
        const val IMAGE_DISK_CACHE_MAX_SIZE = 250 * 1024 * 1024
    }

    /**
     * False stops Glide from also looking for modules declared in the manifest.
     */
    override fun isManifestParsingEnabled(): Boolean {
        return false
    }

    /**
     * Replace, not append, removes the default loader for GlideUrl to InputStream, so every URL
     * load uses this OkHttp client.
     */
    override fun registerComponents(
        context: Context,
        glide: Glide,
        registry: Registry
    ) {
        //注入自定义带进度的网络请求，以okhttp作为解析
        registry.replace(
            GlideUrl::class.java,
            InputStream::class.java,
            OkHttpUrlLoader.Factory(ProgressManager.getOkHttpClient())
        )
    }
}
