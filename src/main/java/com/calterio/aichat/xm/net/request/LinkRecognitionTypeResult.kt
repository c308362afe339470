/*
 * Describes how a link should be extracted; extractType is 1 when constructed without it.
 */
package com.calterio.aichat.xm.net.request

data class LinkRecognitionTypeResult(
    val extractType: Int = 1,
    val needDownload: Boolean,
    val link: String
)
