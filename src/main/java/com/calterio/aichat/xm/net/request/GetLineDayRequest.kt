/*
 * Requests the details of one day of a line card with a GET. It sends the same comma-joined month
 * and preference lists as the overview request, plus the day and card type.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class GetLineDayRequest(
    private val lineId: String?,
    private val conversationId: String?,
    private val cardType: String?,
    private val day: String?,
    private val goMonths: List<String>?,
    private val travelPrefer: List<String>?
) : SimpleBodyRequest() {
    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun requestPath(): String {
        return "/expertKnowledge/getLineCardDayDetailV2_3"
    }

    /**
     * Here params is nullable: with no map, every put is skipped and null is returned. Otherwise
     * all six keys are present, with null inputs sent as "".
     */
    override fun addParams(params: TreeMap<String, Any?>?): TreeMap<String, Any?>? {
        params?.put("lineId",lineId ?: "")
        params?.put("goMonths",goMonths?.joinToString(",") ?: "")
        // toList copies the list before joining, and the result is the same as joining directly;
        // for example, ["food","walk"] gives "food,walk".
        params?.put("travelPrefer",travelPrefer?.toList()?.joinToString(",") ?: "")
        params?.put("conversationId",conversationId ?: "")
        params?.put("cardType",cardType ?: "")
        params?.put("day",day ?: "")
        return params
    }


}
