/*
 * A custom commonmark node that holds the styling and link data for one highlighted keyword. That
 * data is a link flag, optional size, style and clickable spans, the link range, and the keyword
 * with its range. The parser fills these through the setters. setProps then copies every value
 * into RenderProps under the companion keys, storing each range as a Pair.
 */
package com.calterio.aichat.xm.business.message.view.markdown.node

import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.StyleSpan

import org.commonmark.node.CustomNode

import io.noties.markwon.Prop
import io.noties.markwon.RenderProps

class AiHighLightTextNode : CustomNode(), AiHighLightNode {

    companion object {
        const val AI_HIGH_LIGHT_SIZE = "mfw-highlight-text-size-span"
        const val AI_HIGH_LIGHT_STYLE = "mfw-highlight-text-style-span"
        const val AI_HIGH_LIGHT_CLICK = "mfw-highlight-text-clickable-span"
        const val AI_HIGH_LIGHT_CLICK_RANGE = "mfw-highlight-text-clickable-span-range"

        const val AI_HIGH_LIGHT_KEYWORD = "mfw-highlight-text-keyword"
        const val AI_HIGH_LIGHT_KEYWORD_RANGE = "mfw-highlight-text-keyword-range"
        const val AI_HIGH_LIGHT_IS_LINK = "mfw-highlight-text-is-link"
    }

    /**
     * Defaults to true. The parser sets it to false when the link marker is blank and to true when
     * the marker carries a URL.
     */
    private var hasLink = true
    private var sizeSpan: AbsoluteSizeSpan? = null
    private var styleSpan: StyleSpan? = null
    private var linkSpan: ClickableSpan? = null
    /**
     * -1 bounds mean no range was set; setProps passes them through unchanged.
     */
    private var linkSpanRangeStart = -1
    private var linkSpanRangeEnd = -1

    /**
     * Stays empty unless setHighLight receives a non-null keyword.
     */
    private var highLightContent = ""
    private var highLightContentStart = -1
    private var highLightContentEnd = -1

    fun hasLink(hasLink: Boolean) {
        this.hasLink = hasLink
    }

    fun setHighLight(keyword: String?) {
        // A null keyword leaves the previous content in place rather than clearing it.
        if (keyword != null) {
            highLightContent = keyword
        }
    }

    fun setHighLightRange(start: Int, end: Int) {
        highLightContentStart = start
        highLightContentEnd = end
    }

    fun setLinkSpan(clickableSpan: ClickableSpan?) {
        this.linkSpan = clickableSpan
    }

    /**
     * Nullable spans are written as they are, so the size, style and click keys may hold null.
     */
    fun setProps(renderProps: RenderProps) {
        Prop.of<Boolean>(AI_HIGH_LIGHT_IS_LINK).set(
            renderProps, hasLink
        )
        Prop.of<AbsoluteSizeSpan>(AI_HIGH_LIGHT_SIZE).set(
            renderProps,
            sizeSpan
        )
        Prop.of<StyleSpan>(AI_HIGH_LIGHT_STYLE).set(
            renderProps,
            styleSpan
        )
        Prop.of<ClickableSpan>(AI_HIGH_LIGHT_CLICK).set(
            renderProps,
            linkSpan
        )
        Prop.of<Pair<Int, Int>>(AI_HIGH_LIGHT_CLICK_RANGE).set(
            renderProps,
            Pair(
                linkSpanRangeStart, linkSpanRangeEnd
            )
        )
        Prop.of<String>(AI_HIGH_LIGHT_KEYWORD).set(
            renderProps, highLightContent
        )
        Prop.of<Pair<Int, Int>>(AI_HIGH_LIGHT_KEYWORD_RANGE).set(
            renderProps,
            Pair(highLightContentStart, highLightContentEnd)
        )
    }

    /**
     * Sets the clickable-span range; the keyword range is set by setHighLightRange.
     */
    fun setRange(start: Int, end: Int) {
        linkSpanRangeStart = start
        linkSpanRangeEnd = end
    }

    fun setSizeSpan(absoluteSizeSpan: AbsoluteSizeSpan) {
        sizeSpan = absoluteSizeSpan
    }

    fun setStyleSpan(styleSpan: StyleSpan) {
        this.styleSpan = styleSpan
    }
}
