/*
 * Gson-mapped, Parcelable line card overview holding the line data, a wish-list flag,
 * human-assistant fields and display flags that have defaults.
 */
package com.calterio.aichat.xm.net.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * The JSON key "isShown" fills isShow. The index field has no SerializedName and defaults to -1
 * when the object is built in Kotlin.
 */
@Parcelize
data class LineCardOverviewResponse(
    @SerializedName("lineOverviewDTO")
    var lineOverviewDTO: LineOverviewDtoModel? = null,
    @SerializedName("wishAdded")
    var wishAdded: Boolean,
    @SerializedName("humanAssistantEnabled")
    var humanAssistantEnabled: Int,
    @SerializedName("humanAssistantUrl")
    var humanAssistantUrl: String,
    @SerializedName("assistantMddName")
    var assistantMddName: String,
    @SerializedName("assistantId")
    var assistantId: Int,
    @SerializedName("isShown")
    var isShow: Boolean = false,
    @SerializedName("isFromConversation")
    var isFromConversation: Boolean = false,
    var index: Int = -1
) : Parcelable
