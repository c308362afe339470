/*
 * Base request that sends a fixed parameter map to a fixed path; subclasses choose the HTTP
 * method.
 */
package com.calterio.aichat.xm.common.utils.net

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import java.util.TreeMap

abstract class AbstractMapRequest constructor(
    private val requestPath: String,
    private val map: Map<String, Any>
) : SimpleBodyRequest() {

    override fun addParams(params: TreeMap<String, Any>): MutableMap<String, Any> {
        // Entries from map overwrite any same-named keys already in params, and the same TreeMap
        // is returned.
        params.putAll(map)
        return params
    }

    override fun requestPath(): String {
        return requestPath
    }
}
