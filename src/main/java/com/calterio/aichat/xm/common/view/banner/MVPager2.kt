/*
 * Feeds a ViewPager2 from an inner adapter that asks the loader for page views and maps each
 * adapter position to a model by position modulo the model count. In loop mode with two or more
 * models the adapter reports Int.MAX_VALUE pages and starts near the middle, so the user can page
 * far either way. Auto-play is a self-reposting Runnable, armed only while started, autoPlay and
 * attached, and each turn is a ValueAnimator driving a fake drag of one page length.
 */
package com.calterio.aichat.xm.common.view.banner

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.calterio.aichat.xm.common.databinding.LayoutMvpager2Binding
import com.calterio.aichat.xm.common.view.banner.adapter.ILoader

/**
 * Banner on a ViewPager2 (layout_mvpager2). The loader builds and fills the pages from the models;
 * with loop the pages go round, with autoPlay the next page turns in every pageInterval ms, the
 * turn taking animDuration ms. Set up with the chained setters, then start().
 */
class MVPager2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding = LayoutMvpager2Binding.inflate(LayoutInflater.from(context), this, true)
    val vp2: ViewPager2 = binding.vpPager2

    private val models = ArrayList<Any>()
    /**
     * Null until setLoader; the adapter reports no pages while it is null.
     */
    private var loader: ILoader<View>? = null
    private var loop = false
    private var autoPlay = false
    private var pageInterval = 3000L
    private var animDuration = 500L
    private var started = false
    /**
     * The running page-turn animation, cancelled by submitList, stop and detaching.
     */
    private var turnAnimator: ValueAnimator? = null
    private val pagerAdapter = PagerAdapter()

    private val turnPage = object : Runnable {
        override fun run() {
            nextPage()
            // Re-posts itself, so pages keep turning every pageInterval until the callback is
            // removed.
            postDelayed(this, pageInterval)
        }
    }

    init {
        vp2.adapter = pagerAdapter
    }

    fun setModels(list: List<Any>): MVPager2 {
        submitList(list)
        return this
    }

    fun setOffscreenPageLimit(limit: Int): MVPager2 {
        vp2.offscreenPageLimit = limit
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun setLoader(loader: ILoader<out View>): MVPager2 {
        this.loader = loader as ILoader<View>
        pagerAdapter.notifyDataSetChanged()
        // Re-seats the pager once pages exist: in loop mode the largest multiple of the model
        // count not above Int.MAX_VALUE / 2 (1073741823), e.g. 1073741820 for 4 models, so the
        // first page shows model 0.
        vp2.setCurrentItem(if (isLooping()) (Int.MAX_VALUE / 2).let { it - it % models.size } else 0, false)
        return this
    }

    fun setPageTransformer(transformer: ViewPager2.PageTransformer): MVPager2 {
        vp2.setPageTransformer(transformer)
        return this
    }

    fun setOrientation(orientation: Int): MVPager2 {
        vp2.orientation = orientation
        return this
    }

    fun setLoop(loop: Boolean): MVPager2 {
        this.loop = loop
        return this
    }

    fun setUserInputEnabled(enabled: Boolean): MVPager2 {
        vp2.isUserInputEnabled = enabled
        return this
    }

    fun setAutoPlay(autoPlay: Boolean): MVPager2 {
        // Read by schedule, so it counts from the next start() or attach.
        this.autoPlay = autoPlay
        return this
    }

    fun setPageInterval(interval: Long): MVPager2 {
        pageInterval = interval
        return this
    }

    fun setAnimDuration(duration: Long): MVPager2 {
        // Read when a turn's animator is built, so a change applies from the next turn.
        animDuration = duration
        return this
    }

    /**
     * Shows the new models from their first page (in loop mode, a first page far from both ends).
     */
    fun submitList(list: List<Any>?) {
        // a page turn under way ends first: ViewPager2 refuses a new current item while it fake-drags
        turnAnimator?.cancel()
        models.clear()
        list?.let { models.addAll(it) }
        pagerAdapter.notifyDataSetChanged()
        // Same start as setLoader; with 3 models 1073741823 is already a multiple and is used as
        // is.
        val start = if (isLooping()) (Int.MAX_VALUE / 2).let { it - it % models.size } else 0
        vp2.setCurrentItem(start, false)
    }

    /** Starts turning the pages (with autoPlay) while the view is attached. */
    fun start() {
        started = true
        // Posts nothing while detached; onAttachedToWindow arms it later.
        schedule()
    }

    fun stop() {
        started = false
        // Clearing started keeps a later attach from re-arming the turns.
        removeCallbacks(turnPage)
        turnAnimator?.cancel()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        schedule()
    }

    override fun onDetachedFromWindow() {
        // started stays set, so reattaching resumes auto-play through onAttachedToWindow.
        removeCallbacks(turnPage)
        turnAnimator?.cancel()
        super.onDetachedFromWindow()
    }

    private fun schedule() {
        // Removing first keeps repeated start or attach calls from stacking several pending turns.
        removeCallbacks(turnPage)
        if (started && autoPlay && isAttachedToWindow) {
            postDelayed(turnPage, pageInterval)
        }
    }

    private fun isLooping() = loop && models.size > 1

    private fun nextPage() {
        val count = pagerAdapter.itemCount
        // Skips while a fake drag, such as an earlier turn, is still running, and when there is no
        // other page.
        if (count < 2 || vp2.isFakeDragging) {
            return
        }
        // One page's length along the paging axis: the total the fake drag must travel.
        val distance = if (vp2.orientation == ViewPager2.ORIENTATION_VERTICAL) vp2.height else vp2.width
        // From the last page (no loop) back to the first, or before the pager is laid out: no animation.
        if (vp2.currentItem + 1 >= count || distance == 0) {
            vp2.setCurrentItem((vp2.currentItem + 1) % count, false)
            return
        }
        var dragged = 0
        // Animates 0 to distance; each frame drags by the negative of the step since the last
        // frame, so the drags add up to exactly one page forward.
        turnAnimator = ValueAnimator.ofInt(0, distance).apply {
            duration = animDuration
            addUpdateListener {
                val value = it.animatedValue as Int
                if (vp2.isFakeDragging) {
                    vp2.fakeDragBy(-(value - dragged).toFloat())
                }
                dragged = value
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationStart(animation: Animator) {
                    // The fake drag begins when the animator starts, before the first update.
                    vp2.beginFakeDrag()
                }

                override fun onAnimationEnd(animation: Animator) {
                    // Also runs after cancel, so a cancelled turn ends its fake drag and the pager
                    // settles on a page by itself.
                    if (vp2.isFakeDragging) {
                        vp2.endFakeDrag()
                    }
                }
            })
            start()
        }
    }

    private inner class PagerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = if (loader == null) 0 else if (isLooping()) Int.MAX_VALUE else models.size

        override fun getItemViewType(position: Int) = loader!!.getItemViewType(position % models.size)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val page = loader!!.createView(parent, viewType)
            // ViewPager2 needs pages that fill it.
            page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return object : RecyclerView.ViewHolder(page) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val index = position % models.size
            // Position 1073741825 with 4 models binds model 1 and passes index 1.
            loader!!.display(holder.itemView, models[index], index)
        }
    }
}
