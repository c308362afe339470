/*
 * Puts the given text into the chat input, using an empty string for null.
 */
package com.calterio.aichat.xm.business.chat

class InspirationTextSetter(private val activity: AiChatRoomActivity) : (String?) -> Unit {
    override fun invoke(text: String?) {
        activity.aiChatXMBinding.inputLayout.setInputText(text ?: "", true, true)
    }
}
