/*
 * Posts the new conversation's id on the AI_CHAT_SWITCH_CONVERSATION bus event; a null response
 * still posts, carrying null.
 */
package com.calterio.aichat.xm.business.chat

import modularbus.ModularBus
import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.net.response.ConversationCreateRes

object ConversationCreatedHandler : (ConversationCreateRes?) -> Unit {
    override fun invoke(res: ConversationCreateRes?) {
        ModularBus.get().of(ModularBusMsgAsCommonBusTable::class.java).AI_CHAT_SWITCH_CONVERSATION().post(res?.conversationId)
    }
}
