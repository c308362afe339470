/*
 * Builds a GET request for one page of an assistant's conversations, sending the assistant id and
 * the paging values.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

/**
 * By default this asks for page "1" with size "30"; both are held and sent as strings, not
 * numbers.
 */
class ChatHelperConversationListRequest(
    private val assistantId: String,
    private val pageNum: String = "1",
    private val pageSize: String = "30"
) : SimpleBodyRequest() {
    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun requestPath(): String {
        return "/assistant/conversations"
    }

    override fun addParams(params: TreeMap<String, Any>?): TreeMap<String, Any>? {
        params?.put("assistantId", assistantId)
        params?.put("pageNum", pageNum)
        params?.put("pageSize", pageSize)
        return params
    }
}
