/*
 * Single-method listener that receives the MonthData chosen by the user.
 */
package com.calterio.aichat.xm.business.travelinquiry.callback

import com.calterio.aichat.xm.net.response.MonthData

interface MonthClickCallback {

    fun monthSelected(data: MonthData)

}
