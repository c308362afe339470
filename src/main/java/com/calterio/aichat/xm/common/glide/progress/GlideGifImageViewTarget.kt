/*
 * Displays a GIF load and closes its progress report. When the load ends, the target sends one
 * last onProgress call to the listener that ProgressManager holds for url: true on success, false
 * on failure, with percentage 100 and zero byte counts. It then removes that listener and lets
 * ImageViewTarget show the error or the GIF.
 */
package com.calterio.aichat.xm.common.glide.progress

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.transition.Transition

class GlideGifImageViewTarget(view: ImageView?, var url: String?) : ImageViewTarget<GifDrawable>(view) {
    override fun onLoadFailed(errorDrawable: Drawable?) {
        val url = this.url
        if (url != null) {
            ProgressManager.getProgressListener(url)?.let {
                it.onProgress(false, 100, 0, 0)
                ProgressManager.removeListener(url)
            }
        }
        super.onLoadFailed(errorDrawable)
    }

    override fun onResourceReady(
        resource: GifDrawable,
        transition: Transition<in GifDrawable>?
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

    /**
     * ImageViewTarget calls this to display the result. A null resource clears the view's image.
     */
    override fun setResource(resource: GifDrawable?) {
        view.setImageDrawable(resource)
    }
}
