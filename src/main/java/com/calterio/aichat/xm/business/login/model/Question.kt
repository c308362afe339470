/*
 * A guiding question's required text plus optional cover image and video GIF values.
 */
package com.calterio.aichat.xm.business.login.model

data class Question(
    val content: String,
    val coverImage: String? = null,
    val coverVideoGif: String? = null,
)
