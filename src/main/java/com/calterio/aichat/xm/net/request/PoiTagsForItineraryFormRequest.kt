/*
 * Builds the GET request for POI tags on the itinerary form, sending the optional mddIds list as
 * one parameter.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

/**
 * /tag/getPoiTagsForItineraryForm
 */
class PoiTagsForItineraryFormRequest(private val mddIds: ArrayList<String>?) : SimpleBodyRequest() {
    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun requestPath(): String {
        return "/tag/getPoiTagsForItineraryForm"
    }

    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        if (mddIds != null) {
            // Ids are joined with commas, so ["1","2"] becomes "1,2"; a null list leaves the key
            // out, while an empty list sends an empty string.
            params["mddIds"] = mddIds.joinToString(",")
        }
        return params
    }
}
