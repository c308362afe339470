package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

/**
 * One conversation in the chat drawer's list (ChatHelperListResponse.conversationList). A click
 * posts it on the bus, and the chat screen switches to its assistant and conversation; empty ids
 * keep the current ones.
 */
class HelperMessageModel {
    @SerializedName("assistantId")
    var assistantId: String = ""
    @SerializedName("conversationId")
    var conversationId: String = ""
    @SerializedName("title")
    var title: String = ""
}
