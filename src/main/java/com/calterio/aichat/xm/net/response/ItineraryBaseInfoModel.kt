/*
 * Holds an itinerary's basic details, all nullable, and can be passed between Android components
 * as Parcelable or Serializable.
 */
package com.calterio.aichat.xm.net.response

import android.os.Parcelable
import java.io.Serializable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ItineraryBaseInfoModel(
    val itineraryId: String?,
    val fromMddId: String?,
    val name: String?,
    val mddIds: List<Int>?,
    val days: Int?,
    val month: Int?,
    val departureDate: String?,
    val returnDate: String?,
):Serializable,Parcelable
