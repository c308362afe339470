/*
 * Holds tracking data read by Gson from snake_case keys, and is Parcelable so it can be passed in
 * a Bundle.
 */
package com.calterio.aichat.xm.business.podcast.net.resp

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

/**
 * Absent keys leave the empty string, while an explicit JSON null gives null.
 */
@Parcelize
data class AiPodcastTrackModel(
    @SerializedName("pos_id")
    val posId: String? = "",
    @SerializedName("module_name")
    val moduleName: String? = "",
    @SerializedName("item_name")
    val itemName: String? = "",
    @SerializedName("item_type")
    val itemType: String? = "",
    @SerializedName("item_id")
    val itemId: String? = "",
    @SerializedName("item_info")
    val itemInfo: String? = ""
) : Parcelable
