/*
 * POSTs one messageId to the message extraction path. When no params map is passed, nothing is
 * added and null is returned.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class GetRouteImageCoverRequest(private val messageId: String) : SimpleBodyRequest() {
    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.POST
    }

    override fun requestPath(): String {
        return "/extractor/message/extract"
    }

    override fun addParams(params: TreeMap<String, Any?>?): TreeMap<String, Any?>? {
        params?.put("messageId", messageId)
        return params
    }
}
