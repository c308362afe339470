/*
 * A received welcome message that carries mutable text under the fixed ID
 * ASSISTANT_WELCOME_MSG_ID.
 */
package com.calterio.aichat.xm.business.message.model.message

import com.calterio.aichat.xm.common.base.model.IMessage

class WelcomeMessage : IMessage {

    companion object {
        const val ASSISTANT_WELCOME_MSG_ID = "assistant_welcome_msg_id"
    }

    var welcomeContent = ""

    override fun getMsgId() = ASSISTANT_WELCOME_MSG_ID

    override fun isSend() = false
}
