/*
 * Describes a GET request to the POI and mdd wish-list endpoint, optionally filtered by mddId, and
 * runs it through the base class's executeRequest with a callback typed to CollectionPoiResponse.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class PoiWishListRequest(val mddId: Long?) : SimpleBodyRequest() {

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET;
    }

    override fun requestPath(): String {
        return PATH_POI_SUGGEST
    }

    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        // A null mddId leaves the parameter out rather than sending an empty value.
        mddId?.let {
            params["mddId"] = mddId
        }
        return params
    }

    fun executePoiWishList(callback: SimpleCallBack<CollectionPoiResponse>) {
        executeRequest(callback)
    }

    /**
     * Held per instance rather than in a companion object; requestPath returns it unchanged.
     */
    private val PATH_POI_SUGGEST = "/wishList/getPOIAndMDDWishList"
}
