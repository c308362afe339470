/*
 * Fetches feedback configuration with a GET that adds no parameters. getFeedbackConfigs runs it
 * and delivers a FeedbackConfigsResponse to the given callback.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.aichat.xm.net.response.FeedbackConfigsResponse
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class FeedbackConfigsRequest : SimpleBodyRequest() {
    private val PATH_FEEDBACK_CONFIGS = "/feedback/configs"

    override fun requestPath(): String {
        return PATH_FEEDBACK_CONFIGS
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    /**
     * Returns the incoming map unchanged.
     */
    override fun addParams(params: TreeMap<String, Any?>): MutableMap<String,Any?>{
        return params
    }

    fun getFeedbackConfigs(simpleCallback: SimpleCallBack<FeedbackConfigsResponse>){
        executeRequest(simpleCallback)
    }
}
