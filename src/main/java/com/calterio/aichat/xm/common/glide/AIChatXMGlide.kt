/*
 * A Kotlin object of Glide image-loading helpers. Each public helper packs its arguments into a
 * GlideConfigImpl and hands it to loadImage or loadGifImage, which turn the config into a
 * GlideRequest, start it into a custom ImageView target and, for a non-blank url, register any
 * progress listener with ProgressManager under that url. The two placeholder fields are shared
 * mutable state that every helper reads as its default argument. The extension functions at the
 * end only forward to the object.
 */
package com.calterio.aichat.xm.common.glide

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.calterio.aichat.xm.common.R
import com.calterio.aichat.xm.common.glide.config.GlideConfigImpl
import com.calterio.aichat.xm.common.glide.progress.AIChatXMGlideApp
import com.calterio.aichat.xm.common.glide.progress.GlideGifImageViewTarget
import com.calterio.aichat.xm.common.glide.progress.GlideImageViewTarget
import com.calterio.aichat.xm.common.glide.progress.GlideRequest
import com.calterio.aichat.xm.common.glide.progress.OnProgressListener
import com.calterio.aichat.xm.common.glide.progress.ProgressManager
import com.calterio.aichat.xm.common.glide.transformation.BlurTransformation
import com.calterio.aichat.xm.common.glide.transformation.BorderTransformation
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import com.calterio.aichat.xm.common.glide.transformation.FitTopTransformation
import jp.wasabeef.glide.transformations.GrayscaleTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import log.Logger

object AIChatXMGlide {
    /**
     * Default placeholder and error resource for most helpers. Kotlin evaluates default arguments
     * at each call, so reassigning this changes only the loads started afterwards.
     */
    var placeHolderImageView: Int = R.color.c_00000000
    /**
     * Default placeholder read only by loadCircleImage, and by the loadCircleImage extension
     * through it.
     */
    var circlePlaceholderImageView: Int = R.color.c_00000000

    @JvmStatic
    fun loadGif(view: ImageView, @RawRes rawId: Int) {
        // Bypasses GlideConfigImpl entirely, so no placeholder, cache strategy, transformation or
        // progress tracking is applied. The request's lifecycle is tied to the view.
        Glide.with(view).asGif().load(rawId).into(view)
    }

    @JvmOverloads
    @JvmStatic
    fun loadGif(
        view: ImageView,
        url: String?,
        radius: Int = 40,
        margin: Int = 0,
        @DrawableRes placeHolder: Int = placeHolderImageView,
        needOrigin: Boolean? = false,
    ) {
        // Goes through the GIF path, which attaches only requestGifListener, so this helper takes
        // no listeners. CenterCrop runs before the rounding, so the corners are cut from the
        // already cropped frame. The one placeHolder is used for both loading and error.
        AIChatXMGlide.loadGifImage(
            view.context,
            GlideConfigImpl.builder()
                .needOrigin(needOrigin)
                .url(url)
                .asGif()
                .transformation(
                    CenterCrop(),
                    RoundedCornersTransformation(radius, margin)
                )
                .isCrossFade(true)
                .errorPic(placeHolder)
                .placeholder(placeHolder)
                .imageView(view)
                .build()
        )
    }

    @JvmOverloads
    @JvmStatic
    fun loadImage(
        view: ImageView,
        url: String?,
        radius: Int = 0,
        margin: Int = 0,
        @DrawableRes placeHolder: Int = placeHolderImageView,
        @DrawableRes errorPic: Int = placeHolderImageView,
        onProgressListener: OnProgressListener? = null,
        requestListener: RequestListener<Drawable>? = null,
        needOrigin: Boolean? = false,
    ) {
        // Unlike the other URL helpers, this one leaves cross-fade off. With the default radius 0,
        // a RoundedCornersTransformation(0, 0) is still added after CenterCrop. The progress
        // listener only takes effect for a non-blank url.
        AIChatXMGlide.loadImage(
            view.context,
            GlideConfigImpl.builder()
                .needOrigin(needOrigin)
                .url(url)
                .transformation(
                    CenterCrop(),
                    RoundedCornersTransformation(radius, margin)
                )
                .errorPic(errorPic)
                .placeholder(placeHolder)
                .imageView(view)
                .progressListener(onProgressListener)
                .requestListener(requestListener)
                .build()
        )
    }

