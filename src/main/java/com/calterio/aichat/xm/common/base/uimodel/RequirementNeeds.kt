/*
 * Holds one conversation's travel requirements (destinations, dates, companions, tags and an
 * itinerary summary) as a mutable record. Gson maps it to and from JSON through the matching
 * serialized names, and it can move between Android components as a Parcelable or Serializable.
 * Every property has a default, so Kotlin also generates a no-argument constructor, and any absent
 * JSON key keeps its default.
 */
package com.calterio.aichat.xm.common.base.uimodel

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Parcelize builds the parcel code from the primary constructor properties only, so a field
 * declared in a class body would be lost in a parcel round trip. Dates appear both as text and as
 * Long values, and nothing here keeps each pair in agreement.
 */
@Parcelize
data class RequirementNeeds(
    @SerializedName("assistantId") var assistantId: String = "",
    @SerializedName("parentMdd") var parentMdd: String = "",
    @SerializedName("conversationName") var conversationName: String = "",
    @SerializedName("id") val id: Int? = null,
    @SerializedName("conversationId") val conversationId: Int? = null,
    @SerializedName("mddIds") var mddIds: MutableList<String>? = null,
    @SerializedName("mddNames") var mddNames: MutableList<String>? = null,
    @SerializedName("timeRangeType") var timeRangeType: Int? = null,
    @SerializedName("playDays") var playDays: Int? = null,
    @SerializedName("departureMonthStr") var departureMonthStr: String? = null,
    @SerializedName("departureMonth") var departureMonth: Int? = null,
    @SerializedName("departureDate") var departureDate: String? = null,
    @SerializedName("departureDateLong") var departureDateLong: Long? = null,
    @SerializedName("returnDate") var returnDate: String? = null,
    @SerializedName("returnDateLong") var returnDateLong: Long? = null,
    @SerializedName("companionType") var companionType: Int? = null,
    @SerializedName("companionTypeAlias") var companionTypeAlias: String? = null,
    @SerializedName("hasOldPersons") var hasOldPersons: Int? = null,
    @SerializedName("hasChildren") var hasChildren: Int? = null,
    @SerializedName("travelTagIds") var travelTagIds: List<Int>? = null,
    @SerializedName("travelTagNames") var travelTagNames: List<String>? = null,
    @SerializedName("purposeType") var purposeType: Int? = null,
    @SerializedName("ctime") var ctime: String? = null,
    @SerializedName("mtime") var mtime: String? = null,
    @SerializedName("hasItinerary") var hasItinerary: Boolean? = false,
    @SerializedName("itineraryTabName") var itineraryTabName: String? = "",
    @SerializedName("itineraryPointNum") var itineraryPointNum: Int? = 0,
    @SerializedName("itineraryName") var itineraryName: String? = ""
) : Parcelable, Serializable
