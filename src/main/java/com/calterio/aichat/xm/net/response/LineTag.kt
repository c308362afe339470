/*
 * Holds one selectable option read by Gson from the JSON keys id, optionName, imgUrl and
 * isSelected.
 */
package com.calterio.aichat.xm.net.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcel writing from the constructor properties.
 */
@Parcelize
data class LineTag(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("optionName")
    var optionName: String = "",
    @SerializedName("imgUrl")
    var imgUrl: String = "",
    @SerializedName("isSelected")
    var isSelected: Boolean = false
) : Parcelable
