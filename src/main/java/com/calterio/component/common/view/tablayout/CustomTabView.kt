/*
 * Shows a selectable tab with an animated Fresco indicator while selected and a static placeholder
 * image when a selected tab's window is hidden. Inflation in init exposes the title through the
 * tag and binds it to the indicator view. setSelected toggles the two images and calls
 * startIndicator only on a change from unselected to selected. startIndicator creates the drawee
 * controller lazily and afterwards just restarts the animatable that the controller listener
 * stored. TabLoopCallback wraps the animation backend to limit how many loops each start plays.
 */
package com.calterio.component.common.view.tablayout

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.calterio.component.common.R
import com.calterio.web.image.WebImageView
import com.facebook.common.util.UriUtil
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.controller.AbstractDraweeController
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.fresco.animation.backend.AnimationBackend
import com.facebook.fresco.animation.backend.AnimationBackendDelegate
import com.facebook.fresco.animation.drawable.AnimatedDrawable2
import com.facebook.imagepipeline.image.ImageInfo

class CustomTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val viewCache = mutableMapOf<Int, View>()
    private val rootView: ViewGroup
    private var indicatorAnimatable: Animatable? = null
    private var indicatorController: AbstractDraweeController<Any, Any>? = null

    init {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_common_custom_tab, this, false)
        this.rootView = rootView.findViewById<RelativeLayout>(R.id.tabView)
        // The tag holds the ScaleTitleView so that owners can reach the title without a lookup.
        // The title also receives the indicator view.
        setTag(this.rootView.findViewById<ScaleTitleView>(R.id.tvTitle))
        this.rootView.findViewById<ScaleTitleView>(R.id.tvTitle).setIndicator(this.rootView.findViewById<WebImageView>(R.id.indicator))
        addView(rootView)
        setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun startIndicator() {
        if (indicatorController == null) {
            // This returns with the controller still null when Fresco has no controller builder
            // supplier, as before Fresco is initialized. The next selection then tries to build
            // the controller again.
            if (Fresco.getDraweeControllerBuilderSupplier() == null) return
            indicatorController = Fresco.newDraweeControllerBuilder()
                .setUri(
                    UriUtil.getUriForResourceId(R.drawable.ic_common_tab_indicator_anim)
                )
                .setControllerListener(object : BaseControllerListener<ImageInfo>() {
                    override fun onFailure(id: String?, throwable: Throwable?) {
                        super.onFailure(id, throwable)
                        indicatorAnimatable = null
                    }

                    override fun onFinalImageSet(
                        id: String?,
                        imageInfo: ImageInfo?,
                        animatable: Animatable?,
                    ) {
                        // Only an AnimatedDrawable2 is given TabLoopCallback and kept. Anything
                        // else clears the stored animatable.
                        if (animatable != null && animatable is AnimatedDrawable2) {
                            val backend = animatable.animationBackend
                            // A loopCount of 1 makes the drawable play once for each start() call,
                            // whether that call comes here or from the restart branch.
                            animatable.setAnimationBackend(TabLoopCallback(backend, 1))
                            indicatorAnimatable = animatable
                            indicatorAnimatable?.start()
                        } else {
                            indicatorAnimatable = null
                        }
                    }
                })
                .build()
            rootView.findViewById<WebImageView>(R.id.indicator).apply {
                controller = indicatorController
                setLegacyVisibilityHandlingEnabled(false)
            }
        } else {
            // The stored animatable is null after a failed or non-animated load, so this does
            // nothing in that case, and the existing controller is not rebuilt.
            indicatorAnimatable?.start()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // A selected tab whose window is hidden shows the static indicatorHold in place of the
        // animation. A later setSelected(true) switches back.
        if (visibility != View.VISIBLE && isSelected){
            rootView.findViewById<WebImageView>(R.id.indicator).visibility = View.INVISIBLE
            rootView.findViewById<ImageView>(R.id.indicatorHold).visibility = View.VISIBLE
        }

    }

    override fun setSelected(selected: Boolean) {
        // This captures the old state before super.setSelected updates it. For example, true then
        // true again only resets visibility and alpha, while false then true also calls
        // startIndicator.
        var lastSelect = isSelected
        super.setSelected(selected)
        if (selected) {
            rootView.findViewById<WebImageView>(R.id.indicator).visibility = View.VISIBLE
            rootView.findViewById<WebImageView>(R.id.indicator).alpha = 1.0f
            rootView.findViewById<ImageView>(R.id.indicatorHold).visibility = View.INVISIBLE
            if (!lastSelect) {
                startIndicator()
            }
        } else {
            // A deselected tab hides both indicator images.
            rootView.findViewById<WebImageView>(R.id.indicator).visibility = View.INVISIBLE
            rootView.findViewById<ImageView>(R.id.indicatorHold).visibility = View.INVISIBLE
        }
    }

    /**
     * 动画循环回调
     */
    class TabLoopCallback(backend: AnimationBackend?, @JvmField var loopCount: Int) :
        AnimationBackendDelegate<AnimationBackend>(backend) {
        /**
         * This gives the stored loopCount in place of the wrapped backend's value. loopCount is a
         * public mutable field, so the count it reports can change after construction.
         */
        override fun getLoopCount(): Int {
            return loopCount
        }
    }
}
