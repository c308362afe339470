/*
 * Describes a GET request to /user/itinerary/getBaseInfo through the SimpleBodyRequest overrides.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

/**
 * itineraryId defaults to null, so the request can be built with no arguments.
 */
class TravelInquiryRequest(private val itineraryId:String? = null) :SimpleBodyRequest() {
    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET

    }

    override fun requestPath(): String {
        return "/user/itinerary/getBaseInfo"
    }

    override fun addParams(params: TreeMap<String, Any>?): Map<String, Any>? {
        return params.apply {
            // The id is added only when it is set. The map is returned as it is when it is null.
            if(itineraryId!=null)
            {
                this?.put("itineraryId",itineraryId)
            }


        }
    }
}
