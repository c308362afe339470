/*
 * Turns a scroll gesture into item-exposure reports by comparing the items visible when dragging
 * starts with those visible when scrolling stops. On DRAGGING it records starting positions, as
 * scalars for linear layouts or per-span arrays for staggered grids, and resets the distance
 * counter. onScrolled then adds dy or dx, chosen by the delegate's orientation, to that counter.
 * On IDLE a velocity is derived from distance and elapsed time. A fast fling lets the delegate
 * expose after layout; otherwise the start and end ranges are merged by direction and passed
 * through beginExposure to the delegate.
 */
package com.calterio.aichat.xm.common.base.statistic.exposure.recyclerexposure

import androidx.recyclerview.widget.RecyclerView
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.abs

/**
 * When needScrollAction is false, state changes are ignored, but onScrolled still accumulates
 * distance; when delegateNested or its layout manager wrapper is null, nothing is exposed.
 */
class OnExposureRecyclerScrollListener(
    var delegateNested: RecyclerNestedExposureDelegate? = null,
    var needScrollAction: Boolean = true
) :
    RecyclerView.OnScrollListener() {

    /**
     * Threshold in pixels per second, because IDLE scales the pixel distance by 1000 before
     * dividing by milliseconds.
     */
    private val DEFAULT_MIN_EXPOSURE_VELOCITY_Y = 1500L
    /**
     * Signed scroll distance in pixels since the last drag start; its sign decides the direction
     * used to merge ranges.
     */
    private var exposureDelta = 0L
    //自动曝光的最小速度
    private val minExposureVelocity = DEFAULT_MIN_EXPOSURE_VELOCITY_Y.toLong()

    //记录一开始滚动时的起始位置
    private var startFirstPos = -1
    /**
     * A value of -1 marks an unset position.
     */
    private var startLastPos = -1

    //drag瀑布流
    private var startFirstPosArray: IntArray? = null
    /**
     * Per-span starting positions for staggered grids; they are null again after each grid
     * exposure pass.
     */
    private var startLastPosArray: IntArray? = null


    /**
     * Wall-clock milliseconds at drag start; it stays 0 until the first drag.
     */
    private var draggingStartTime: Long = 0


    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (!needScrollAction) return
        val delegate = delegateNested?: return
        val layoutManagerWrapper = delegate.getLayoutManagerWrapper()?: return
        when (newState) {
            RecyclerView.SCROLL_STATE_DRAGGING -> {
                exposureDelta = 0
                draggingStartTime = System.currentTimeMillis()
                //对于瀑布流
                if (layoutManagerWrapper.isStaggeredGridLayoutManager()) {
                    doGridInt(layoutManagerWrapper)
                    return
                }
                //对于线性布局
                startFirstPos = layoutManagerWrapper.findFirstCompletelyVisibleItemPosition()
                startLastPos = layoutManagerWrapper.findLastCompletelyVisibleItemPosition()
                // If no item is fully visible and exactly one is visible, that item is used;
                // otherwise the partially visible edges are trimmed, so visible 4..7 gives 5..6.
                if (startFirstPos == -1 && layoutManagerWrapper.findLastVisibleItemPosition() == layoutManagerWrapper.findFirstVisibleItemPosition()) {
                    //此时item一屏只显示一个 且高度比半屏高，他可能不存在全部可见的item，但只有这一个可见，拿出来即可
                    startFirstPos = layoutManagerWrapper.findFirstVisibleItemPosition()
                    startLastPos = startFirstPos
                } else if (startFirstPos == -1) {
                    startFirstPos = layoutManagerWrapper.findFirstVisibleItemPosition() + 1
                    startLastPos = layoutManagerWrapper.findLastVisibleItemPosition() - 1
                }
            }

            RecyclerView.SCROLL_STATE_IDLE -> {
                //在一种情况下会直接走下面这个流程，不会走dragging，（快速继续滑动）,这时需要跳过
                exposureDelta *= 1000
                val dragDuration = System.currentTimeMillis() - draggingStartTime
                // Guards the division below against a zero or negative duration.
                if(dragDuration<= 0) return
                // Integer division truncates, so 600 px over 500 ms gives 1200, and the
                // range-merge path runs.
                val velocityY = (exposureDelta / dragDuration)
                // abs lets flings toward earlier items also take the fling branch.
                if (abs(velocityY) > minExposureVelocity) {
                    delegateNested?.exposureWhenLayoutComplete()
                    return
                }
                if (layoutManagerWrapper.isStaggeredGridLayoutManager()) {
                    doGridExposure(layoutManagerWrapper, velocityY)
                    return
                }
                doCommonExposure(layoutManagerWrapper, velocityY)

            }

            else -> {}
        }
    }


    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (delegateNested?.getOrientation() == RecyclerView.VERTICAL) {
            // A negative dy scrolls toward earlier items and lowers the counter, which later makes
            // the velocity negative.
            exposureDelta += dy
        } else if (delegateNested?.getOrientation() == RecyclerView.HORIZONTAL) {
            exposureDelta += dx
        }
    }

    /**
     * 一般的线性recyclerview曝光策略
     */
    private fun doCommonExposure(
        layoutManagerWrapper: LayoutManagerWrapper,
        velocityY: Long
    ) {
        // The end range is resolved with the same fallbacks that were used for the start range at
        // drag time.
        var endFirstPos = layoutManagerWrapper.findFirstCompletelyVisibleItemPosition()
        var endLastPos = layoutManagerWrapper.findLastCompletelyVisibleItemPosition()
        if (endFirstPos == -1 && layoutManagerWrapper.findLastVisibleItemPosition() == layoutManagerWrapper.findFirstVisibleItemPosition()) {
            //此时item一屏只显示一个 且高度比半屏高，他可能不存在全部可见的item，但只有这一个可见，拿出来即可
            endFirstPos = layoutManagerWrapper.findFirstVisibleItemPosition()
            endLastPos = endFirstPos
        } else if (endFirstPos == -1) {
            endFirstPos = layoutManagerWrapper.findFirstVisibleItemPosition() + 1
            endLastPos = layoutManagerWrapper.findLastVisibleItemPosition() - 1
        }
        var finalFirst = endFirstPos
        var finalLast = endLastPos
        // For a positive velocity the range runs from the start's first item to the end's last
        // item, so start 0..3 and end 10..13 expose 0..13; for a negative velocity it runs from
        // the end's first to the start's last.
        if (velocityY > 0) {
            //向下滚动
            finalFirst = startFirstPos
        } else {
            //向上滚动
            finalLast = startLastPos
        }
        beginExposure(finalFirst, finalLast)
        // Resets the start positions so the next gesture records its own.
        startFirstPos = -1
        startLastPos = -1
    }

    /**
     * 针对grid布局的曝光策略
     */
    private fun doGridExposure(
        layoutManagerWrapper: LayoutManagerWrapper,
        velocityY: Long
    ) {
        var endFirstPosArray: IntArray =
            layoutManagerWrapper.findFirstCompleteVisibleItemPositionForGrid()
        var endLastPosArray: IntArray =
            layoutManagerWrapper.findLastCompleteVisibleItemPositionForGrid()
        if (!hasSuitablePosition(endFirstPosArray) && onlyOneVisibleEachSpan(layoutManagerWrapper)) {
            //此时item一屏只显示一个 且高度比半屏高，他可能不存在全部可见的item，但只有这一个可见，拿出来即可
            endFirstPosArray = layoutManagerWrapper.findFirstVisibleItemPositionForGrid()
            endLastPosArray = endFirstPosArray
        } else if (!hasSuitablePosition(endFirstPosArray)) {
            var tempStartFirst = layoutManagerWrapper.findFirstVisibleItemPositionForGrid()
            var tempEndLast = layoutManagerWrapper.findLastVisibleItemPositionForGrid()
            // Each span's partially visible edge is trimmed, so per-span first positions [4, 5]
            // become [5, 6].
            endFirstPosArray = tempStartFirst.map { it + 1 }.toIntArray()
            endLastPosArray = tempEndLast.map { it - 1 }.toIntArray()
        }
        var finalFirst = -1
        var startExposeFirst = -1
        var startExposeLast = -1
        if (velocityY > 0) {
            //向下
            val minStart = startFirstPosArray?.filter {
                it != -1
            }
                ?.minOrNull() ?: -1

            finalFirst = minStart

            // The window from maxLast - spanCount + 1 to maxLast is treated as the final row;
            // entries outside it lag in shorter spans.
            val maxLast = endLastPosArray.maxOrNull() ?: -1

            val unInclude = endLastPosArray.filter {
                !(maxLast - endLastPosArray.size + 1 <= it && it <= maxLast)
            }

            // If every span ends inside that window, a single range up to maxLast covers it.
            if (unInclude.isNullOrEmpty()) {
                startExposeFirst = maxLast
            } else {
                // Example with 2 spans and last positions [9, 12]: the window is 11..12, so 9
                // falls outside, startExposeFirst becomes 9 and startExposeLast becomes 12.
                startExposeFirst = unInclude.filter {
                    it != -1
                }.minOrNull() ?: -1
                startExposeLast = maxLast
            }
        } else {
            //向上
            val minStart = endFirstPosArray.filter {
                it != -1
            }.minOrNull() ?: -1
            finalFirst = minStart
            // The upward case applies the same row-window test to the starting last positions
            // instead of the ending ones.
            val maxLast = (startLastPosArray?.maxOrNull() ?: -1)
            val unInclude = startLastPosArray?.filter {
                !(maxLast - (startLastPosArray?.size ?: 0) + 1 <= it && it <= maxLast)
            }
            if (unInclude.isNullOrEmpty()) {
                startExposeFirst = maxLast
            } else {
                startExposeFirst = unInclude.filter {
                    it != -1
                }.minOrNull() ?: -1
                startExposeLast = maxLast
            }
        }
        //向下，第二部分最小值至最大值之间的itemview，视为曝光，且需要应用分割线
        //向上，第一部分最小值至最大值之间的itemview，视为曝光，且需要应用分割线

        beginExposure(finalFirst, startExposeFirst)
        // The gap beyond startExposeFirst, such as 10..12 in the example above, is sent separately
        // with doCheck set, which passes true to the delegate.
        if (startExposeLast != -1) beginExposure(startExposeFirst+1, startExposeLast, true)

        startFirstPos = -1
        startLastPos = -1
        startFirstPosArray = null
        startLastPosArray = null
    }


    /**
     * grid布局下判断是否存在合适的姿势
     */
    private fun hasSuitablePosition(checkArray: IntArray?): Boolean {
        // Returns false for a null array or for one in which every span reports -1.
        return checkArray?.any { it != -1 } ?: false
    }

    /**
     * 判断grid布局下是否每列只存在一个可见的item
     */
    private fun onlyOneVisibleEachSpan(layoutManagerWrapper: LayoutManagerWrapper): Boolean {
        val lastPos = layoutManagerWrapper.findLastVisibleItemPositionForGrid()
        val firstPos = layoutManagerWrapper.findFirstVisibleItemPositionForGrid()

        // Compares the spans one by one; firstPos must have at least as many entries as lastPos,
        // or indexing throws.
        lastPos.forEachIndexed { index, i ->
            if (i != firstPos[index]) return false
        }
        return true
    }

    /**
     * Records the grid starting arrays at drag time, using the same fallbacks that doGridExposure
     * applies to the ending arrays.
     */
    private fun doGridInt(layoutManagerWrapper: LayoutManagerWrapper) {
        startFirstPosArray =
            layoutManagerWrapper.findFirstCompleteVisibleItemPositionForGrid()
        startLastPosArray =
            layoutManagerWrapper.findLastCompleteVisibleItemPositionForGrid()
        if (!hasSuitablePosition(startFirstPosArray) && onlyOneVisibleEachSpan(layoutManagerWrapper)) {
            //此时item一屏只显示一个 且高度比半屏高，他可能不存在全部可见的item，但只有这一个可见，拿出来即可
            startFirstPosArray = layoutManagerWrapper.findFirstVisibleItemPositionForGrid()
            startLastPosArray = startFirstPosArray
        } else if (!hasSuitablePosition(startFirstPosArray)) {
            startFirstPosArray =
                layoutManagerWrapper.findFirstVisibleItemPositionForGrid()
            startLastPosArray = layoutManagerWrapper.findLastVisibleItemPositionForGrid()
            startFirstPosArray = startFirstPosArray?.map { it + 1 }?.toIntArray()
            startLastPosArray = startLastPosArray?.map { it - 1 }?.toIntArray()
        }
    }

    /**
     * 开始曝光
     */
    private fun beginExposure(startPos: Int, endPos: Int, doCheck: Boolean = false) {
        // The pair is wrapped in an Observable, so tryToTriggerItemsExpose runs on the computation
        // scheduler; the Boolean it returns reaches the main thread but is ignored, and errors are
        // swallowed.
        Observable.just(
            intArrayOf(
                startPos,
                endPos
            )
        )
            .map { posArray ->
                var result = false
                if (posArray.size == 2) {
                    result =
                        delegateNested?.tryToTriggerItemsExpose(posArray[0], posArray[1], doCheck) ?: false
                }
                result
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<Boolean> {
                override fun onComplete() {}

                override fun onError(e: Throwable) {}

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(t: Boolean) {
                }
            })
    }

}
