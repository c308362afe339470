/*
 * Holds the settings for one image load through the app's Glide loader and is created only through
 * builder(). Each Builder setter stores one value and returns the builder for chaining. build()
 * passes the builder to the constructor, where the properties copy its values and init writes the
 * url, view and resource ids into ImageConfig's fields. Several properties (fallback, fit-center,
 * radius, blur, decode format, placeholder drawable, gif listener) have no setter and keep fixed
 * defaults.
 */
package com.calterio.aichat.xm.common.glide.config

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.calterio.aichat.xm.common.glide.progress.OnProgressListener

/**
 * desc  : AIChatXMGlide 的加载配置，由 builder() 构建；未设置的项取默认值（0 / false / null）
 */
class GlideConfigImpl private constructor(builder: Builder) : ImageConfig() {

    /** 0 全部, 1 不缓存, 2 RESOURCE, 3 DATA, 4 自动 */
    val cacheStrategy: Int = 0
    /**
     * fallback stays 0 for every config because no builder setter reaches it.
     */
    val fallback: Int = 0
    val isCrossFade: Boolean = builder.isCrossFade
    val isCropCenter: Boolean = builder.isCropCenter
    val isCropCircle: Boolean = builder.isCropCircle
    /**
     * isFitCenter through placeHolderDrawable are not read from the builder, so every config
     * carries false, 0 or null for them.
     */
    val isFitCenter: Boolean = false
    val isImageRadius: Boolean = false
    val imageRadius: Int = 0
    val isBlurImage: Boolean = false
    val blurValue: Int = 0
    val formatType: DecodeFormat? = null
    val placeHolderDrawable: Drawable? = null
    /**
     * Null when transformation(...) was never called.
     */
    val transformation: Array<out Transformation<Bitmap>>? = builder.transformation
    /**
     * Both stay 0 unless resize() was called.
     */
    val resizeX: Int = builder.resizeX
    val resizeY: Int = builder.resizeY
    val requestListener: RequestListener<Drawable>? = builder.requestListener
    val requestGifListener: RequestListener<GifDrawable>? = null
    val onProgressListener: OnProgressListener? = builder.onProgressListener
    /**
     * Defaults to false in the Builder but becomes null if needOrigin(null) is passed, so readers
     * must handle all three values.
     */
    val needOrigin: Boolean? = builder.needOrigin
    val isGif: Boolean = builder.isGif

    /**
     * These five values live in ImageConfig rather than in this class, so they are assigned here
     * instead of being declared as vals.
     */
    init {
        url = builder.url
        imageView = builder.imageView
        placeholder = builder.placeholder
        errorPic = builder.errorPic
        drawableId = builder.drawableId
    }

    /**
     * The internal constructor means code outside the module gets a Builder only through
     * builder().
     */
    class Builder internal constructor() {
        internal var url: String? = null
        internal var imageView: ImageView? = null
        internal var placeholder = 0
        internal var errorPic = 0
        internal var drawableId = 0
        internal var isCrossFade = false
        internal var isCropCenter = false
        internal var isCropCircle = false
        internal var transformation: Array<out Transformation<Bitmap>>? = null
        internal var resizeX = 0
        internal var resizeY = 0
        internal var requestListener: RequestListener<Drawable>? = null
        internal var onProgressListener: OnProgressListener? = null
        internal var needOrigin: Boolean? = false
        internal var isGif = false

        /**
         * Calling a setter again overwrites the earlier value; nothing is merged.
         */
        fun url(url: String?) = apply { this.url = url }
        fun imageView(imageView: ImageView?) = apply { this.imageView = imageView }
        fun placeholder(placeholder: Int) = apply { this.placeholder = placeholder }
        fun errorPic(errorPic: Int) = apply { this.errorPic = errorPic }
        fun drawableId(drawableId: Int) = apply { this.drawableId = drawableId }
        fun isCrossFade(isCrossFade: Boolean) = apply { this.isCrossFade = isCrossFade }
        fun isCropCenter(isCropCenter: Boolean) = apply { this.isCropCenter = isCropCenter }
        fun isCropCircle(isCropCircle: Boolean) = apply { this.isCropCircle = isCropCircle }
        /**
         * A call with no arguments stores an empty array, not null.
         */
        fun transformation(vararg transformation: Transformation<Bitmap>) = apply { this.transformation = transformation }
        /**
         * Width and height are set together, so resize(300, 200) gives resizeX 300 and resizeY
         * 200.
         */
        fun resize(resizeX: Int, resizeY: Int) = apply { this.resizeX = resizeX; this.resizeY = resizeY }
        fun requestListener(requestListener: RequestListener<Drawable>?) = apply { this.requestListener = requestListener }
        fun progressListener(onProgressListener: OnProgressListener?) = apply { this.onProgressListener = onProgressListener }
        fun needOrigin(needOrigin: Boolean?) = apply { this.needOrigin = needOrigin }
        /**
         * asGif only switches gif loading on; no setter switches it back off.
         */
        fun asGif() = apply { this.isGif = true }
        fun build() = GlideConfigImpl(this)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
