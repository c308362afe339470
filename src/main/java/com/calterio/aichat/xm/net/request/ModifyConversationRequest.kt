/*
 * Builds a POST request to the conversation-modify path, adding the id and title parameters only
 * when each is non-null.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class ModifyConversationRequest(
    private val conversationId: String?,
    private val title: String? = null
): SimpleBodyRequest() {

    /**
     * Null arguments are skipped, not sent: passing only an id with no title puts just "id" into
     * the sorted map.
     */
    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        conversationId?.let {
            params["id"] = conversationId
        }
        title?.let {
            params["title"] = title
        }
        return params
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST
    }

    override fun requestPath(): String {
        return PATH_MODIFY_CONVERSATION
    }

    companion object {
        private const val PATH_MODIFY_CONVERSATION = "/chatRecord/modifyConversation"
    }
}
