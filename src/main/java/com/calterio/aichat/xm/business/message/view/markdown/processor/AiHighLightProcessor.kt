/*
 * Inline processor keyed to the character 'm', the first letter of the mfw:: markers. The
 * no-argument parse yields an empty Text node. The three-argument parse reads a Text node's
 * literal, drops every link marker together with its enclosed text, then unwraps keyword markers
 * to their inner text.
 */
package com.calterio.aichat.xm.business.message.view.markdown.processor

import io.noties.markwon.inlineparser.InlineProcessor
import org.commonmark.node.Node
import org.commonmark.node.Text
import org.commonmark.parser.InlineParser
import org.commonmark.parser.InlineParserContext

/**
 * AI文本中高亮词处理
 */
class AiHighLightProcessor: InlineProcessor() {

    override fun specialCharacter() = 'm'

    public override fun parse(): Node = Text()

    fun parse(
        inlineParser: InlineParser,
        inlineParserContext: InlineParserContext,
        inlines: Node
    ) {
        // The cast throws ClassCastException unless inlines is a Text node.
        val literal = (inlines as Text).literal
        val linkRegex = "mfw::link::start(.*?)mfw::link::end".toRegex()
        val keywordRegex = "mfw::keyword::start(.*?)mfw::keyword::end".toRegex()
        var finalLiteral = literal
        linkRegex.findAll(literal).forEach {
            val result = it.groupValues[1]
            finalLiteral = finalLiteral.replace(it.value,"")
        }
        keywordRegex.findAll(finalLiteral).forEach {
            val result = it.groupValues[1]
            finalLiteral = finalLiteral.replace(it.value,result)
        }

    }

}
