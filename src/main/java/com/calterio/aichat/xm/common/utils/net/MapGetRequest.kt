/*
 * GET request built either from a path and a parameter map or from key-value pairs.
 */
package com.calterio.aichat.xm.common.utils.net

import androidx.collection.arrayMapOf
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

class MapGetRequest : AbstractMapRequest {
    override fun requestMethod(): IRequestMethod = IRequestMethod.GET

    constructor(requestPath: String, map: Map<String, Any>) : super(requestPath, map)
    /**
     * Pairs go into an ArrayMap in order, so a repeated key keeps its last value.
     */
    constructor(
        requestPath: String,
        vararg params: Pair<String, Any>
    ) : this(requestPath, arrayMapOf(*params))
}
