/*
 * Receives the form when the user skips or confirms a confirm block.
 */
package com.calterio.aichat.xm.business.message.message.card

import com.calterio.aichat.xm.business.message.model.message.InvokeForm

interface ConfirmCallBack {
    fun cancelCallBack(resForm: InvokeForm)
    fun confirmCallBack(resForm: InvokeForm)
}
