/*
 * Builds a GET request for the current user's info endpoint with no params of its own.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class AiUserInfoRequest() : SimpleBodyRequest() {
    /**
     * Returns params untouched; a null map passes through as null.
     */
    override fun addParams(params: TreeMap<String, Any>?): TreeMap<String, Any>? {
        return params
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun requestPath(): String {
        return "/user/getCurrentUserInfo"
    }
}
