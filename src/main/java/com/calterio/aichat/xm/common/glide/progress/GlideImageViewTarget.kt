/*
 * Drawable version of the GIF target. It tells the listener registered for url whether the load
 * succeeded or failed, removes that listener, and then lets DrawableImageViewTarget display the
 * result.
 */
package com.calterio.aichat.xm.common.glide.progress

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.transition.Transition

/**
 * 封装{@link com.bumptech.glide.request.target.ImageViewTarget} 用于清除监听回调避免内存泄露
 */
class GlideImageViewTarget(view: ImageView?, var url: String?) : DrawableImageViewTarget(view) {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        val url = this.url
        // If url is null or no listener is registered, nothing is reported and only the parent
        // class handles the result.
        if (url != null) {
            ProgressManager.getProgressListener(url)?.let {
                it.onProgress(false, 100, 0, 0)
                ProgressManager.removeListener(url)
            }
        }
        super.onLoadFailed(errorDrawable)
    }

    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        val url = this.url
        if (url != null) {
            ProgressManager.getProgressListener(url)?.let {
                it.onProgress(true, 100, 0, 0)
                ProgressManager.removeListener(url)
            }
        }
        super.onResourceReady(resource, transition)
    }
}
