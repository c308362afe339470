/*
 * Shows the current podcast as a draggable overlay window above other apps. It has two sizes: a
 * 44dp tab docked at the left or right edge of the screen, and an expanded bar half the screen
 * wide with play, close and title views. The overlay consumes every touch in onTouch. A long move
 * drags the window through onDrag and then snaps it to an edge with moveToEdge, while a short tap
 * is hit-tested against the children registered in clickMap. isExpanded, isMoving, the two
 * animators and the view's window layout params are shared across these paths. show() must attach
 * the view before expand, collapse or the animations can move the window.
 */
package com.calterio.aichat.xm.business.podcast.floating

import android.animation.Animator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.support.v4.media.session.PlaybackStateCompat
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.WindowManager.LayoutParams
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.collection.ArrayMap
import androidx.core.animation.doOnEnd
import androidx.core.view.children

import appcontext.AppContextHolder

import com.facebook.drawee.generic.RoundingParams
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.podcast.player.AiPodcastManager
import com.calterio.aichat.xm.business.podcast.player.AiPodcastPlayerActivity
import com.calterio.aichat.xm.business.podcast.player.service.AudioFocusExoPlayerDecorator
import com.calterio.aichat.xm.common.utils.DisplayUtil
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.web.image.WebImageView

class AiFloatingPlayer(context: Context) {

    /**
     * Duration in milliseconds for both the width animation and the edge slide in moveToEdge.
     */
    private val ANIMATION_DURATION = 300L

    /**
     * The raw touch-down position. Y is shifted up by the status bar height, the same offset
     * onDrag applies.
     */
    private var lastX = 0
    private var lastY = 0
    /**
     * Set once a move arrives more than 150 ms after the down event. On release it decides between
     * snapping and tapping, and moveToEdge reads it when a slide is interrupted.
     */
    private var isMoving = false
    private var lastDragTime = 0
    /**
     * Built on the first show() and reused by later calls, so a re-shown overlay keeps its
     * vertical position and its side of the screen.
     */
    private var lp: WindowManager.LayoutParams? = null
    private val screenWidth = DisplayUtil.getRealWidth(context)
    /**
     * Window width while expanded, for example 540px on a 1080px-wide screen.
     */
    private val expandWidth = screenWidth / 2
    private val screenHeight = DisplayUtil.getRealHeight(context)
    /**
     * These two heights bound the vertical drag range in onDrag and shift raw touch y into window
     * coordinates.
     */
    private val navigationBarHeight = DisplayUtil.getNavigationBarHeight()
    private val statusBarHeight = DisplayUtil.getStatusBarHeightFromResources(context)
    private var isExpanded = false
    /**
     * Animates the window width while the overlay sits at the left edge. The animator below slides
     * x instead. Both are cancelled before being replaced and again in dismiss.
     */
    private var widthAnimator: ValueAnimator? = null
    private var animator: ValueAnimator? = null
    private val inflater =
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
    private val floatingView =
        inflater?.inflate(R.layout.aichat_floating_view, null) as? LinearLayout
    private val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
    /**
     * Maps child views to their tap actions. Keys come from lookups in setOnClickListener, so a
     * missing view becomes a null key that no child ever matches.
     */
    private val clickMap = ArrayMap<View?, View.OnClickListener>()

    /**
     * Runs after the field initializers above, so floatingView is already inflated when the cover
     * is made circular and the click map is filled.
     */
    init {
        floatingView?.findViewById<WebImageView>(R.id.coverIv)?.setRoundingParams(RoundingParams.asCircle())
        setOnClickListener()
    }

    /**
     * x and y are relative to floatingView, which is the coordinate space of the children's hit
     * rects. Only direct visible children are tested, and every one that contains the point and
     * has a listener fires. The result is false in every case.
     */
    private fun findClickableChild(x: Int, y: Int): Boolean {
        val rect = Rect()
        floatingView?.children?.forEach {
            if (it.visibility == View.VISIBLE) {
                it.getHitRect(rect)
                if (rect.contains(x, y) && clickMap[it] != null) {
                    clickMap[it]?.onClick(it)
                }
            }
        }

        return false
    }

