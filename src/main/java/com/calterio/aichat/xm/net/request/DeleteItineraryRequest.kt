/*
 * Deletes one itinerary with a POST. addParams puts only the given itineraryId into the body and
 * does not check that it is non-blank.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class DeleteItineraryRequest(val itineraryId:String):SimpleBodyRequest() {


    override fun requestPath(): String {
        return "/user/itinerary/delete"
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST
    }

    override fun addParams(params: TreeMap<String, Any?>): MutableMap<String, Any?> {
        params["itineraryId"] = itineraryId
        return params
    }


}
