/*
 * Chat model for a user's smart recommendation; it holds an optional link recognition result and
 * reports isSend as true, the opposite of AiLinkAssistantMessage.
 */
package com.calterio.aichat.xm.business.message.model.message

import com.calterio.aichat.xm.common.base.uimodel.ChatModel
import com.calterio.aichat.xm.net.request.LinkRecognitionResult

/*
* 智能推荐(用户消息)
* */
class AiLinkUserMessage(private val messageId: String? = null) : ChatModel(messageId) {

    var linkRes: LinkRecognitionResult? = null

    override fun isSend(): Boolean {
        return true
    }
}
