/*
 * A custom commonmark node that holds an optional image span and that span's character range, and
 * writes both into Markwon RenderProps under the companion keys. The parser sets the span and
 * range on the node, so setProps only reflects them once those setters have run.
 */
package com.calterio.aichat.xm.business.message.view.markdown.node

import com.calterio.aichat.xm.business.message.view.markdown.span.VerticalAlignImageSpan

import org.commonmark.node.CustomNode

import io.noties.markwon.Prop
import io.noties.markwon.RenderProps

class AiHighLightImgNode : CustomNode(), AiHighLightNode {

    companion object {
        const val AI_HIGH_LIGHT_IMAGE = "mfw-highlight-img-image-span"
        const val AI_HIGH_LIGHT_IMAGE_RANGE = "mfw-highlight-img-image-span-range"
    }

    private var imageSpan: VerticalAlignImageSpan? = null
    /**
     * -1 marks a range that was never set; setProps passes it on unchanged as Pair(-1, -1).
     */
    private var imageSpanRangeStart = -1
    private var imageSpanRangeEnd = -1

    fun setImageRange(start: Int, end: Int) {
        imageSpanRangeStart = start
        imageSpanRangeEnd = end
    }

    fun setImageSpan(imageSpan: VerticalAlignImageSpan?) {
        this.imageSpan = imageSpan
    }

    fun setProps(renderProps: RenderProps) {
        Prop.of<VerticalAlignImageSpan>(AI_HIGH_LIGHT_IMAGE).set(
            renderProps,
            imageSpan
        )
        // The span and its range go under separate keys. The span itself may be null when the
        // image name was not one the parser knows.
        Prop.of<Pair<Int, Int>>(AI_HIGH_LIGHT_IMAGE_RANGE).set(
            renderProps,
            Pair(imageSpanRangeStart, imageSpanRangeEnd)
        )

    }
}
