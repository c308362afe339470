/*
 * Shrinks and fades the item images of a horizontal carousel as it scrolls. onScrolled adds each
 * dx to consumeX, divides it by maxScrollDistance to get an offset, shrinks the current item by
 * that offset and grows the neighbour on the scroll side by the rest. onScrollStateChanged clears
 * consumeX when scrolling stops and sets the fully visible item to full size and its two
 * neighbours to shrunk size. The snap helper calls the idle branch when a snap starts, so the
 * settle that follows restores the saved distance and index.
 */
package com.calterio.aichat.xm.business.camera.demo

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.NO_POSITION
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.dp
import kotlin.math.abs

/**
 * 拍菜单翻译demo scroll listener
 *
 * 1.保存滑动距离，添加offset
 * 2.滑动距离截取调整缩放倍数赋值view
 */
class AiCameraScrollListener(private val recyclerView: RecyclerView, private val layoutManager: LinearLayoutManager, snapHelper: AiCameraDemoSnapHelper) : RecyclerView.OnScrollListener() {

    /**
     * Pixels scrolled since the current item was chosen; the sign gives the direction.
     */
    private var consumeX = 0
    /**
     * Previous scroll state, used to detect which state came before the new one.
     */
    private var currentState = 0

    /**
     * Saved at idle so that a settle starting straight from idle can resume them.
     */
    private var lastConsumeX = 0
    private var needFindView = false
    private var currentIndex = -1
    private var lastIndex = -1
    /**
     * Equals 0.05, so an item at delta 1 is 95% size: 296dp loses about 14.8dp of width.
     */
    private val scaleFactor = 1 - 0.95 // 缩放比例
    private val maxWidth = 296.dp
    private val maxHeight = 395.dp
    /**
     * Scroll distance that maps to offset 1; offset divides by it.
     */
    var maxScrollDistance: Int = 0

    init {
        // A snap fakes an idle state, so the views are reset before the snap settle begins.
        snapHelper.onSnapStart = {
            onScrollStateChanged(recyclerView, RecyclerView.SCROLL_STATE_IDLE)
        }
    }

    /**
     * At delta 0 the image is full size and opaque; at delta 1 it is 95% size with alpha 0.45; at
     * 0.5 alpha is 0.725. Views without R.id.iv are skipped.
     */
    private fun changeView(view: View, delta: Float) {
        val iv = view.findViewById<View>(R.id.iv)
        iv?.apply {
            val params = this.layoutParams as ViewGroup.LayoutParams
            params.width = maxWidth - (maxWidth * scaleFactor * delta).toInt()
            params.height = maxHeight - (scaleFactor * maxHeight * delta).toInt()
            this.layoutParams = params
            alpha = 1 - delta * 0.55f
        }
    }


    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        val firstIndex = layoutManager.findFirstVisibleItemPosition()
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE        -> {
                lastConsumeX = consumeX
                lastIndex = currentIndex
                consumeX = 0
                // NO_POSITION when no item is fully visible, which skips the reset and stops
                // onScrolled.
                currentIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
                // 重置
                if (currentIndex != NO_POSITION) {
                    val centerView: View? = layoutManager.findViewByPosition(currentIndex)
                    if (centerView != null) {
                        changeView(centerView, 0f)
                    }
                    val rightView: View? = layoutManager.findViewByPosition(currentIndex + 1)
                    if (rightView != null) {
                        changeView(rightView, 1f)
                    }
                    val leftView: View? = layoutManager.findViewByPosition(currentIndex - 1)
                    if (leftView != null) {
                        changeView(leftView, 1f)
                    }
                }
            }
            RecyclerView.SCROLL_STATE_DRAGGING    -> {
                // A drag that interrupts a fling leaves the current item unknown, so onScrolled
                // picks it again.
                if (currentState == RecyclerView.SCROLL_STATE_SETTLING) {
                    consumeX = 0
                    currentIndex = -1
                    needFindView = true
                }
            }
            RecyclerView.SCROLL_STATE_SETTLING    -> {
                if (currentState == RecyclerView.SCROLL_STATE_IDLE) {
                    consumeX = lastConsumeX
                    currentIndex = lastIndex
                }
            }
        }
        currentState = newState


    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        var firstIndex = layoutManager.findFirstVisibleItemPosition()
        var lastIndex = layoutManager.findLastVisibleItemPosition()
        var firstCompleteIndex = layoutManager.findFirstCompletelyVisibleItemPosition()
        // The current item has left the visible range, so measuring starts again from zero.
        if (currentIndex != NO_POSITION && (firstIndex > currentIndex || currentIndex > lastIndex)) {
            // 直接丢手，瞬移到其他位置，需要重新算消耗距离
            needFindView = true
            consumeX = 0
        }
        consumeX += dx
        if (needFindView) {
            // 快速滑动很难命中第一个完成目标，由于buffer等因素会出现一边多加载一个item,这种情况直接拿dx, 正常滑动看第一个完成却没不完成（拖动中看下个是什么再决定）
            needFindView = false
            // With no fully visible item, a backward scroll (dx <= 0) takes the last visible item
            // and a forward scroll the first.
            currentIndex = if (firstCompleteIndex > -1) firstCompleteIndex else if (dx <= 0) lastIndex else firstIndex
        }
        if (currentIndex == NO_POSITION) {
            return
        }

        // Positive consumeX grows the next item, negative grows the previous one.
        var rightView: View? = if (consumeX > 0) {
            // 拖动滑动通过dx和consumeX计算
            layoutManager.findViewByPosition(currentIndex + 1)
        } else {
            layoutManager.findViewByPosition(currentIndex - 1)
        }
        val centerView: View? = layoutManager.findViewByPosition(currentIndex)
        // 从0-1
        val offset = abs(consumeX / maxScrollDistance.toFloat())
        if (centerView != null) {
            changeView(centerView, offset)
        }
        if (rightView != null) {
            changeView(rightView, 1 - offset)
        }

    }
}
