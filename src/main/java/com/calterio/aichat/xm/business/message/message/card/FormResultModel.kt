/*
 * Holds an invoked form for display by FormResultViewBinder.
 */
package com.calterio.aichat.xm.business.message.message.card

import com.calterio.aichat.xm.business.message.model.message.InvokeForm

data class FormResultModel(
    val form: InvokeForm
)
