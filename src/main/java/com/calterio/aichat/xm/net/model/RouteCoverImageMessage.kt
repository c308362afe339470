/*
 * Pairs an optional image message with a nullable message id, which defaults to an empty string.
 */
package com.calterio.aichat.xm.net.model

import com.calterio.aichat.xm.common.base.uimodel.ImageMessage

data class RouteCoverImageMessage(
    val line: ImageMessage? = null,
    val messageId: String? = ""
)