    @JvmStatic
    @JvmOverloads
    fun loadRoundCornerImage(
        view: ImageView,
        url: String?,
        radius: Int = 40,
        margin: Int = 0,
        @DrawableRes placeHolder: Int = placeHolderImageView,
        needOrigin: Boolean? = false
    ) {
        // Same pipeline as loadImage, but with cross-fade on, a default radius of 40 and the
        // placeholder reused as the error image. No listeners are passed.
        AIChatXMGlide.loadImage(
            view.context,
            GlideConfigImpl.builder()
                .needOrigin(needOrigin)
                .url(url)
                .transformation(
                    CenterCrop(),
                    RoundedCornersTransformation(radius, margin)
                )
                .isCrossFade(true)
                .errorPic(placeHolder)
                .placeholder(placeHolder)
                .imageView(view)
                .build()
        )
    }

    @JvmStatic
    @JvmOverloads
    fun loadResizeXYImage(
        view: ImageView,
        url: String?,
        resizeX: Int,
        resizeY: Int,
        @DrawableRes placeHolder: Int = placeHolderImageView,
        needOrigin: Boolean? = false
    ) {
        // The size override is applied only when both values are non-zero. For example, resizeX
        // 300 with resizeY 0 gets no override.
        AIChatXMGlide.loadImage(
            view.context,
            GlideConfigImpl.builder()
                .needOrigin(needOrigin)
                .url(url)
                .isCropCenter(true)
                .isCrossFade(true)
                .resize(resizeX, resizeY)
                .errorPic(placeHolder)
                .placeholder(placeHolder)
                .imageView(view)
                .build()
        )
    }

    @JvmStatic
    fun loadImage(
        view: ImageView,
        @DrawableRes @RawRes drawableId: Int
    ) {
        // A non-zero drawableId takes priority over any url in loadImage. No url, placeholder or
        // error image is given, so nothing is registered with ProgressManager.
        AIChatXMGlide.loadImage(
            view.context,
            GlideConfigImpl
                .builder()
                .drawableId(drawableId)
                .isCropCenter(true)
                .imageView(view)
                .build()
        )
    }

    @JvmStatic
    @JvmOverloads
    fun loadCircleImage(
        view: ImageView,
        url: String?,
        @DrawableRes placeHolder: Int = circlePlaceholderImageView,
        needOrigin: Boolean? = false
    ) {
        // isCropCircle turns into circleCrop() inside loadImage.
        AIChatXMGlide.loadImage(
            view.context,
            GlideConfigImpl.builder()
                .needOrigin(needOrigin)
                .url(url)
                .isCropCircle(true)
                .isCrossFade(true)
                .errorPic(placeHolder)
                .placeholder(placeHolder)
                .imageView(view)
                .build()
        )
    }

    @JvmStatic
    @JvmOverloads
    fun loadGrayImage(
        view: ImageView,
        url: String?,
        @DrawableRes placeHolder: Int = placeHolderImageView,
        needOrigin: Boolean? = false
    ) {
        // Grayscale is applied to the centre-cropped bitmap, because the transformations run in
        // the order given.
        AIChatXMGlide.loadImage(
            view.context,
            GlideConfigImpl.builder()
                .needOrigin(needOrigin)
                .url(url)
                .transformation(
                    CenterCrop(),
                    GrayscaleTransformation()
                )
                .isCrossFade(true)
                .errorPic(placeHolder)
                .placeholder(placeHolder)
                .imageView(view)
                .build()
        )
    }

    /**
     * 加载模糊图片
     */
    @JvmStatic
    @JvmOverloads
    fun loadBlurImage(
        view: ImageView,
        url: String?,
        radius: Int = 10,
        @DrawableRes placeHolder: Int = placeHolderImageView,
        needOrigin: Boolean? = false
    ) {
        // Blur is passed through the transformation list rather than the isBlurImage flag.
        // BlurTransformation is built with the view's context and the given radius, which defaults
        // to 10.
        AIChatXMGlide.loadImage(
            view.context,
            GlideConfigImpl.builder()
                .needOrigin(needOrigin)
                .url(url)
                .transformation(
                    CenterCrop(),
                    BlurTransformation(view.context, radius)
                )
                .isCrossFade(true)
                .errorPic(placeHolder)
                .placeholder(placeHolder)
                .imageView(view)
                .build()
        )
    }


