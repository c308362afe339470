/*
 * Lets callers set a ChatDetailUIManager callback and refresh the FAQ show status.
 */
package com.calterio.aichat.xm.business.message.manager

interface IConsultMessageListUIManager {
    fun setCallback(callback: ChatDetailUIManager.Callback)
    fun updateFaqShowStatus()
}
