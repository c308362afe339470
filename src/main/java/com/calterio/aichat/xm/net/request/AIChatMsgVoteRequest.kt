/*
 * Builds the POST body for the message vote endpoint from a vote type and a message id; the
 * companion defines the vote type codes 0, 1 and 2.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class AIChatMsgVoteRequest(val voteType: Int, val msgId: String) : SimpleBodyRequest() {

    companion object {

        const val VOTE_TYPE_CANCEL = 0

        const val VOTE_TYPE_ZAN = 1

        const val VOTE_TYPE_CAI = 2
    }

    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        // voteType is sent as given, without any check against the companion codes.
        params["voteType"] = voteType
        params["messageId"] = msgId
        return params
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST
    }

    override fun requestPath(): String {
        return "/chatRecord/message/vote"
    }
}
