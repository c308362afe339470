/*
 * Rewrites the raw markdown before Markwon parses it, wrapping the first match of each configured
 * keyword in text markers that carry its image value, its jump link and the matched word. It also
 * registers a custom inline parser factory, span factories, theme sizes and visitors for the two
 * highlight node types. Each visitor records where its node's text starts, renders the children
 * and then applies spans over that range. setKeywordLinkList can swap the keyword list between
 * renders.
 */
package com.calterio.aichat.xm.business.message.view.markdown.plugin

import android.content.Context
import android.text.style.AbsoluteSizeSpan
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.model.message.HighLightConfig
import com.calterio.aichat.xm.business.message.view.markdown.node.AiHighLightImgNode
import com.calterio.aichat.xm.business.message.view.markdown.node.AiHighLightTextNode
import com.calterio.aichat.xm.business.message.view.markdown.parserfactory.AiHighLightParserFactory
import com.calterio.aichat.xm.business.message.view.markdown.spanfactory.AiStrongEmphasisSpanFactory
import org.commonmark.node.StrongEmphasis
import org.commonmark.parser.Parser
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.MarkwonConfiguration
import io.noties.markwon.MarkwonSpansFactory
import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.Prop
import io.noties.markwon.RenderProps
import io.noties.markwon.SpanFactory
import io.noties.markwon.core.MarkwonTheme
import java.util.regex.Matcher
import java.util.regex.Pattern

