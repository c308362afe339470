/*
 * Makes a location range in an EditText clickable. A click focuses the field, puts a background
 * span back over every other clickable location span, removes the background from the clicked
 * range and selects that range. The work runs in a block posted to the view and reads the span's
 * live position from the text, so edits made after the span was created are taken into account.
 * The constructor indices are used only when the span is no longer attached. Underlines are
 * switched off when the span is drawn.
 */
package com.calterio.aichat.xm.business.chat.view.input.geo

import android.text.Editable
import android.text.Selection
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText

open class GeoClickableSpan(
    var editText: EditText,
    var finalStartIndex: Int,
    var finalEndIndex: Int
) : ClickableSpan(), IGeoSpan {
    /**
     * This is a per-instance field, so after onClick it always refers to this span.
     */
    var currentClickSpan: GeoClickableSpan? = null

    var original: Editable? = null
    override fun onClick(widget: View) {
        if (currentClickSpan != this) {
            currentClickSpan = this
        }

        // Posting defers the work until the view runs its queued messages, after the current click
        // handling.
        editText.post {
            editText.requestFocus()
            original = editText.text

            // getSpanStart returns -1 once the span is detached, and the stored indices are then
            // left unchanged.
            val currentStart = editText.text.getSpanStart(this)
            if (currentStart >= 0) {
                finalStartIndex = currentStart
                finalEndIndex = editText.text.getSpanEnd(this)
            }

            val allClickSpans =
                original?.getSpans(0, original?.length ?: 0, GeoClickableSpan::class.java)

            allClickSpans?.forEach { span ->
                val originalStart = original?.getSpanStart(span) ?: 0
                val originalEnd = original?.getSpanEnd(span) ?: 0
                val originalFlags = original?.getSpanFlags(span) ?: 0

                // Every clickable span that starts elsewhere gets a new background span over its
                // range, with its original flags.
                if (originalStart != finalStartIndex) {
                    // 除当前地点span，把其他span原来的颜色还原
                    original?.setSpan(
                        GeoBackgroundColorSpan(),
                        originalStart,
                        originalEnd,
                        originalFlags
                    )
                }
            }

            // 移除当前选中范围内的BackgroundColorSpan，防止相同span叠加
            original?.getSpans(
                finalStartIndex, finalEndIndex, GeoBackgroundColorSpan::class.java
            )?.forEach {
                original?.removeSpan(it)
            }

            // Looks up this span among all the clickable spans, and if it is found, its live range
            // becomes the selection.
            allClickSpans?.indexOf(currentClickSpan).let { index ->
                if ((index ?: -1) >= 0) {
                    // 用当前点击的span更新选中范围
                    allClickSpans?.get(index ?: 0)?.let {
                        finalStartIndex = editText.text.getSpanStart(it)
                        finalEndIndex = editText.text.getSpanEnd(it)
                    }

                }
            }

            //选中当前地点
            Selection.setSelection(
                editText.text,
                finalStartIndex,
                finalEndIndex
            )

        }
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        //不要下划线
        ds.isUnderlineText = false
    }
}
