/*
 * Paragraph spacing span with no horizontal indent: on the first line of each paragraph it shifts
 * the canvas down by a pixel spacing.
 */
package com.calterio.aichat.xm.business.message.view.markdown.span

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * 段落间距
 */
class AiParagraphSpan(
    private val firstParagraphSpacing: Int,
    private val otherParagraphSpacing: Int,
    private val lastParagraphSpacing: Int): LeadingMarginSpan {

    override fun getLeadingMargin(first: Boolean): Int {
        return 0
    }

    override fun drawLeadingMargin(
        canvas: Canvas?,
        paint: Paint?,
        x: Int,
        dir: Int,
        top: Int,
        baseline: Int,
        bottom: Int,
        text: CharSequence?,
        start: Int,
        end: Int,
        first: Boolean,
        layout: Layout?
    ) {
        if (first) {
            // A paragraph starting at text offset 0 gets firstParagraphSpacing; one starting at
            // offset 40 gets otherParagraphSpacing.
            val spacing = if (start == 0) firstParagraphSpacing else otherParagraphSpacing
            canvas?.translate(0f, spacing.toFloat())
        }
    }

}
