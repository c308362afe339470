/*
 * Single-line text view whose marquee starts one second after postScroll() and then repeats
 * forever. TextView only runs a marquee while the view is focused or selected, so the view reports
 * its own focus flag and sets both focus and selection from a delayed runnable.
 */
package com.calterio.aichat.xm.business.podcast.floating

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 选中跑马灯
 * 自动跑马灯
 */
class FloatingMarqueeTextView : AppCompatTextView {

    private var focused = false
    private val runnable = Runnable {
        focused = true
        isSelected = true
    }

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attr: AttributeSet?) : super(context, attr) {
        init()
    }

    constructor(context: Context, attr: AttributeSet?, defStyleAttr: Int) : super(
        context, attr, defStyleAttr
    ) {
        init()
    }

    private fun init() {
        setSingleLine(true)
        ellipsize = TextUtils.TruncateAt.MARQUEE
        // -1 makes the marquee repeat indefinitely.
        marqueeRepeatLimit = -1
    }

    /**
     * Reporting the internal flag instead of real input focus lets the marquee start without
     * taking focus from other views.
     */
    override fun isFocused(): Boolean {
        return focused;
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        // Removes a pending start so the runnable cannot run after the view leaves the window.
        removeCallbacks(runnable)
        super.onDetachedFromWindow()
    }

    fun postScroll() {
        postDelayed(runnable, 1000)
    }
}
