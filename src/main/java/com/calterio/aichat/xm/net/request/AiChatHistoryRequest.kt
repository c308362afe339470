/*
 * Builds a GET request for one page of a conversation's message list, sending the assistant and
 * conversation ids with the page number and size.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

/**
 * 历史会话请求
 */
class AiChatHistoryRequest(
    val assistantId: String,
    val conversationId: String,
    val pageNum: Int,
    val pageSize: Int
) : SimpleBodyRequest() {
    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        params["assistantId"] = assistantId
        params["conversationId"] = conversationId
        // pageNum and pageSize go out exactly as given, with no range check here.
        params["pageNum"] = pageNum
        params["pageSize"] = pageSize
        return params
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }


    override fun requestPath(): String {
        return "/chatRecord/queryMessageList"
    }
}
