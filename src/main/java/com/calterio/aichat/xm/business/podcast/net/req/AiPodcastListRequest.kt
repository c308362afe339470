/*
 * Builds a GET request for the podcast play list; it adds no parameters of its own.
 */
package com.calterio.aichat.xm.business.podcast.net.req

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class AiPodcastListRequest : SimpleBodyRequest() {
    override fun requestPath(): String {
        return "aitool/podcast/queryPlayList"
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    /**
     * Returns the map as received, adding no entries.
     */
    override fun addParams(params: TreeMap<String, Any>): Map<String, Any> {
        return params
    }
}
