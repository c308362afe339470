/*
 * Factory for chat message models: each method wraps its arguments in one message type and returns
 * it, either through that type's constructor or by setting properties on a new instance. The class
 * is open, so subclasses can extend it.
 */
package com.calterio.aichat.xm.business.message.model.messagebuilder

import com.calterio.aichat.xm.business.message.model.message.HistoryTextMessage
import com.calterio.aichat.xm.business.message.model.message.NewGuideMessage
import com.calterio.aichat.xm.business.message.model.message.RecommendQuesMessage
import com.calterio.aichat.xm.business.message.model.message.TextMessage
import com.calterio.aichat.xm.business.message.model.message.WelcomeMessage
import com.calterio.aichat.xm.net.response.AssistantRecommendQuestionResponse

open class MessageBuilder {

    fun buildRecommendQuesMessage(guidingQuestions: List<String>): RecommendQuesMessage {
        return RecommendQuesMessage(guidingQuestions)
    }

    fun buildTextMessage(content: String, textType: String): TextMessage {
        val result = TextMessage()
        result.contentString = content
        result.textType = textType
        return result
    }

    /**
     * Callers that omit needAddExtraMargin pass false through to NewGuideMessage.
     */
    fun buildNewGuideMessage(newGuideMessage: AssistantRecommendQuestionResponse, needAddExtraMargin: Boolean = false): NewGuideMessage {
        return NewGuideMessage(newGuideMessage, needAddExtraMargin)
    }

    fun buildHistoryTextMessage(): HistoryTextMessage {
        // The history divider takes no caller input and always carries this fixed label.
        return HistoryTextMessage("以上为历史对话")
    }

    fun buildWelcomeMessage(content: String): WelcomeMessage {
        return WelcomeMessage().apply {
            welcomeContent = content
        }
    }
}
