/*
 * Request body for deleting a location; Gson sends index under the JSON name "pointIndex".
 */
package com.calterio.aichat.xm.business.itinerary.model

import com.google.gson.annotations.SerializedName

data class ItineraryDelLocationReq(
    val itineraryId: Int,
    @SerializedName("pointIndex")
    val index: String,
    val day: Int,
    val idxId: Int,
)
