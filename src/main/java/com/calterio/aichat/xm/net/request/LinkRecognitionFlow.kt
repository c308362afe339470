/*
 * Pairs a type tag with a raw Gson JSON payload, which may be null.
 */
package com.calterio.aichat.xm.net.request

import com.google.gson.JsonElement

data class LinkRecognitionFlow(
    val type: String,
    val data: JsonElement?
)
