/*
 * Saves only the itinerary header by POST: id, optional name, genType "user" and a required days
 * count. It uses the same path as the full save requests but sends no scheduleList or overviewMap.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

internal class ItinerarySaveAllRequest(val itineraryId: String,
                                       val name: String?,
                                       val days: Int) : SimpleBodyRequest() {

    override fun requestMethod(): IRequestMethod = IRequestMethod.POST

    override fun requestPath(): String = "/user/itinerary/save"

    override fun addParams(params: TreeMap<String, Any>?): TreeMap<String, Any>? {
        params?.put("itineraryId", itineraryId)
        name?.let { params?.put("name", it) }
        params?.put("genType", "user")
        params?.put("days", days)
        return params
    }

}
