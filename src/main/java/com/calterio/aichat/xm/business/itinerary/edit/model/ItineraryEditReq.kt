/*
 * Request body for saving an edited itinerary, where each day lists its location ids and types,
 * and genType defaults to "user".
 */
package com.calterio.aichat.xm.business.itinerary.edit.model

data class ItineraryEditReq(
    val itineraryId: String,
    val scheduleList: List<ItineraryEditItem>, // 行程列表
    val days: Int, // 总天数
    val departureDate: String, // 出发日期
    val genType: String = "user",
    val overviewMap: String = ""
) {
    data class ItineraryEditItem(
        val day: Int,
        val locations: List<Location>
    )

    data class Location(
        val id: Long,
        val type: String
    )
}
