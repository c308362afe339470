/*
 * Contract for a verification-code button: it sets the label from a status code plus countdown
 * text, and turns the button on or off.
 */
package com.calterio.aichat.xm.business.login.view

interface CountDownView {
    companion object {
        const val STATUS_INIT = 0
        const val STATUS_TRY_AGAIN = 1
        const val STATUS_SEND = 2
    }

    fun codeBtnText(status: Int, countDownText: String)

    fun enableCodeBtn(enable: Boolean)
}
