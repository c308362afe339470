/*
 * Gson model of one feedback option; keys match property names.
 */
package com.calterio.aichat.xm.net.response

data class FeedbackOptions(
    var id: Int? = null,
    var name: String? = null
)
