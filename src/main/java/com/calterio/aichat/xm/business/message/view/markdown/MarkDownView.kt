/*
 * Renders Markdown directly into a single text view styled with the app font, a fixed dark text
 * color and 16sp size. Rendering goes through a Markwon instance that combines HTML font handling,
 * Glide images, soft breaks as new lines and an AiMarkdownPlugin carrying the keyword highlight
 * list and click trigger. The keyword list can be supplied at construction or swapped on each call
 * before rendering. getCopyString turns the last source into plain text.
 */
package com.calterio.aichat.xm.business.message.view.markdown

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue

import androidx.appcompat.widget.AppCompatTextView

import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.business.message.model.message.HighLightConfig
import com.calterio.aichat.xm.business.message.view.markdown.glideimage.AiGlideStore
import com.calterio.aichat.xm.business.message.view.markdown.html.FontHtmlConfigure
import com.calterio.aichat.xm.business.message.view.markdown.plugin.AiMarkdownPlugin

import font.FontUtils

import org.commonmark.node.Node
import org.commonmark.parser.Parser
import org.commonmark.renderer.text.TextContentRenderer

import io.noties.markwon.Markwon
import io.noties.markwon.SoftBreakAddsNewLinePlugin
import io.noties.markwon.html.HtmlPlugin
import io.noties.markwon.image.glide.GlideImagesPlugin

class MarkDownView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    companion object {
        const val MIN_CLICK_DELAY_TIME = 500
    }

    private var trigger: ClickTriggerModel? = null
    private var keywordLinkList: ArrayList<HighLightConfig>? = null
    private var lastClickTime: Long = 0
    private var markdown: Markwon
    private var originString = ""
    private var aiPlugin: AiMarkdownPlugin


    /**
     * After init has built a plugin from null fields, this constructor replaces both the plugin
     * and the Markwon instance, so the new Markwon uses the plugin that holds these arguments.
     */
    constructor(
        context: Context, trigger: ClickTriggerModel?, keywordLinkList: ArrayList<HighLightConfig>?
    ) : this(context, null) {
        this.trigger = trigger
        this.keywordLinkList = keywordLinkList
        aiPlugin = AiMarkdownPlugin(context, keywordLinkList, trigger)
        markdown = buildMarkwon(context)
    }

    /**
     * Builds the same plugin chain as init around the current aiPlugin; it must run after aiPlugin
     * is reassigned, or Markwon would keep the old plugin.
     */
    private fun buildMarkwon(context: Context): Markwon {
        return Markwon.builder(context)
            .usePlugin(HtmlPlugin.create(FontHtmlConfigure(context)))
            .usePlugin(aiPlugin)
            .usePlugin(GlideImagesPlugin.create(AiGlideStore(context)))
            .usePlugin(SoftBreakAddsNewLinePlugin.create())
            .build()
    }

    /**
     * Parses the last source with a plain commonmark parser, ignoring the HTML and keyword
     * plugins, and renders it as text on a single line.
     */
    fun getCopyString(): String {
        val parser = Parser.builder().build()
        val node: Node = parser.parse(originString)
        val renderer: TextContentRenderer = TextContentRenderer.builder()
            .stripNewlines(true)
            .build()
        return renderer.render(node)
    }

    /**
     * This runs inside the primary constructor, before the secondary constructor assigns trigger
     * and keywordLinkList, so the plugin is built here with both null; the secondary constructor
     * then rebuilds it with its arguments. Otherwise a keyword list reaches the plugin only through
     * setMarkDownTextWithKeyword.
     */
    init {
        FontUtils.applyFont(this)
        setTextColor(Color.parseColor("#1C1E21"))
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        aiPlugin = AiMarkdownPlugin(context, keywordLinkList, trigger)

        markdown = Markwon.builder(context)
            .usePlugin(
                HtmlPlugin.create(FontHtmlConfigure(context))
            )
            .usePlugin(aiPlugin)
            .usePlugin(GlideImagesPlugin.create(AiGlideStore(context)))
            .usePlugin(SoftBreakAddsNewLinePlugin.create())

            .build()
    }

    /**
     * Renders with whatever keyword list aiPlugin already holds; a list set by an earlier call is
     * not cleared.
     */
    fun setMarkDownText(text: String) {
        originString = text
        markdown.setMarkdown(this, text)
    }


    fun setMarkDownTextWithKeyword(text: String, keywordLinkList: ArrayList<HighLightConfig>?) {
        originString = text
        this.keywordLinkList = keywordLinkList
        // Updating the existing plugin in place, before setMarkdown, lets the new list apply
        // without rebuilding Markwon.
        aiPlugin.setKeywordLinkList(keywordLinkList)
        markdown.setMarkdown(this, text)
    }
}
