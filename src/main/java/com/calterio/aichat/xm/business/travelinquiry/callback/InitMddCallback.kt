/*
 * Listener with one method taking a tapped TravelRecommend and one parameterless notification.
 */
package com.calterio.aichat.xm.business.travelinquiry.callback

import com.calterio.aichat.xm.net.request.TravelRecommend

interface InitMddCallback {


    fun mddClick(content: TravelRecommend)

    fun mddChange()

}
