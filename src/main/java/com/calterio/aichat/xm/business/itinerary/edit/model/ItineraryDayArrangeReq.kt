/*
 * Carries a start point and the locations to arrange, with days defaulting to one and isReturn to
 * false.
 */
package com.calterio.aichat.xm.business.itinerary.edit.model

data class ItineraryDayArrangeReq(
    val startPointId: Long,

    val startPointType: String,

    val locations: List<Location>,


    val days: Int = 1,

    val isReturn: Boolean = false

) {
    data class Location(
        val id: Long,
        val type: String
    )
}
