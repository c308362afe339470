/*
 * Shows one image from a list of URLs, moving to the next URL each time a load fails and showing a
 * bundled placeholder drawable once the last URL has failed. setPics stores the list, resets the
 * position to zero and requests the first URL. A controller listener, registered in every
 * constructor, reacts only to onFailure: it reads the same list and position, moves the position
 * forward and requests the next URL. Because setPics and the listener share that state, calling
 * setPics again restarts the sequence from the first URL of the new list.
 */
package com.calterio.aichat.xm.business.route.widget

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.calterio.aichat.xm.R
import com.calterio.web.image.WebImageView
import com.facebook.drawee.controller.ControllerListener

class ReliableWebImageView : WebImageView {

    /**
     * Position in picUrlList of the URL last requested. Only onFailure advances it.
     */
    private var index = 0

    /**
     * Read by onFailure to find the next URL. Only setPics replaces it, and this class never
     * changes it in place.
     */
    private var picUrlList: List<String>? = null

    /**
     * A null or empty list loads nothing and leaves the current image.
     */
    fun setPics(picUrlList: List<String>?) {
        this.picUrlList = picUrlList
        // Reset before loading, so a new list starts at its first URL rather than where failures
        // on the previous list left off.
        index = 0
        if (!picUrlList.isNullOrEmpty()) {
            // The null-or-empty check smart-casts the list to non-null here, and index is 0, so
            // the first URL is requested.
            setImageUrl(picUrlList[index])
        }
    }

    /**
     * All three constructors register the same fallback listener, so a change must be made in
     * each.
     */
    constructor(context: Context) : super(context) {
        // Only onFailure does work here; the other callbacks are intentionally empty.
        setOnControllerListener(object : ControllerListener<Any?> {
            override fun onSubmit(id: String?, callerContext: Any?) {

            }

            override fun onFinalImageSet(
                id: String?,
                imageInfo: Any?,
                animatable: Animatable?
            ) {

            }

            override fun onIntermediateImageSet(
                id: String?,
                imageInfo: Any?
            ) {

            }

            override fun onIntermediateImageFailed(
                id: String?,
                throwable: Throwable?
            ) {

            }

            // 加载失败时依次尝试下一张图片，全部失败后显示占位图
            override fun onFailure(id: String?, throwable: Throwable?) {
                // With 3 URLs, failures on 0 and 1 load URLs 1 and 2, and a failure on 2 shows the
                // placeholder. With a null or empty list the bound is -1, so the placeholder is
                // always shown.
                if (index >= (picUrlList?.size ?: 0) - 1) {
                    // The placeholder replaces the image, but index is not reset, so any later
                    // failure lands in this branch again until setPics is called.
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            this@ReliableWebImageView.context,
                            R.drawable.route_single_day_place_holder
                        )
                    )
                } else {
                    // Always true in this branch, since index < size - 1. The pre-increment loads
                    // the next URL, not the failed one.
                    if (index < picUrlList?.size ?: 0) {
                        setImageUrl(picUrlList?.get(++index))
                    }
                }
            }

            override fun onRelease(id: String?) {}
        })
    }

    /**
     * This two-argument form is the one layout inflation calls with XML attributes. It registers
     * the same fallback listener as the single-argument constructor.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setOnControllerListener(object : ControllerListener<Any?> {
            override fun onSubmit(id: String?, callerContext: Any?) {

            }

            override fun onFinalImageSet(
                id: String?,
                imageInfo: Any?,
                animatable: Animatable?
            ) {

            }

            override fun onIntermediateImageSet(
                id: String?,
                imageInfo: Any?
            ) {

            }

            override fun onIntermediateImageFailed(
                id: String?,
                throwable: Throwable?
            ) {

            }

            // 加载失败时依次尝试下一张图片，全部失败后显示占位图
            override fun onFailure(id: String?, throwable: Throwable?) {
                // True when the URL that just failed was the last one, or when no list is set. In
                // either case no further URL is tried.
                if (index >= (picUrlList?.size ?: 0) - 1) {
                    // Same placeholder as in the other constructors. If it is changed, it must be
                    // changed in all three.
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            this@ReliableWebImageView.context,
                            R.drawable.route_single_day_place_holder
                        )
                    )
                } else {
                    if (index < picUrlList?.size ?: 0) {
                        // Incrementing before get means the next failure callback measures against
                        // the URL that was just requested.
                        setImageUrl(picUrlList?.get(++index))
                    }
                }
            }

            override fun onRelease(id: String?) {}
        })
    }

    /**
     * This form also takes a default style attribute. It repeats the same listener, so its
     * behaviour matches the other two constructors.
     */
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setOnControllerListener(object : ControllerListener<Any?> {
            override fun onSubmit(id: String?, callerContext: Any?) {

            }

            override fun onFinalImageSet(
                id: String?,
                imageInfo: Any?,
                animatable: Animatable?
            ) {

            }

            override fun onIntermediateImageSet(
                id: String?,
                imageInfo: Any?
            ) {

            }

            override fun onIntermediateImageFailed(
                id: String?,
                throwable: Throwable?
            ) {

            }

            // 加载失败时依次尝试下一张图片，全部失败后显示占位图
            override fun onFailure(id: String?, throwable: Throwable?) {
                // With a two-item list, a failure at index 1 meets the bound 1 and shows the
                // placeholder. A failure at index 0 falls through and requests item 1.
                if (index >= (picUrlList?.size ?: 0) - 1) {
                    setImageDrawable(
                        ContextCompat.getDrawable(
                            this@ReliableWebImageView.context,
                            R.drawable.route_single_day_place_holder
                        )
                    )
                } else {
                    if (index < picUrlList?.size ?: 0) {
                        // Requests the following URL. index now points at it, ready for the bound
                        // check above if it also fails.
                        setImageUrl(picUrlList?.get(++index))
                    }
                }
            }

            // Releasing an image does not reset index, so a release does not restart the URL
            // sequence.
            override fun onRelease(id: String?) {}
        })
    }
}
