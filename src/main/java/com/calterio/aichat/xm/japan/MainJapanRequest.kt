/*
 * GET request for the travel index page; the mddId parameter is sent only when it is nonempty.
 */
package com.calterio.aichat.xm.japan

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class MainJapanRequest(val mddId :String = "") : SimpleBodyRequest() {


    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        // apply returns the caller's TreeMap after changing it in place, so the params stay sorted
        // by key.
        return params.apply {
            if (mddId.isNotEmpty()) {
            put("mddId",mddId)
            }
        }
    }

    override fun requestPath() = "/app/travel/getIndex"

    override fun requestMethod() = IRequestMethod.GET
}