    /**
     * A null argument leaves the default for that field. FLAG_WATCH_OUTSIDE_TOUCH makes onTouch
     * receive ACTION_OUTSIDE, which collapses the bar. FLAG_NOT_FOCUSABLE lets touches outside the
     * overlay reach the app beneath. FLAG_DIM_BEHIND with a dimAmount of 0 dims nothing.
     */
    private fun generateLayoutParams(
        width: Int?, height: Int?, x: Int?, y: Int?
    ): WindowManager.LayoutParams {
        val mLayoutParams = WindowManager.LayoutParams().apply {
            type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            format = PixelFormat.TRANSLUCENT
            flags =
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            // Top-start gravity measures x and y from the top-left corner, which the drag clamping
            // and the edge math rely on.
            gravity = Gravity.TOP or Gravity.START
            dimAmount = 0.0F
        }
        width?.let { mLayoutParams.width = it }
        height?.let { mLayoutParams.height = it }
        x?.let { mLayoutParams.x = it }
        y?.let { mLayoutParams.y = it }
        return mLayoutParams
    }

    private fun getAlbumLayout() = floatingView?.findViewById<ViewGroup>(R.id.albumLayout)

    private fun getCloseIv() = floatingView?.findViewById<ImageView>(R.id.closeIv)

    private fun getControlIv() = floatingView?.findViewById<ImageView>(R.id.controlIv)

    private fun getCoverIv() = floatingView?.findViewById<WebImageView>(R.id.coverIv)

    private fun getPlayIv() = floatingView?.findViewById<WebImageView?>(R.id.playIv)

    private fun getTitleTv() = floatingView?.findViewById<FloatingMarqueeTextView>(R.id.titleTv)

