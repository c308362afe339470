/*
 * A Gson-mapped, Parcelable summary of a line that nests LineInfoModel entries and a two-level
 * list of ShowMapItemListModel. Every field is a var, so holders can change it after parsing.
 */
package com.calterio.aichat.xm.net.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * showMapItemList is a list of lists: for example, [[a, b], [c]] holds two groups. Of all the
 * fields, only name has a default.
 */
@Parcelize
data class LineOverviewDtoModel(
    @SerializedName("lineId")
    var lineId: Int,
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("days")
    var days: Int,
    @SerializedName("mapType")
    var mapType: Int,
    @SerializedName("isConnect")
    var isConnect: Int,
    @SerializedName("months")
    var months: String,
    @SerializedName("showMonth")
    var showMonth: String,
    @SerializedName("stamina")
    var stamina: Int,
    @SerializedName("lineInfoList")
    var lineInfoList: ArrayList<LineInfoModel>,
    @SerializedName("showMapItemList")
    var showMapItemList: ArrayList<ArrayList<ShowMapItemListModel>>
) : Parcelable
