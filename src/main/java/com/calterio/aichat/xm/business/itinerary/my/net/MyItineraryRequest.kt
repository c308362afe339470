/*
 * Builds a paged GET request for the itinerary list, defaulting to pageNum 0 and pageSize 20.
 */
package com.calterio.aichat.xm.business.itinerary.my.net

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class MyItineraryRequest(val pageNum: Int = 0, val pageSize: Int = 20) :
    SimpleBodyRequest() {
    override fun requestPath(): String = "/user/itinerary/getList"

    override fun requestMethod(): IRequestMethod = IRequestMethod.GET

    /**
     * Writes both values into the given sorted map and returns that same map.
     */
    override fun addParams(params: TreeMap<String, Any>): Map<String, Any> {
        return params.apply {
            put("pageNum", pageNum)
            put("pageSize", pageSize)
        }
    }
}
