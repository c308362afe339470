/*
 * Resizes a ViewPager's own height to match the page being shown, using a per-page height array
 * supplied by the caller. setChildrenHeights stores the array and applies the current page's
 * height, setCurrentItem applies the target page's height before switching, and onPageScrolled
 * blends the current and next heights while a swipe is in progress. All of these paths write the
 * height through customHeight. An optional dispatch action can consume touch events before the
 * pager sees them.
 */
package com.calterio.aichat.xm.business.travelinquiry.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import androidx.viewpager.widget.ViewPager

class MultiHeightViewPager : ViewPager {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet)

    /**
     * Indexed by page position; a missing entry reads as height 0 wherever it is looked up.
     */
    private var childrenHeights: IntArray? = IntArray(0)
    private var dispatchAction: ((event: MotionEvent?) -> Boolean)? = null

    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
        super.onPageScrolled(position, offset, offsetPixels)
        val nextHeight = childrenHeights?.getOrNull(position + 1) ?: 0
        val currentHeight = childrenHeights?.getOrNull(position) ?: 0
        // A next height of 0 (last page, short array or unset entry) skips interpolation, so the
        // height stays as last set. Example: current 300, next 500, offset 0.25 gives 300 + 0.25 *
        // 200 = 350.
        if (nextHeight != 0) {
            val realHeight = (currentHeight + offset * (nextHeight - currentHeight)).toInt()
            customHeight(realHeight)
        }
    }

    override fun setCurrentItem(item: Int) {
        // The height is applied before super switches pages; an index with no entry sets the
        // height to 0.
        val itemHeight = childrenHeights?.getOrNull(item) ?: 0
        customHeight(itemHeight)
        super.setCurrentItem(item)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        val itemHeight = childrenHeights?.getOrNull(item) ?: 0
        customHeight(itemHeight)
        super.setCurrentItem(item, smoothScroll)
    }

    fun setDispatchAction(action: (MotionEvent?) -> Boolean) {
        dispatchAction = action
    }

    fun getChildrenHeight(): IntArray? {
        return childrenHeights
    }

    fun setChildrenHeights(heights: IntArray) {
        childrenHeights = heights
        val itemHeight = heights.getOrNull(currentItem) ?: 0
        customHeight(itemHeight)
    }

    /**
     * Relies on the view already having layout params, as it does once inflated into a parent;
     * reassigning them triggers a new layout.
     */
    private fun customHeight(height: Int) {
        val layoutParams = layoutParams
        layoutParams.height = height
        setLayoutParams(layoutParams)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // When the action returns true the event is consumed here; when it returns false, normal
        // dispatch follows.
        val dispatchAction = dispatchAction ?: return super.dispatchTouchEvent(ev)
        return if (dispatchAction(ev)) {
            return true
        } else {
            super.dispatchTouchEvent(ev)
        }
    }

}
