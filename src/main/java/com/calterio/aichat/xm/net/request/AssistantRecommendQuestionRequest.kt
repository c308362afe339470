/*
 * Builds a GET request for the recommended questions of a conversation, with the conversation id
 * and a count, both optional.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class AssistantRecommendQuestionRequest(
    val conversationId: String?,
    private val num: Int?
) : SimpleBodyRequest() {

    override fun addParams(params: TreeMap<String, Any>?): MutableMap<String, Any>? {
        // Null values are left out, so when both are null the map goes back as given; null params
        // skip both puts.
        conversationId?.let { params?.put("conversationId", it) }
        num?.let { params?.put("num", it) }
        return params
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun requestPath(): String {
        return "/expertKnowledge/getRecommendQuestionsByConversationId"
    }
}
