/*
 * Gives commonmark a new AiHighLightParser, built from the stored context and click trigger, each
 * time it asks for an inline parser.
 */
package com.calterio.aichat.xm.business.message.view.markdown.parserfactory

import android.content.Context
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.business.message.view.markdown.parser.AiHighLightParser
import org.commonmark.parser.InlineParser
import org.commonmark.parser.InlineParserContext
import org.commonmark.parser.InlineParserFactory

class AiHighLightParserFactory(val context: Context,val trigger: ClickTriggerModel?) : InlineParserFactory {

        /**
         * Each call returns a new parser, and the parser context is passed through even when it is
         * null.
         */
        override fun create(inlineParserContext: InlineParserContext?): InlineParser {
            return AiHighLightParser(context,trigger,inlineParserContext)
        }
}
