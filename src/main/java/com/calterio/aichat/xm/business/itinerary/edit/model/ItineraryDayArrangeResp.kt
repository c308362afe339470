/*
 * Models the arrangement result: a day count and nested item lists that Gson reads from the JSON
 * key schedule.
 */
package com.calterio.aichat.xm.business.itinerary.edit.model

import com.google.gson.annotations.SerializedName

data class ItineraryDayArrangeResp(
    val days: Int = 0,
    @SerializedName("schedule")
    val scheduleList: List<List<Item>> = emptyList()
) {
    /**
     * With a default on every field, JSON fields that are absent stay zero or empty.
     */
    data class Item(
        val id: Long = 0,
        val name: String = "",
        val lat: Double = 0.0,
        val lng: Double = 0.0,
        val type: String = ""
    )
}