    /**
     * 加载边框图片
     */
    @JvmStatic
    @JvmOverloads
    fun loadBorderImage(
        view: ImageView, url: String?, borderWidth: Int = 2,
        @ColorInt borderColor: Int = 0xFFACACAC.toInt(),
        @DrawableRes placeHolder: Int = placeHolderImageView,
        needOrigin: Boolean? = false
    ) {
        // BorderTransformation is the only transformation here; no CenterCrop is added before it,
        // unlike the rounded, gray and blur helpers.
        AIChatXMGlide.loadImage(
            view.context,
            GlideConfigImpl.builder()
                .needOrigin(needOrigin)
                .url(url)
                .transformation(
                    BorderTransformation(borderWidth, borderColor)
                )
                .isCrossFade(true)
                .errorPic(placeHolder)
                .placeholder(placeHolder)
                .imageView(view)
                .build()
        )
    }


    /**
     * 加载圆形边框图片
     */
    @JvmStatic
    @JvmOverloads
    fun loadCircleWithBorderImage(
        view: ImageView, url: String?, borderWidth: Int = 2,
        @ColorInt borderColor: Int = 0xFFACACAC.toInt(),
        @DrawableRes placeHolder: Int = placeHolderImageView,
        needOrigin: Boolean? = false
    ) {
        // The library transformation crops the bitmap to a circle and draws a border of
        // borderWidth pixels in borderColor around it, all in a single transformation.
        AIChatXMGlide.loadImage(
            view.context,
            GlideConfigImpl.builder()
                .needOrigin(needOrigin)
                .url(url)
                .transformation(
                    CropCircleWithBorderTransformation(borderWidth, borderColor)
                )
                .isCrossFade(true)
                .errorPic(placeHolder)
                .placeholder(placeHolder)
                .imageView(view)
                .build()
        )
    }


