/*
 * Option entry with the same JSON keys as LineTag and a nullable name, image and selection, plus
 * hasOld and hasChild, which are matched by field name.
 */
package com.calterio.aichat.xm.net.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class OptionModel(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("optionName")
    var optionName: String? = "",
    @SerializedName("imgUrl")
    var imgUrl: String? = "",
    @SerializedName("isSelected")
    var isSelected: Boolean? = false,
    var hasOld: Int = 0,
    var hasChild: Int = 0
) : Parcelable
