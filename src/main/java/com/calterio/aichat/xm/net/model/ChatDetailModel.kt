/*
 * Holds the mutable fields for one chat detail: assistant, conversation and message ids, user
 * input, a form-content flag, optional form JSON objects, and an AI card message.
 */
package com.calterio.aichat.xm.net.model

import com.google.gson.JsonObject
import com.calterio.aichat.xm.business.message.model.message.AiCardMessage

data class ChatDetailModel(
    var assistantId: String? = null,
    var conversationId: String? = null,
    var messageId: String? = null,
    var input: String? = null,
    var useFormContent: Boolean = false,
    var invokeForm: JsonObject? = null,
    var needsFormData: JsonObject? = null,
    var feedBackMessageToInvoke: AiCardMessage? = null
)
