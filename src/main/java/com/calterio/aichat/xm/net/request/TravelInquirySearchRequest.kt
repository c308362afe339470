/*
 * Describes a GET request to /mdd/suggest that sends the given keyword.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class TravelInquirySearchRequest(private val keyWord: String) : SimpleBodyRequest() {


    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun requestPath(): String {
        return "/mdd/suggest"
    }

    /**
     * A null map returns null. Otherwise keyword is always written and replaces any existing entry
     * under that key.
     */
    override fun addParams(params: TreeMap<String, Any>?): TreeMap<String, Any>? {
        return params?.apply {
            this["keyword"] = keyWord
        }
    }

}
