/*
 * Requests a line card overview with a GET. addParams turns each nullable input into a string, so
 * every key is present even when its input is null.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class GetLineCardOverviewRequest(
    private val lineId: String?,
    private val goMonths: List<String>?,
    private val travelPrefer: List<String>?,
    private val conversationId: String?,
    private val cardType: String
) : SimpleBodyRequest() {

    override fun requestPath(): String {
        return "/expertKnowledge/getLineCardOverviewV2_3"
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun addParams(params: TreeMap<String, Any?>): MutableMap<String, Any?> {
        params["lineId"] = lineId ?: ""
        params["conversationId"] = conversationId ?: ""
        // Lists are sent as comma-joined text: goMonths ["3","4"] becomes "3,4", and a null list
        // becomes "". travelPrefer drops null entries before joining.
        params["goMonths"] = goMonths?.joinToString(",") ?: ""
        params["travelPrefer"] = travelPrefer?.filterNotNull()?.joinToString(",") ?: ""
        params["cardType"] = cardType
        return params
    }
}
