/*
 * Describes a GET request to /assistant/recommendMdds through the SimpleBodyRequest overrides.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class TravelInquiryRecommendRequest(private val num: Int?) : SimpleBodyRequest() {
    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun requestPath(): String {
        return "/assistant/recommendMdds"
    }

    /**
     * The incoming map is returned even when it is null. num is added only when it is non-null, so
     * a null num leaves the parameter out.
     */
    override fun addParams(params: TreeMap<String, Any>?): Map<String, Any>? {
        return params.apply {
            num?.let {
                this?.put("num", it)
            }
        }
    }

}
