/*
 * Clickable span that draws link text in a fixed blue, without underline, at 16 dp.
 */
package com.calterio.aichat.xm.business.message.view.markdown.span

import android.graphics.Color
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.calterio.aichat.xm.common.utils.getDp

class AiLinkSpan(private val url: String): ClickableSpan() {

    override fun onClick(widget: View) {
    }

    override fun updateDrawState(ds: TextPaint) {
        // Runs first so the assignments below override the default link colour and underline.
        super.updateDrawState(ds)
        ds.isUnderlineText = false
        ds.color = Color.parseColor("#237BFB")
        ds.textSize = getDp(16f)
    }

}
