/*
 * Builds a GET query that fetches the result of a link extraction, identified by crawl id and
 * extract type, and passes the caller's callback to the inherited executeRequest.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class LinkRecognitionDetailRequest(val crawlId: String, val extractType: Int) :
    SimpleBodyRequest() {
    private val PATH_LINK_RECOGNITION = "/itineraryExtract/getExtractResult"

    /**
     * Adds the keys to the supplied map and returns that same instance; TreeMap keeps keys sorted,
     * so extractType comes before id.
     */
    override fun addParams(params: TreeMap<String, Any>): Map<String, Any> {
        with(params) {
            put("id", crawlId)
            put("extractType", extractType)
        }
        return params
    }

    fun executeLinkRecognizeDetail(callback: SimpleCallBack<LinkRecognitionDetailResult?>) {
        executeRequest(callback)
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun requestPath(): String {
        return PATH_LINK_RECOGNITION
    }
}
