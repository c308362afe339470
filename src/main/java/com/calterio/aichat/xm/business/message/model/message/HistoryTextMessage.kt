/*
 * Wraps text as a received message: every instance shares the id history_text, and isSend returns
 * false.
 */
package com.calterio.aichat.xm.business.message.model.message

import com.calterio.aichat.xm.common.base.model.IMessage

class HistoryTextMessage(val text: String) : IMessage {

    companion object {
        const val HISTORY_TEXT_ID = "history_text"
    }

    override fun getMsgId(): String = HISTORY_TEXT_ID

    override fun isSend(): Boolean = false
}
