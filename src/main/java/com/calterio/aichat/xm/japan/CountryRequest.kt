/*
 * GET request for the location list at /app/travel/getMddList. The keyword and mddId query
 * parameters are added only when they are non-empty.
 */
package com.calterio.aichat.xm.japan

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

class CountryRequest(
    val keyword: String,
    val mddId: String = ""
) : SimpleBodyRequest() {
    override fun addParams(params: TreeMap<String, in Any>): MutableMap<String, Any> {
        keyword.let {
            // An empty keyword leaves the key out entirely, so an empty value is never sent.
            if (it.isNotEmpty()) {
                params["keyword"] = it
            }
        }
        mddId.let {
            if (it.isNotEmpty()) {
                params["mddId"] = it
            }
        }
        // The map's value type is "in Any", so a cast is needed to return it. The same map
        // instance is returned.
        @Suppress("UNCHECKED_CAST")
        return params as MutableMap<String, Any>
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.GET
    }

    override fun requestPath(): String {
        return "/app/travel/getMddList"
    }

}
