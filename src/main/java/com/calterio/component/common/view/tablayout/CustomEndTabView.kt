/*
 * Shows a selectable tab that plays an animated indicator, loaded through Fresco, when selected,
 * and swaps in a static placeholder image when its window is hidden. The init block inflates the
 * tab layout, exposes the title view through the tag and links the title to the indicator.
 * setSelected drives the indicator: only a change from unselected to selected calls
 * startIndicator. startIndicator builds the controller on its first call and afterwards only
 * restarts the stored animatable. EndTabLoopCallback wraps the animation backend so each start
 * plays a fixed number of loops.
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

class CustomEndTabView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    private val viewCache = mutableMapOf<Int, View>()
    private val rootView: ViewGroup
    private var indicatorAnimatable: Animatable? = null
    private var indicatorController: AbstractDraweeController<Any, Any>? = null

    init {
        val rootView = LayoutInflater.from(context)
            .inflate(R.layout.layout_common_custom_end_tab, this, false)
        this.rootView = rootView.findViewById<RelativeLayout>(R.id.tabView)
        // Code holding this tab can reach its ScaleTitleView through getTag. The title is then
        // handed the animated indicator view.
        setTag(this.rootView.findViewById<ScaleTitleView>(R.id.tvTitle))
        this.rootView.findViewById<ScaleTitleView>(R.id.tvTitle)
            .setIndicator(this.rootView.findViewById<WebImageView>(R.id.indicator))
        addView(rootView)
        setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    fun startIndicator() {
        // The controller is built once per view. If a load fails or gives a non-animated result,
        // the stored animatable is null and the else branch does nothing, and nothing rebuilds the
        // controller.
        if (indicatorController == null) {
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
                        animatable: Animatable?
                    ) {
                        // Only an AnimatedDrawable2 gets EndTabLoopCallback and is kept. Any other
                        // result leaves the restart branch with nothing to start.
                        if (animatable != null && animatable is AnimatedDrawable2) {
                            val backend = animatable.animationBackend
                            // With loopCount 1 the drawable plays through once for each start, so
                            // every new selection replays the animation a single time.
                            animatable.setAnimationBackend(EndTabLoopCallback(backend, 1))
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
            indicatorAnimatable?.start()
        }
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        // When the window stops being visible, only a selected tab swaps its animated indicator
        // for the static indicatorHold. This method does not swap back when the window becomes
        // visible again; setSelected(true) does.
        if (visibility != View.VISIBLE && isSelected){
            rootView.findViewById<WebImageView>(R.id.indicator).visibility = View.INVISIBLE
            rootView.findViewById<ImageView>(R.id.indicatorHold).visibility = View.VISIBLE
        }

    }

    override fun setSelected(selected: Boolean) {
        // This is read before super.setSelected changes isSelected. Selecting an already selected
        // tab therefore restores visibility and alpha but skips startIndicator, so the animation
        // does not replay.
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
            // A deselected tab hides both the animated indicator and the static one.
            rootView.findViewById<WebImageView>(R.id.indicator).visibility = View.INVISIBLE
            rootView.findViewById<ImageView>(R.id.indicatorHold).visibility = View.INVISIBLE
        }
    }

    /**
     * 动画循环回调
     */
    class EndTabLoopCallback(backend: AnimationBackend?, @JvmField var loopCount: Int) :
        AnimationBackendDelegate<AnimationBackend>(backend) {
        /**
         * This reports the stored loopCount instead of the wrapped backend's own count. The field
         * is public and mutable, so a write changes the value given on later queries.
         */
        override fun getLoopCount(): Int {
            return loopCount
        }
    }
}
