/*
 * Gson request model with a conversation id, a day number and points; list is serialized under the
 * key points.
 */
package com.calterio.aichat.xm.business.itinerary.model

import com.google.gson.annotations.SerializedName

data class ItineraryAddLocationReq(
    val conversationId: String,
    val day: Int,
    @SerializedName("points")
    val list: List<Point>,
) {
    data class Point(
        val id: Long,
        val type: String,
    )
}
