/*
 * Builds the GET request that loads one conversation, sending the conversation id and, when it is
 * non-null, the assistant id.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class AiRequirementColumnRequest(
    val assistantId: String?, val conversationId: String
) : SimpleBodyRequest() {
    override fun requestMethod(): IRequestMethod = IRequestMethod.GET

    override fun requestPath(): String = "/chatRecord/loadConversation"

    /**
     * With null params every put is skipped and null comes back.
     */
    override fun addParams(params: TreeMap<String, Any>?): TreeMap<String, Any>? {
        assistantId?.let { params?.put("assistantId", it) }
        params?.put("conversationId", conversationId)
        return params
    }

}