class AiMarkdownPlugin(
    private val context: Context,
    private var keywordLinkList: ArrayList<HighLightConfig>?,
    private val trigger: ClickTriggerModel?
) : AbstractMarkwonPlugin() {
    /**
     * Puts a backslash before each regex metacharacter in the set so the keyword matches
     * literally; for example "C++" becomes "C\+\+" and "a.b" becomes "a\.b".
     */
    private fun escapeSpecialChars(str: String): String {
        val specialChars = setOf(
            '.', '*', '+', '?', '^', '$', '(', ')', '[', ']', '{', '}', '\\', '|', '-'
        )

        val escapedStr = StringBuilder()
        for (char in str) {
            if (specialChars.contains(char)) {
                escapedStr.append('\\').append(char)
            } else {
                escapedStr.append(char)
            }
        }
        return escapedStr.toString()
    }

    /**
     * Keywords are applied in list order, each one to the output of the previous one. Only the
     * first case-insensitive match of each keyword is wrapped, and a keyword with no match leaves
     * the text unchanged.
     */
    private fun markKeywords(markdown: String, keywordLinkList: List<HighLightConfig>): String {
        var modifiedMarkdown = markdown
        val appliedKeywords = mutableSetOf<String>() // 记录已应用特殊处理的关键词

        // 遍历关键词，将符合条件的关键词替换
        for (highLightConfig in keywordLinkList) {
            val word = highLightConfig.keyword
            val url = highLightConfig.jumpUrl
            val escapedWord = escapeSpecialChars(word)
            val imgUrl = highLightConfig.type

            // A later entry whose escaped keyword equals one already wrapped is skipped, so the
            // first entry's link and image are kept.
            if (appliedKeywords.contains(escapedWord)) {
                continue // 如果关键词已应用过特殊处理，则不再重复应用
            }

            try {
                // 构造高亮图片的标记
                val imgTag = "mfw::img::$imgUrl"

                // 构造链接
                val linkTag = "mfw::link::start" + url + "mfw::link::end"

                // 构造关键词
                var hightLightTag = "mfw::keyword::start" + "\$0" + "mfw::keyword::end"

                // The lookarounds reject a match that sits directly between the start and end
                // keyword markers, so a keyword that is already wrapped exactly is not wrapped
                // again.
                val regex = "(?<!mfw::keyword::start)$escapedWord(?!mfw::keyword::end)"
                val pattern: Pattern =
                    Pattern.compile(regex, Pattern.CASE_INSENSITIVE)
                val matcher: Matcher = pattern.matcher(modifiedMarkdown)

                var firstMatchFound = false // 记录是否已找到第一个匹配项

                // 替换首次出现的关键词
                val result = imgTag + linkTag + hightLightTag

                var sb = StringBuffer()
                // Every match is still found, but only the first one is replaced; the later ones
                // stay in the stretch that appendTail copies unchanged. For "cat and cat", only
                // the first "cat" is wrapped.
                while (matcher.find()) {
                    if (!firstMatchFound) {
                        // appendReplacement substitutes $0 with the matched text, so the
                        // keyword lands between its markers with the casing of the message.
                        matcher.appendReplacement(sb, result)
                        firstMatchFound = true // 找到了第一个匹配项
                    }
                }
                matcher.appendTail(sb)
                modifiedMarkdown = sb.toString()

                if (firstMatchFound) {
                    appliedKeywords.add(escapedWord) // 将已处理的关键词添加到集合中
                }
            } catch (e: Exception) {
                // A failed compile or replacement drops only this keyword, because
                // modifiedMarkdown keeps its previous value.
                println("Error creating regular expression: $e")
            }
        }

        return modifiedMarkdown
    }

    override fun configureParser(builder: Parser.Builder) {
        // 把 inline 解析逻辑交给自定义的 factory
        builder.inlineParserFactory(AiHighLightParserFactory(context, trigger))
    }

    /**
     * Strong emphasis gets its own span factory. The two highlight factories return whatever the
     * render props hold under fixed names, so those names must match the ones used where the props
     * are set.
     */
    override fun configureSpansFactory(builder: MarkwonSpansFactory.Builder) {
        builder.setFactory(
            StrongEmphasis::class.java,
            AiStrongEmphasisSpanFactory(context)
        )
        builder.setFactory(
            AiHighLightImgNode::class.java,

            object : SpanFactory {
                override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): Any? {
                    return props.get<Any>(Prop.of<Any>("mfw-highlight-img-image-span"))
                }
            })

        builder.setFactory(
            AiHighLightTextNode::class.java,

            object : SpanFactory {
                override fun getSpans(configuration: MarkwonConfiguration, props: RenderProps): Any? {
                    val isLink = props.get<Boolean>(Prop.of<Boolean>("mfw-highlight-text-is-link"))
                    val linkSpan = props.get<ClickableSpan>(Prop.of<ClickableSpan>("mfw-highlight-text-clickable-span"))
                    val sizeSpan = props.get<AbsoluteSizeSpan>(Prop.of<AbsoluteSizeSpan>("mfw-highlight-text-size-span"))
                    val styleSpan = props.get<StyleSpan>(Prop.of<StyleSpan>("mfw-highlight-text-style-span"))
                    // When the link flag is missing or false, the size and style spans come back
                    // as a two-element array, and either one may be null; otherwise only the
                    // clickable span is returned.
                    return if (isLink != true) {
                        Array(2) {
                            when(it){
                                0 -> sizeSpan
                                else -> styleSpan
                            }
                        }
                    } else {
                        linkSpan
                    }
                }
            })
    }

    override fun configureTheme(builder: MarkwonTheme.Builder) {
        super.configureTheme(builder)
            builder.bulletWidth(context.resources.getDimensionPixelSize(R.dimen.markdown_bullet_list_width))
            // Six multipliers of 1.0, one for each heading level, keep every heading at body text
            // size.
            builder.headingTextSizeMultipliers(floatArrayOf(1.0f,1.0f,1.0f,1.0f,1.0f,1.0f))
    }

    override fun configureVisitor(builder: MarkwonVisitor.Builder) {
        builder.on(
            AiHighLightImgNode::class.java,
            object : MarkwonVisitor.NodeVisitor<AiHighLightImgNode> {
                override fun visit(visitor: MarkwonVisitor, aiHighLightImgNode: AiHighLightImgNode) {
                    // The start offset is taken before the children render, so the spans cover
                    // exactly this node's text. setProps runs before setSpansForNode, which calls
                    // the factory registered for this node class with the current render props.
                    val length = visitor.length()
                    visitor.visitChildren(aiHighLightImgNode)
                    val props = visitor.renderProps()
                    aiHighLightImgNode.setProps(props)
                    visitor.setSpansForNode<AiHighLightImgNode>(aiHighLightImgNode, length)
                }
            })

        builder.on(
            AiHighLightTextNode::class.java,
            object : MarkwonVisitor.NodeVisitor<AiHighLightTextNode> {
                override fun visit(visitor: MarkwonVisitor, aiHighLightTextNode: AiHighLightTextNode) {
                    // This follows the same order as the image visitor: record the start, render
                    // the children, pass the props to the node, then apply spans from the start to
                    // the current end.
                    val length = visitor.length()
                    visitor.builder()
                    visitor.visitChildren(aiHighLightTextNode)
                    val props = visitor.renderProps()
                    aiHighLightTextNode.setProps(props)
                    visitor.setSpansForNode<AiHighLightTextNode>(aiHighLightTextNode, length)
                }
            }
        )
    }

    /**
     * A null or empty keyword list returns the markdown unchanged; otherwise the loop works on a
     * copy of the mutable field.
     */
    override fun processMarkdown(markdown: String): String {
        if (keywordLinkList.isNullOrEmpty()) {
            return markdown
        }
        val list = keywordLinkList?.toList() ?: emptyList()
        return markKeywords(markdown, list)
    }

    /**
     * This only changes the list that later processMarkdown calls read.
     */
    internal fun setKeywordLinkList(keyWordInnerContainList: ArrayList<HighLightConfig>?) {
        keywordLinkList = keyWordInnerContainList
    }
}
