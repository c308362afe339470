/*
 * Gson-mapped reply holding a jump URL and an itinerary id taken from the JSON key "iid".
 */
package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

class ItinerarySaveAllLinkResponse(
    val jumpUrl: String,
    @SerializedName("iid")
    val itineraryId: String
)
