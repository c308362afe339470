/*
 * Builds a GET request for one podcast's detail, with the constructor id as the only parameter it
 * adds.
 */
package com.calterio.aichat.xm.business.podcast.net.req

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class AiPodcastItemRequest(val id: Long) : SimpleBodyRequest() {
    override fun requestPath(): String {
        return "aitool/podcast/queryDetail"
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun addParams(params: TreeMap<String, Any>): Map<String, Any> {
        // The property is named id but is sent under the key podcastId.
        params.put("podcastId", id)
        return params
    }
}
