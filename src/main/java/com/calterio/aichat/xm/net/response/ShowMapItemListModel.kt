/*
 * A Parcelable map item whose id, name and coordinate keys are set by SerializedName; tabIndex has
 * no annotation, so Gson uses its field name.
 */
package com.calterio.aichat.xm.net.response

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
data class ShowMapItemListModel(
    @SerializedName("id")
    val id: String? = "",
    @SerializedName("name")
    var name: String? = "",
    @SerializedName("coordinate")
    val coordinate: ArrayList<Number>,
    val tabIndex: Int
) : Parcelable
