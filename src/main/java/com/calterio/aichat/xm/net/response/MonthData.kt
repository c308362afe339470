/*
 * Uses the same JSON keys as LineTag, but every field is nullable and defaults to null, so a
 * missing key stays distinct from zero or false.
 */
package com.calterio.aichat.xm.net.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class MonthData(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("optionName")
    var optionName: String? = null,
    @SerializedName("imgUrl")
    var imgUrl: String? = null,
    @SerializedName("isSelected")
    var isSelected: Boolean? = null
) : Parcelable
