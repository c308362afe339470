/*
 * Request body for moving one or several locations between days, with Gson renaming fields to
 * pointIndex, pointIndexList, toDay and toIdxId.
 */
package com.calterio.aichat.xm.business.itinerary.model

import com.google.gson.annotations.SerializedName

data class ItineraryMoveLocationReq(
    val itineraryId: String,
    @SerializedName("pointIndex")
    val index: Int?,
    @SerializedName("pointIndexList")
    val indexList: List<Int>?,
    val fromDay: Int,
    @SerializedName("toDay")
    val targetDay: Int,
    val fromIdxId: Int,
    @SerializedName("toIdxId")
    val targetIdxId: Int,
) {
    /**
     * Starts empty and is declared in the body, so equals and copy ignore it.
     */
    val idList = ArrayList<Int>()
}
