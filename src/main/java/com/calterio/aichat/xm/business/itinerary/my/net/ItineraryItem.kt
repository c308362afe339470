/*
 * Immutable record for one itinerary entry; every property except id and uid defaults to an empty
 * string or zero when omitted.
 */
package com.calterio.aichat.xm.business.itinerary.my.net

class ItineraryItem(
    val id: String,
    val uid: String,
    val itineraryId: String = "",
    val itineraryName: String = "",
    val itineraryPointNum: String = "",
    val timeRangeType: Int = 0,
    val playDays: String = "",
    val departureMonth: String = "",
    val departureDate: Long = 0,
    val returnDate: Long = 0,
    val jumpUrl: String = ""
)
