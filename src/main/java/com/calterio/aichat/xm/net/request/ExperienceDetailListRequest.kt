/*
 * Requests experience details with a GET that carries a single ids string. A null ids is sent as
 * an empty string rather than being left out.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class ExperienceDetailListRequest(private val ids: String?) : SimpleBodyRequest() {

    override fun requestPath(): String {
        return "/expertKnowledge/mddExperienceList"
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun addParams(params: TreeMap<String, Any?>): MutableMap<String, Any?> {
        params["ids"] = ids ?: ""
        return params
    }

    /**
     * Holds the same path that requestPath returns as a literal; requestPath does not read this
     * constant.
     */
    companion object{
        const val PATH_EXPERIENCE_DETAIL = "/expertKnowledge/mddExperienceList"
    }

}
