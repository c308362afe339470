/*
 * Sends a GET for one itinerary's daily detail with itineraryId and tabIndex. The defaults are ""
 * and -1, and -1 is the value the save requests name TAB_INDEX_ALL.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

internal class ItineraryDetailQueryRequest(private val tabIndex: Int = -1, private val itineraryId: String = "") : SimpleBodyRequest() {
    override fun requestMethod(): IRequestMethod = IRequestMethod.GET
    override fun requestPath(): String = "/user/itinerary/getDailyDetail"

    override fun addParams(params: TreeMap<String, Any>?): TreeMap<String, Any>? {
        params?.put("itineraryId", itineraryId)
        params?.put("tabIndex", tabIndex)
        return params
    }
}
