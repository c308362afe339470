/*
 * Attaches a GeoSpanModel to a range of text without changing how the text is drawn.
 */
package com.calterio.aichat.xm.business.chat.view.input.geo

import android.text.TextPaint
import android.text.style.CharacterStyle

@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
class GeoMarkSpan(
    val data: GeoSpanModel
) : CharacterStyle(), IGeoSpan {
    override fun updateDrawState(tp: TextPaint?) {

    }
}
