package com.calterio.aichat.xm.net.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

/**
 * One assistant in the chat drawer's list (ChatHelperListResponse.assistantList) and the
 * assistant a travel-inquiry form belongs to (AiTravelInquiryData.chatFormDataAssistant). An
 * entry with an empty icon is the "more" placeholder and cannot be selected.
 */
@Parcelize
data class HelperItemModel(
    @SerializedName("assistantId")
    var assistantId: String = "",
    @SerializedName("shortName")
    var shortName: String = "",
    @SerializedName("icon")
    var icon: String = "",
    @SerializedName("isCurrent")
    var isCurrent: Boolean = false
) : Parcelable
