package com.calterio.aichat.xm.business.chat.view

import com.calterio.aichat.xm.common.base.uimodel.ChatModel

/** The chat screen's hook into the streamed answer: it may swap the message the view model builds. */
interface ChatViewCallback {
    fun updateData(model: ChatModel): ChatModel?
}