    @SuppressLint("CheckResult")
    @JvmStatic
    fun clearMemory(context: Context) {
        // Glide clears its memory caches on the main thread only, so the clear is posted there.
        // The Disposable is not kept, so the call cannot be cancelled and returns before the clear
        // happens.
        Observable.just(0)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Glide.get returns the process-wide Glide instance, so every request's in-memory
                // cache is cleared. The disk cache is left as it is.
                Glide.get(context).clearMemory()
            }
    }

    @JvmStatic
    fun loadImageWithTransformation(
        view: ImageView,
        url: String?,
        bitmapTransformations: Array<BitmapTransformation>,
        @DrawableRes placeHolder: Int = placeHolderImageView,
        needOrigin: Boolean? = false
    ) {
        AIChatXMGlide.loadImage(
            view.context,
            GlideConfigImpl.builder()
                .needOrigin(needOrigin)
                .url(url)
                .transformation(
                    *bitmapTransformations
                )
                .isCrossFade(true)
                .errorPic(placeHolder)
                .placeholder(placeHolder)
                .imageView(view)
                .build()
        )
    }

    /**
     * 加载总是会居上对齐展示的图片
     */
    @JvmStatic
    @JvmOverloads
    fun loadFitTopImage(
        view: ImageView,
        url: String?,
        @DrawableRes placeHolder: Int = placeHolderImageView,
        needOrigin: Boolean? = false
    ) {
        // FitTopTransformation is the only transformation, with no CenterCrop before it.
        AIChatXMGlide.loadImage(
            view.context,
            GlideConfigImpl.builder()
                .needOrigin(needOrigin)
                .url(url)
                .transformation(
                    FitTopTransformation()
                )
                .isCrossFade(true)
                .errorPic(placeHolder)
                .placeholder(placeHolder)
                .imageView(view)
                .build()
        )
    }

    @JvmStatic
    fun preloadImage(context: Context, url: String?) {
        // preload() with no size fetches the image at its original size into Glide's caches. It
        // uses plain Glide instead of AIChatXMGlideApp, and no placeholder, transformation or
        // cache strategy is set.
        Glide.with(context).load(url).preload()
    }

    @SuppressLint("CheckResult")
    @JvmOverloads
    fun loadImage(givenContext: Context? = null, config: GlideConfigImpl) {
        val context: Context? = givenContext ?: config.imageView?.context
        if (context == null) {
            Logger.e("MfwGlide", "context is null! loadImage not work")
            return
        }
        // When both drawableId and url are set, the url is not loaded. It is still handed to the
        // target and used as the progress key.
        val request: GlideRequest<Drawable> = if (config.drawableId != 0) {
            AIChatXMGlideApp.with(context)
                .load(config.drawableId)
        } else {
            AIChatXMGlideApp.with(context)
                .load(config.url)
        }
        // 0 全部, 1 不缓存, 2 RESOURCE, 3 DATA, 4 自动; 其他值按全部缓存
        when (config.cacheStrategy) {
            0 -> {
                request.diskCacheStrategy(DiskCacheStrategy.ALL)
            }

            1 -> {
                request.diskCacheStrategy(DiskCacheStrategy.NONE)
            }

            2 -> {
                request.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            }

            3 -> {
                request.diskCacheStrategy(DiskCacheStrategy.DATA)
            }

            4 -> {
                request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            }

            else -> {
                request.diskCacheStrategy(DiskCacheStrategy.ALL)
            }
        }

        // With cross-fade enabled, the placeholder is faded out while the new image fades in, not
        // just covered by it.
        if (config.isCrossFade) {
            request.transition(
                DrawableTransitionOptions.with(
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                )
            )
        }
        // Each transform(), centerCrop(), circleCrop() and fitCenter() call in this method sets
        // the request's transformation anew. When several are enabled, the one applied last is
        // used; for example, isFitCenter at the end replaces a transformation list set earlier.
        if (config.isImageRadius) {
            request.transform(RoundedCorners(config.imageRadius))
        }


        if (config.isBlurImage) {
            request.transform(BlurTransformation(context, config.blurValue))
        }
        config.transformation?.let {
            request.transform(*it)
        }
        // A drawable placeholder is set first. If a resource placeholder is also set,
        // placeholder(Int) below replaces it, so the resource id is what shows.
        if (config.placeHolderDrawable != null) {
            request.placeholder(config.placeHolderDrawable)
        }
        if (config.placeholder != 0) {
            request.placeholder(config.placeholder)
        }

        // Zero means unset for errorPic and fallback. The error image shows when the load fails;
        // the fallback shows when the model is null.
        if (config.errorPic != 0) {
            request.error(config.errorPic)
        }

        if (config.fallback != 0) {
            request.fallback(config.fallback)
        }


        // Both sides must be non-zero, so a single dimension never overrides the view-derived
        // size.
        if (config.resizeX != 0 && config.resizeY != 0) {
            request.override(config.resizeX, config.resizeY)
        }
        if (config.isCropCenter) {
            request.centerCrop()
        }
        if (config.isCropCircle) {
            request.circleCrop()
        }

        // A null formatType leaves Glide's default decode format.
        if (config.formatType != null) {
            request.format(config.formatType)
        }
        if (config.isFitCenter) {
            request.fitCenter()
        }


        // Only the Drawable listener is attached on this path; requestGifListener is ignored here.
        if (config.requestListener != null) {
            request.addListener(config.requestListener)
        }
        // The target receives the url alongside the view. The progress listener is registered
        // after the request starts and is keyed by the exact url string, so a null or blank url
        // never registers one.
        request.into(GlideImageViewTarget(config.imageView, config.url))
        if (config.onProgressListener != null) {
            config.url?.let { url ->
                if (!url.isNullOrBlank()) {
                    ProgressManager.addListener(url, config.onProgressListener)
                }
            }
        }
    }


    @SuppressLint("CheckResult")
    @JvmOverloads
    fun loadGifImage(givenContext: Context? = null, config: GlideConfigImpl) {
        val context: Context? = givenContext ?: config.imageView?.context
        if (context == null) {
            Logger.e("MfwGlide", "context is null! loadImage not work")
            return
        }
        // Only config.url is loaded here; a drawableId in the config is never consulted on the GIF
        // path.
        val request: GlideRequest<GifDrawable> = AIChatXMGlideApp.with(context)
            .asGif()
            .load(config.url)
        // 0 全部, 1 不缓存, 2 RESOURCE, 3 DATA, 4 自动; 其他值按全部缓存
        when (config.cacheStrategy) {
            0 -> {
                request.diskCacheStrategy(DiskCacheStrategy.ALL)
            }

            1 -> {
                request.diskCacheStrategy(DiskCacheStrategy.NONE)
            }

            2 -> {
                request.diskCacheStrategy(DiskCacheStrategy.RESOURCE)
            }

            3 -> {
                request.diskCacheStrategy(DiskCacheStrategy.DATA)
            }

            4 -> {
                request.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            }

            else -> {
                request.diskCacheStrategy(DiskCacheStrategy.ALL)
            }
        }

        if (config.isCrossFade) {
            request.transition(
                DrawableTransitionOptions.with(
                    DrawableCrossFadeFactory.Builder().setCrossFadeEnabled(true).build()
                )
            )
        }
        if (config.isImageRadius) {
            request.transform(RoundedCorners(config.imageRadius))
        }


        if (config.isBlurImage) {
            request.transform(BlurTransformation(context, config.blurValue))
        }
        config.transformation?.let {
            request.transform(*it)
        }
        if (config.placeHolderDrawable != null) {
            request.placeholder(config.placeHolderDrawable)
        }
        if (config.placeholder != 0) {
            request.placeholder(config.placeholder)
        }

        if (config.errorPic != 0) {
            request.error(config.errorPic)
        }

        if (config.fallback != 0) {
            request.fallback(config.fallback)
        }


        if (config.resizeX != 0 && config.resizeY != 0) {
            request.override(config.resizeX, config.resizeY)
        }
        if (config.isCropCenter) {
            request.centerCrop()
        }
        if (config.isCropCircle) {
            request.circleCrop()
        }

        if (config.formatType != null) {
            request.format(config.formatType)
        }
        if (config.isFitCenter) {
            request.fitCenter()
        }


        // GIF loads attach requestGifListener when one is set.
        if (config.requestGifListener != null) {
            request.addListener(config.requestGifListener)
        }
        // The GIF target gets the url too, and the progress listener is registered under that same
        // url right after.
        request.into(GlideGifImageViewTarget(config.imageView, config.url))
        if (config.onProgressListener != null) {
            config.url?.let { url ->
                if (!url.isNullOrBlank()) {
                    ProgressManager.addListener(url, config.onProgressListener)
                }
            }
        }
    }


}

/**
 * ImageView 扩展写法，转到 AIChatXMGlide 对应的加载方法。
 */
fun ImageView.loadImage(
    url: String?,
    corner: Int = 0,
    @DrawableRes localPlaceRes: Int = AIChatXMGlide.placeHolderImageView,
    @DrawableRes localErrorRes: Int = AIChatXMGlide.placeHolderImageView
) {
    // The corner value becomes the radius with margin 0, so each load gets CenterCrop plus
    // RoundedCornersTransformation(corner, 0) with no listeners.
    AIChatXMGlide.loadImage(this, url, corner, placeHolder = localPlaceRes, errorPic = localErrorRes)
}

fun ImageView.loadCircleImage(url: String?) {
    // Picks up circlePlaceholderImageView as the placeholder through loadCircleImage's default.
    AIChatXMGlide.loadCircleImage(this, url)
}

fun ImageView.loadRoundCornerImage(
    url: String?,
    radius: Int = 40,
    @DrawableRes placeholder: Int = AIChatXMGlide.placeHolderImageView
) {
    // Forwards with margin 0. The placeholder is also used as the error image, as
    // loadRoundCornerImage does.
    AIChatXMGlide.loadRoundCornerImage(this, url, radius, placeHolder = placeholder)
}
