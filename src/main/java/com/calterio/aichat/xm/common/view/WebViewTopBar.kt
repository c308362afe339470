/*
 * A text view used as a title bar: onMeasure forces its height to the title dimension, and while
 * the fake status bar flag is on (outside the layout editor) both that height and each top padding
 * passed through setPadding grow by the status bar height, keeping the text below the status bar.
 */
package com.calterio.aichat.xm.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.calterio.aichat.xm.common.R
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.common.utils.StatusBarUtil

class WebViewTopBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
): AppCompatTextView(context, attrs) {

    private val titleHeight = resources.getDimension(R.dimen.common_title_height)

    private var fakeStatusBarEnabled = true

    /**
     * Sets the flag, then re-applies 20dp side padding so the top inset is recomputed for the new
     * flag value.
     */
    fun fakeStatusBar(enabled: Boolean) {
        fakeStatusBarEnabled = enabled
        val horizontalPx = getDp(20)
        setPadding(horizontalPx, 0, horizontalPx, getDp(0))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val height = if (fakeStatusBarEnabled && isInEditMode.not())
            titleHeight + StatusBarUtil.getStatusBarHeight() else titleHeight
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(height.toInt(), MeasureSpec.EXACTLY)
        )
    }

    override fun setPadding(left: Int, top: Int, right: Int, bottom: Int) {
        super.setPadding(
            left,
            top + if (fakeStatusBarEnabled && isInEditMode.not()) {
                StatusBarUtil.getStatusBarHeight()
            } else 0,
            right,
            bottom
        )
    }
}
