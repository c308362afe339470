/*
 * Paged server response of chat history messages with paging counters.
 */
package com.calterio.aichat.xm.net.response

class AiChatHistoryResponse {
    var total: Int = 0
    var pageNum: Int = 0
    var pageSize: Int = 0
    var totalPageNum: Int = 0
    var data: ArrayList<ChatHistoryMsg> = arrayListOf()
}
