/*
 * Holds the travel-inquiry form setup that Gson parses from JSON: play-day bounds and default as
 * strings, line tags, months, companion options, and optional chat needs and assistant data.
 * Because it is Parcelable, a parsed instance can be passed whole between Android components.
 */
package com.calterio.aichat.xm.net.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds
import kotlinx.parcelize.Parcelize

/**
 * Gson fills chatNeedsDTO from either the chatNeedsDTO key or the itineraryPlanning key. Every
 * parameter has a default, so Kotlin emits a no-argument constructor that Gson can use, and absent
 * keys keep these defaults.
 */
@Parcelize
data class AiTravelInquiryData(
    @SerializedName("id")
    var id: String = "",
    @SerializedName("minPlayDays")
    var minPlayDays: String = "",
    @SerializedName("maxPlayDays")
    var maxPlayDays: String = "",
    @SerializedName("defaultPlayDays")
    var defaultPlayDays: String = "",
    @SerializedName("lineTags")
    var lineTags: List<LineTag> = mutableListOf(),

    @SerializedName("firstVisitAPP")
    var firstVisitAPP: Boolean? = null,

    @SerializedName("needQueryMdd")
    var needQueryMdd: Boolean? = null,

    var isFormDrawerSliderBar: Boolean? = null,
    @SerializedName("months")
    var months: List<MonthData> = mutableListOf(),

    @SerializedName("companion")
    var companion: List<OptionModel> = mutableListOf(),

    @SerializedName("hasElderlyCompanionsOption")
    var hasElderlyCompanionsOption: List<OptionModel> = mutableListOf(),

    @SerializedName("hasChildrenCompanionsOption")
    var hasChildrenCompanionsOption: List<OptionModel> = mutableListOf(),

    @SerializedName(value = "chatNeedsDTO", alternate = [ "itineraryPlanning"])
    var chatNeedsDTO: RequirementNeeds? = null,

    @SerializedName("chatFormDataAssistant")
    var chatFormDataAssistant: HelperItemModel? = null,
) : Parcelable
