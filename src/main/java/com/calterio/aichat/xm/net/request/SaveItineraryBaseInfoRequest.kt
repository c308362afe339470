/*
 * POSTs an itinerary's base information to a save endpoint, copying each field of the optional
 * ItineraryBaseInfoModel into the parameter map.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.aichat.xm.net.response.ItineraryBaseInfoModel
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class SaveItineraryBaseInfoRequest(val baseInfoModel: ItineraryBaseInfoModel?) :
    SimpleBodyRequest() {

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST
    }

    override fun requestPath(): String {
        return "/user/itinerary/saveBaseInfo"
    }

    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        // Every key is always present: a null model or field falls back to an empty string, so for
        // example a missing days value sends "" rather than leaving the key out.
        params["itineraryId"] = baseInfoModel?.itineraryId ?: ""
        params["fromMddId"] = baseInfoModel?.fromMddId ?: ""
        params["name"] = baseInfoModel?.name ?: ""
        // mddIds instead defaults to an empty list, so this key always carries a list.
        params["mddIds"] = baseInfoModel?.mddIds ?: arrayListOf<Int>()
        params["days"] = baseInfoModel?.days ?: ""
        params["month"] = baseInfoModel?.month ?: ""
        params["departureDate"] = baseInfoModel?.departureDate ?: ""
        params["returnDate"] = baseInfoModel?.returnDate ?: ""
        return params
    }
}
