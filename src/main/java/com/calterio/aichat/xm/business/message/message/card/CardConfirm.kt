/*
 * Pairs a form with the callback that its confirm block reports to.
 */
package com.calterio.aichat.xm.business.message.message.card

import com.calterio.aichat.xm.business.message.model.message.InvokeForm

class CardConfirm(val invokeForm: InvokeForm, val callBack: ConfirmCallBack)
