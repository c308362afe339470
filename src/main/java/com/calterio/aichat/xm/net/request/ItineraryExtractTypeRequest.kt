/*
 * Sends the given content by POST to the extract-type endpoint so the server can classify a link.
 * Callers start the call with executeLinkRecognize, which hands a callback typed for
 * LinkRecognitionTypeResult to the inherited executeRequest.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

/**
 * 计算链接类型
 */
class ItineraryExtractTypeRequest(val content: String) : SimpleBodyRequest() {

    private val PATH_LINK_RECOGNITION = "/itineraryExtract/getExtractType"

    /**
     * Unlike the other requests here, params is non-null, so content is always written.
     */
    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        params["content"] = content
        return params
    }

    fun executeLinkRecognize(callback: SimpleCallBack<LinkRecognitionTypeResult>) {
        executeRequest(callback)
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST
    }

    override fun requestPath(): String {
        return PATH_LINK_RECOGNITION
    }
}
