/*
 * Holds an itinerary id and a jump URL, and both are non-null.
 */
package com.calterio.aichat.xm.net.response

class SaveItineraryBaseInfoResponse(
    val itineraryId: String,
    val jumpUrl:String
)
