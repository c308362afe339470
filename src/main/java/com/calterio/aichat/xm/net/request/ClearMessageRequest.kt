/*
 * Builds the POST request that clears the conversation context of an assistant.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class ClearMessageRequest(val assistantId: String?) : SimpleBodyRequest() {
    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        // A null assistantId is sent as an empty string, so the key is always present.
        params["assistantId"] = assistantId ?: ""
        return params
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST
    }

    override fun requestPath(): String {
        return "/chatRecord/clearConversationContext"
    }
}
