/*
 * Fetches the invitation link with a GET that adds no parameters of its own. getInvitationLinkUrl
 * runs it and passes an InvitationLinkResponse to the callback.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.aichat.xm.net.response.InvitationLinkResponse
import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class InvitationLinkRequest : SimpleBodyRequest() {

    /**
     * Kept as an instance property rather than a constant, and read only by requestPath.
     */
    private val PATH_INVITATION_LINK = "/user/getInvitationLink"

    override fun requestPath(): String {
        return PATH_INVITATION_LINK
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun addParams(params: TreeMap<String, Any?>): MutableMap<String, Any?>{
        return params
    }

    fun getInvitationLinkUrl(simpleCallback: SimpleCallBack<InvitationLinkResponse>){
        executeRequest(simpleCallback)
    }
}
