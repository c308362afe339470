/*
 * Implemented by a host context so a fragment can return its possibly null AiTravelInquiryData.
 */
package com.calterio.aichat.xm.business.travelinquiry.fragment

import com.calterio.aichat.xm.net.response.AiTravelInquiryData

interface InnerFragmentDataBack {

    fun onDataBack(aiInitData: AiTravelInquiryData?)

}
