package com.calterio.aichat.xm.common.base.uimodel

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parcelize

@Parcelize
class RequirementColumnData : Parcelable {
    @SerializedName("conversation")
    var conversation: RequirementConversation? = null
        private set

    @SerializedName("needs")
    var needs: RequirementNeeds? = null
        private set
}
