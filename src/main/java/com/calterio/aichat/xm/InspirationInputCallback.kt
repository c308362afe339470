/*
 * Puts the tapped inspiration text, possibly null, into the chat input as guide input and focuses
 * it.
 */
package com.calterio.aichat.xm

/**
 * 灵感区图文点击 本质是赋值文字
 * */
internal class InspirationInputCallback(private val activity: AiChatRoomActivity) :
    (String?) -> Unit {
    override fun invoke(it: String?) {
        activity.aiChatXMBinding.inputLayout.setInputText(it, guideInput = true, focusInput = true)
    }
}
