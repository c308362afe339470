/*
 * Singleton callback that posts the conversation id from a create response on the bus's
 * AI_CHAT_SWITCH_CONVERSATION channel. A null response posts null rather than being skipped.
 */
package com.calterio.aichat.xm

import com.calterio.aichat.xm.common.modularbus.generated.events.ModularBusMsgAsCommonBusTable
import com.calterio.aichat.xm.net.response.ConversationCreateRes
import modularbus.ModularBus

internal object ConversationSwitchCallback :
    (ConversationCreateRes?) -> Unit {
    override fun invoke(it: ConversationCreateRes?) {
        //通知切换会话id
        ModularBus.get().of(ModularBusMsgAsCommonBusTable::class.java).AI_CHAT_SWITCH_CONVERSATION()
            .post(it?.conversationId)
    }
}
