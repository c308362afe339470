/*
 * Holds a keyword to highlight, its jump URL, related keywords and a type; mdd and poi are the
 * named types.
 */
package com.calterio.aichat.xm.business.message.model.message

class HighLightConfig {
    var type: String? = null
    var keyword: String = ""
    var jumpUrl: String = ""
    var sameKeyWord: ArrayList<String> = arrayListOf()

    /**
     * Compares keywords only; type, jumpUrl and sameKeyWord are ignored.
     */
    fun isContainKeyword(config: HighLightConfig): Boolean {
        return config.keyword == keyword
    }

    companion object {
        const val TYPE_MDD = "mdd"
        const val TYPE_POI = "poi"
    }
}
