/*
 * Markwon span factory for strong emphasis that hands out a new span on each call, rendering the
 * text in the pingfang_bold font resource.
 */
package com.calterio.aichat.xm.business.message.view.markdown.spanfactory

import android.content.Context
import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import com.calterio.aichat.xm.R
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import font.FontUtils

class AiStrongEmphasisSpanFactory(private val context: Context): SpanFactory {

    override fun getSpans(config: MarkwonConfiguration, props: RenderProps): Any {
        return AiStrongEmphasisSpan(context)
    }

    class AiStrongEmphasisSpan(private val context: Context) : MetricAffectingSpan() {
        /**
         * Setting the same typeface when measuring and when drawing keeps the measured text width
         * in step with the drawn glyphs.
         */
        override fun updateMeasureState(textPaint: TextPaint) {
            textPaint.typeface = FontUtils.getFont(context, R.font.pingfang_bold)
        }

        override fun updateDrawState(tp: TextPaint?) {
            tp?.typeface = FontUtils.getFont(context, R.font.pingfang_bold)
        }

    }

}
