/*
 * Mutable holder for chat history messages and paging flags.
 */
package com.calterio.aichat.xm.net.response

import com.calterio.aichat.xm.common.base.model.IMessage

class AiChatHistoryModel {
    var conversationId: String = ""
    var totalNum: Int = 0
    /**
     * val: contents may change, but the list cannot be reassigned.
     */
    val list: ArrayList<IMessage> = arrayListOf()
    var hasMore = false
    var withRefresh = false
    var hasError = false //是否有错误
    var needShowHistoryGuide = false //是否需要展示历史会话提示消息
}
