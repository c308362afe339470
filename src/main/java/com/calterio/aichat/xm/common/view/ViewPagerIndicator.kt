/*
 * Draws one dot per adapter page, evenly spaced and centred across the view; a page-change
 * listener on the pager updates current and redraws.
 */
package com.calterio.aichat.xm.common.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.viewpager.widget.ViewPager

/** Dots under a ViewPager, the current page's dot dark; follows the pager's page changes. */
class ViewPagerIndicator @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var pager: ViewPager? = null
    private var current = 0
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Dot radius of 3dp, in px.
     */
    private val radius = 3f * resources.displayMetrics.density

    /** loop: the pager's pages repeat, so the dot is the page modulo the count. */
    fun setViewPager(viewPager: ViewPager, loop: Boolean) {
        pager = viewPager
        current = viewPager.currentItem
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                val count = viewPager.adapter?.count ?: 0
                // With loop, position 7 of 3 pages marks dot 1; a zero count keeps the raw
                // position.
                current = if (loop && count > 0) position % count else position
                invalidate()
            }
        })
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val count = pager?.adapter?.count ?: 0
        // No dots for zero or one page, and none before a pager is set.
        if (count <= 1) return
        val step = radius * 4
        // Centres the row: with width 300, count 3 and step 12, the first centre is (300 - 24) / 2
        // = 138, then 150 and 162.
        var x = (width - step * (count - 1)) / 2f
        for (i in 0 until count) {
            paint.color = if (i == current) Color.DKGRAY else Color.LTGRAY
            canvas.drawCircle(x, height / 2f, radius, paint)
            x += step
        }
    }
}
