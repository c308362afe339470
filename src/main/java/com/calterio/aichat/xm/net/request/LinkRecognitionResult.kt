/*
 * Carries a recognized link's title, cover image, brief, source and URL, tied to its conversation
 * and message.
 */
package com.calterio.aichat.xm.net.request

data class LinkRecognitionResult(
    val conversationId: String,
    val messageId: String,
    val traceId: String,
    val crawlId: String,
    val tips: String,
    val title: String,
    val coverImage: String,
    val brief: String,
    val source: String,
    val linkUrl: String
)
