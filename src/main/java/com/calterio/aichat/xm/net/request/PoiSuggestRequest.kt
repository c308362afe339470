/*
 * Issues a GET to the POI suggestion path with a keyword and an optional destination id;
 * executeQuickPlanning runs it and hands the callback a list of PoiInfo.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class PoiSuggestRequest(
    val keyWord: String,
    val mddId: String?,
) : SimpleBodyRequest() {
    private val PATH_POI_SUGGEST = "/chatForm/getPoiSuggestList"

    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        params["keyWord"] = keyWord
        // mddId is added only when non-null, so a keyword-only search puts just keyWord into the
        // map.
        mddId?.let {
            params["mddId"] = mddId
        }
        return params
    }

    fun executeQuickPlanning(callback: SimpleCallBack<ArrayList<PoiInfo>>) {
        this.executeRequest(callback)
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun requestPath(): String {
        return PATH_POI_SUGGEST
    }
}
