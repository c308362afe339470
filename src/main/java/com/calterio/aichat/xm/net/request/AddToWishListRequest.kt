/*
 * Builds the POST body that adds a list of LinkPoint entries to the wish list. Each point becomes
 * a map with a numeric cardType and its id, and all the maps go under one key;
 * executeAddToWishList sends the request through the base executeRequest.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class AddToWishListRequest(val poiList: List<LinkPoint>) : SimpleBodyRequest() {

    private val PATH = "/wishList/linkExtractionAddCardsInToWishList"

    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        // The match ignores case, so type "POI" or "poi" gives cardType 4 and any other type gives
        // 0; an empty poiList sends an empty list.
        val list = mutableListOf<Any>().also {
            poiList.forEach { pointInfo ->
                it.add(mutableMapOf<String, Any>().also { map ->
                    map["cardType"] =
                        if (pointInfo.type.equals("POI", true)) 4 else 0
                    map["cardId"] = pointInfo.id
                })
            }
        }
        params["addAndRemoveWishListParams"] = list
        return params
    }

    fun executeAddToWishList(callback: SimpleCallBack<Any>) {
        executeRequest(callback)
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST
    }

    override fun requestPath(): String {
        return PATH
    }
}
