package com.calterio.aichat.xm.business.message.view.markdown.span

import android.graphics.drawable.Drawable
import android.text.style.ImageSpan

/**
 * Inline image span of the highlight markers; verticalAlignment is one of DynamicDrawableSpan's
 * ALIGN_BOTTOM / ALIGN_BASELINE / ALIGN_CENTER.
 */
class VerticalAlignImageSpan(drawable: Drawable, verticalAlignment: Int) :
    ImageSpan(drawable, verticalAlignment)
