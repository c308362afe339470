/*
 * Starts an extraction from a link, page HTML or plain text, and always sends all three fields
 * with extractType through the chat-stream request method.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod

import java.util.TreeMap

class LinkRecognitionRequest(
    val extractType: Int,
    val link: String?,
    val html: String?,
    val text: String?
) : SimpleBodyRequest() {
    private val PATH_LINK_RECOGNITION = "/itineraryExtract/startExtract"

    /**
     * A null input becomes an empty string, so every key is always sent; the keys are sorted as
     * extractType, html, link, text.
     */
    override fun addParams(params: TreeMap<String, Any>): Map<String, Any> {
        with(params) {
            put("extractType", extractType)
            put("text", text ?: "")
            put("link", link ?: "")
            put("html", html ?: "")
        }
        return params
    }

    override fun requestMethod(): IRequestMethod {
        return IRequestMethod.CHAT_STREAM
    }

    override fun requestPath(): String {
        return PATH_LINK_RECOGNITION
    }
}
