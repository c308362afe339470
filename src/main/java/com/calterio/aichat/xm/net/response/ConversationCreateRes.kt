/*
 * Holds the server's reply for a created conversation; every field is nullable, timestamps stay as
 * raw strings, and globalAssistantInfo is a mutable field defaulting to null so it can be attached
 * after parsing.
 */
package com.calterio.aichat.xm.net.response

import com.calterio.aichat.xm.business.login.model.GlobalAssistantGetModel

data class ConversationCreateRes(
    val id: Int?,
    val uid: Int?,
    val assistantId: Int?,
    val conversationId: String?,
    val title: String?,
    val clearMessageId: Int?,
    val ctime: String?,
    val mtime: String?,
    val lastMessageTime: String?,
    var globalAssistantInfo: GlobalAssistantGetModel? = null
)