    /**
     * The id falls back from the current item to the first playlist entry and then to -1, and is
     * sent as a string extra. FLAG_ACTIVITY_NEW_TASK is needed because the activity is started
     * from the application context.
     */
    private fun jumpToDetail() {
        val podcastId =
            AiPodcastManager.currentPlayItem?.podcastId ?: AiPodcastManager.currentPlayList.firstOrNull()?.podcastId ?: -1
        with(AppContextHolder.appContext()){
            startActivity(
                Intent(
                    this,
                    AiPodcastPlayerActivity::class.java
                ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("podcastId",podcastId.toString())
            )
        }
    }

    /**
     * A window already at or left of x = 0 does not move. Only its width animates, between 44dp
     * and expandWidth. Any other window slides to whichever edge is nearer to its centre and takes
     * the corner shape for that side.
     */
    private fun moveToEdge() {
        val params = floatingView?.layoutParams as? LayoutParams ?: return
        val startX = params.x
        if (startX <= 0) {
            // The start is always the opposite of the target. When expanded the width grows from
            // 44dp to expandWidth, and when collapsed it shrinks back.
            val startWidth = if (isExpanded) getDp(44) else expandWidth
            val endWidth = if (isExpanded) expandWidth else getDp(44)
            (floatingView?.background as? GradientDrawable)?.cornerRadii = floatArrayOf(
                0f, 0f, getDp(20f).toFloat(), getDp(20f).toFloat(), getDp(20f).toFloat(), getDp(20f).toFloat(), 0f, 0f
            )
            // The radii above come in top-left, top-right, bottom-right, bottom-left pairs and
            // round only the right side by 20dp, so a left-docked tab meets the screen edge flat.
            // Right padding is added only when expanded.
            if (isExpanded) floatingView?.setPadding(getDp(4), 0, getDp(4), 0)
            else floatingView?.setPadding(getDp(4), 0, 0, 0)
            // Update listeners are removed before cancelling so the old animation cannot write
            // width into params after the new one starts.
            widthAnimator?.let {
                it.removeAllUpdateListeners()
                it.cancel()
            }
            widthAnimator = ValueAnimator.ofInt(startWidth, endWidth).apply {
                duration = ANIMATION_DURATION
                addUpdateListener { lp ->
                    params.width = lp.animatedValue as Int
                    floatingView?.layoutParams = floatingView?.layoutParams?.apply {
                        width = params.width
                    }
                    try {
                        // updateViewLayout throws for a view not attached to the window manager,
                        // so frames arriving after removal are skipped.
                        if (floatingView?.parent != null) windowManager?.updateViewLayout(
                            floatingView, params
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                doOnEnd { }
                start()
            }
        } else {
            // The target width is the state being animated to. Measured width is used only if the
            // chosen value is negative.
            val width = (if (isExpanded) expandWidth else getDp(44)).let {
                if (it < 0) floatingView?.width!!
                else it
            }
            // For example, on a 1080px screen with a 132px tab at x = 600, the centre is at 666,
            // which is past 540. endX becomes 1080 - 132 = 948, docking the tab on the right. At x
            // = 300 the centre is 366 and the tab slides to 0.
            val end = params.x + width / 2
            val mWidth = screenWidth
            val endX = if (end > mWidth / 2) mWidth - width else 0
            // A slide to the left edge gets right-side rounding like the first branch. A slide to
            // the right edge rounds the left corners and pads only the right.
            if (endX <= 0) {
                (floatingView?.background as? GradientDrawable)?.cornerRadii = floatArrayOf(
                    0f,
                    0f,
                    getDp(20f).toFloat(),
                    getDp(20f).toFloat(),
                    getDp(20f).toFloat(),
                    getDp(20f).toFloat(),
                    0f,
                    0f
                )
                if (isExpanded) floatingView?.setPadding(getDp(4), 0, getDp(4), 0)
                else floatingView?.setPadding(getDp(4), 0, 0, 0)
            } else {
                (floatingView?.background as? GradientDrawable)?.cornerRadii = floatArrayOf(
                    getDp(20f).toFloat(),
                    getDp(20f).toFloat(),
                    0f,
                    0f,
                    0f,
                    0f,
                    getDp(20f).toFloat(),
                    getDp(20f).toFloat()
                )
                floatingView?.setPadding(0, 0, getDp(4), 0)
            }
            animator?.let {
                it.removeAllUpdateListeners()
                // Cancelling a running ValueAnimator also calls its onAnimationEnd, so the
                // previous slide's end handler still runs before a new slide is created.
                if (animator?.isRunning == true) {
                    it.cancel()
                    // A running slide is restarted from the current x only when not dragging and
                    // collapsed. In every other case a new slide is started below from the current x.
                    if (!isMoving && !isExpanded) {
                        // Unlike the default slide below, this one also rewrites the view's layout
                        // width on every frame, holding it at the computed width.
                        animator = ValueAnimator.ofInt(params.x, endX).apply {
                            duration = ANIMATION_DURATION
                            addUpdateListener { lp ->
                                params.x = lp.animatedValue as Int
                                (floatingView?.layoutParams as? LayoutParams)?.let {
                                    it.width = width
                                    floatingView?.layoutParams = it
                                }
                                try {
                                    if (floatingView?.parent != null) windowManager?.updateViewLayout(
                                        floatingView, params
                                    )
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                            addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animation: Animator) {}

                                // On finishing while collapsed, the width is pinned to 44dp,
                                // dropping any wider width left from the expanded state.
                                override fun onAnimationEnd(animation: Animator) {
                                    if (!isExpanded) {
                                        floatingView?.layoutParams =
                                            floatingView?.layoutParams?.apply {
                                                (this as LayoutParams).width = getDp(44)
                                            }
                                        if (startX <= 0) params.x = 0
                                        windowManager?.updateViewLayout(floatingView, params)
                                    }
                                }

                                override fun onAnimationCancel(animation: Animator) {}

                                override fun onAnimationRepeat(animation: Animator) {}
                            })
                        }
                        animator?.start()
                        return
                    }
                }
            }
            // This is the slide used when nothing was running or the interrupted branch above did
            // not apply. It starts from the x read at entry.
            animator = ValueAnimator.ofInt(startX, endX).apply {
                duration = ANIMATION_DURATION
                addUpdateListener { lp ->
                    params.x = lp.animatedValue as Int
                    try {
                        if (floatingView?.parent != null) windowManager?.updateViewLayout(
                            floatingView, params
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}

                    // Same end handling as the restarted slide: a collapsed overlay is forced back
                    // to 44dp wide.
                    override fun onAnimationEnd(animation: Animator) {
                        if (!isExpanded) {
                            floatingView?.layoutParams = floatingView?.layoutParams?.apply {
                                (this as LayoutParams).width = getDp(44)
                            }
                            if (startX <= 0) params.x = 0
                            windowManager?.updateViewLayout(floatingView, params)
                        }
                    }

                    override fun onAnimationCancel(animation: Animator) {}

                    override fun onAnimationRepeat(animation: Animator) {}

                })
                start()
            }
        }
    }

    /**
     * The window's top-left corner is placed at the finger, not offset by where it was grabbed. x
     * is clamped to [0, screenWidth - view width] and y to [0, screenHeight - view height -
     * navigation bar]. For example, a 2400px screen, a 132px view and a 126px bar give a maxY of
     * 2142.
     */
    private fun onDrag(event: MotionEvent) {
        val now = System.currentTimeMillis()
        if (now - lastDragTime < 16) return
        val x = event.rawX.toInt()
        val y = event.rawY.toInt() - statusBarHeight
        val params = floatingView?.layoutParams as? LayoutParams ?: return
        params.x = x
        params.y = y
        val maxX: Int = screenWidth - (floatingView?.width ?: 0)
        val maxY: Int = screenHeight - (floatingView?.height ?: 0) - navigationBarHeight
        if (x < 0) {
            params.x = 0
        }
        if (params.x > maxX) {
            params.x = maxX
        }
        if (y < 0) {
            params.y = 0
        }
        if (params.y > maxY) {
            params.y = maxY
        }
        windowManager?.updateViewLayout(floatingView, params)
    }

    /**
     * The control shows the action available, play while paused, and the indicator stops
     * animating.
     */
    private fun onPause() {
        getControlIv()?.setImageResource(R.drawable.aichat_icon_floating_play)
        getPlayIv()?.setImageResource(R.drawable.aichat_icon_floating_play)
    }

    private fun onPlay() {
        getControlIv()?.setImageResource(R.drawable.aichat_icon_floating_pause)
        getPlayIv()?.setImageResource(R.drawable.aichat_icon_podcast_playing_animated)
    }

    /**
     * Returning true consumes every event, which is why taps are dispatched by hand through
     * clickMap. A move counts as a drag only after 150 ms. A release under 200 ms without dragging
     * is a tap, and a slower release without dragging does nothing.
     */
    private fun onTouch(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                isMoving = false
                lastX = event.rawX.toInt()
                lastY =
                    event.rawY.toInt() - DisplayUtil.getStatusBarHeightFromResources(AppContextHolder.appContext())
            }

            MotionEvent.ACTION_MOVE -> {
                // Once set, isMoving stays true until the next ACTION_DOWN. A move at 120 ms is
                // ignored, while one at 160 ms starts dragging.
                if (!isMoving) isMoving = event.eventTime - event.downTime > 150
                if (isMoving) onDrag(event)
            }

            MotionEvent.ACTION_UP -> {
                if (isMoving) {
                    moveToEdge()
                } else if (event.eventTime - event.downTime < 200) {
                    findClickableChild(event.x.toInt(), event.y.toInt())
                }
            }

            MotionEvent.ACTION_OUTSIDE -> if (isExpanded) collapse()
        }
        return true
    }

    private fun setOnClickListener() {
        // A tap on the album area expands the bar only when it is collapsed. Tapping it while
        // expanded does nothing.
        clickMap[getAlbumLayout()] = View.OnClickListener {
            if (!isExpanded) {
                //trace
                AiFloatingPlayerManager.track(
                    "click_ai_home",
                    "mini_global_player",
                    "-",
                    "收起态全局播放组件",
                    "-"
                )
                expand()
            }
        }
        clickMap[getTitleTv()] = View.OnClickListener {
            jumpToDetail()
            //trace
            AiFloatingPlayerManager.track(
                "click_ai_home",
                "exp_global_player",
                "title",
                "展开状态全局播放组件",
                "标题"
            )
        }
        // Playing or buffering is tracked as a pause, anything else as a play. The same play call
        // on the current item follows in both cases, and nothing happens without a current item.
        clickMap[getControlIv()] = View.OnClickListener {
            //trace
            val playBackState = AiPodcastManager.playBackState
            if (playBackState.state == PlaybackStateCompat.STATE_BUFFERING || playBackState.state == PlaybackStateCompat.STATE_PLAYING) {
                AiFloatingPlayerManager.track(
                    "click_ai_home",
                    "exp_global_player",
                    "pause",
                    "展开状态全局播放组件",
                    "暂停"
                )
            } else {
                //trace
                AiFloatingPlayerManager.track(
                    "click_ai_home",
                    "exp_global_player",
                    "play",
                    "展开状态全局播放组件",
                    "播放"
                )
            }
            AiPodcastManager.currentPlayItem?.let { AiPodcastManager.play(it) }
        }
        // Stops playback with true and removes the overlay through the manager, then records the
        // close.
        clickMap[getCloseIv()] = View.OnClickListener {
            AiPodcastManager.stop(true)
            AiFloatingPlayerManager.dismissFloatingPlayer()
            //trace
            AiFloatingPlayerManager.track(
                "click_ai_home",
                "exp_global_player",
                "close",
                "展开状态全局播放组件",
                "关闭"
            )
        }
    }

    /**
     * Hiding the extra views lets the window wrap back to tab size. moveToEdge is posted so it
     * runs after layout, once the view's width reflects the hidden children.
     */
    fun collapse() {
        isExpanded = false
        getControlIv()?.visibility = View.GONE
        getCloseIv()?.visibility = View.GONE
        getTitleTv()?.visibility = View.GONE
        floatingView?.post { moveToEdge() }
    }

    /**
     * Both animators are stopped before removal so no frame updates a detached view. Returns false
     * if removeViewImmediate throws, for example when the view is not attached. show() calls this
     * to detach before re-adding.
     */
    fun dismiss(): Boolean {
        return try {
            animator?.let {
                it.removeAllUpdateListeners()
                it.cancel()
            }
            widthAnimator?.let {
                it.removeAllUpdateListeners()
                it.cancel()
            }
            windowManager?.removeViewImmediate(floatingView)
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The width is set to expandWidth before moveToEdge is posted, so the slide or width animation
     * targets the expanded size. The title is focused, its selection cleared and postScroll called
     * on it.
     */
    fun expand() {
        isExpanded = true
        getControlIv()?.visibility = View.VISIBLE
        getCloseIv()?.visibility = View.VISIBLE
        getTitleTv()?.visibility = View.VISIBLE
        getTitleTv()?.requestFocus()
        floatingView?.layoutParams = floatingView?.layoutParams?.apply { width = expandWidth }
        floatingView?.post { moveToEdge() }
        getTitleTv()?.isSelected = false
        getTitleTv()?.postScroll()
        //trace
        AiFloatingPlayerManager.track(
            "show_ai_home",
            "exp_global_player",
            "modal",
            "展开状态全局播放组件",
            "整体"
        )
    }

    /**
     * The first call places the tab at the right edge, a quarter of the way down, for example x =
     * 948 and y = 600 on a 1080 by 2400 screen with a 132px tab. Later calls keep y and reset the
     * width to 44dp, re-snapping right if x > 0. The overlay always re-appears collapsed. Returns
     * false if addView throws, for example when overlay permission is not granted.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun show(): Boolean {
        if (lp == null) {
            lp = generateLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                screenWidth - getDp(44),
                screenHeight / 4
            )
        } else {
            if (lp!!.x > 0) {
                lp!!.width = getDp(44)
                lp!!.x = screenWidth - getDp(44)
            } else {
                lp!!.width = getDp(44)
            }
        }
        return try {
            if (floatingView?.parent != null) dismiss()
            isExpanded = false
            getControlIv()?.visibility = View.GONE
            getCloseIv()?.visibility = View.GONE
            getTitleTv()?.visibility = View.GONE
            windowManager?.addView(floatingView, lp)
            floatingView?.setOnTouchListener { _, event -> onTouch(event) }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * The cover and title change only when there is a current item, and otherwise keep their old
     * values. Playing icons need a state of playing or buffering and an audio state of 1. Every
     * other combination shows the paused icons.
     */
    fun updateUi() {
        AiPodcastManager.currentPlayItem?.let {
            getCoverIv()?.setImageUrl(it.coverUrl)
            getTitleTv()?.text = it.title
        }
        val playBackState = AiPodcastManager.playBackState
        if ((playBackState.state == PlaybackStateCompat.STATE_PLAYING
                    || playBackState.state == PlaybackStateCompat.STATE_BUFFERING)
            && AudioFocusExoPlayerDecorator.getAiAudioState() == 1
        ) {
            onPlay()
        } else {
            onPause()
        }
    }
}
