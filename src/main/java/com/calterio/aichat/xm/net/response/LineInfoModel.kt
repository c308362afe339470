/*
 * Gson maps the JSON keys day, mdds and pois onto these fields, and Parcelize makes instances
 * Parcelable.
 */
package com.calterio.aichat.xm.net.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * mdds is nullable with an empty-string default, and pois is a single String, not a list.
 */
@Parcelize
data class LineInfoModel(
    @SerializedName("day")
    val day: Int,
    @SerializedName("mdds")
    val mdds: String? = "",
    @SerializedName("pois")
    val pois: String
) : Parcelable
