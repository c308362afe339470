/*
 * Pairs a conversation record with its needs. Gson fills both from the conversation and needs
 * keys, and the companion Parceler makes the class Parcelable; @Parcelize uses that Parceler in
 * place of generated code.
 */
package com.calterio.aichat.xm.common.base.uimodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
class RequirementColumnData : Parcelable {
    @SerializedName("conversation")
    var conversation: RequirementConversation? = null
        private set

    @SerializedName("needs")
    var needs: RequirementNeeds? = null
        private set

    companion object : Parceler<RequirementColumnData> {
        /**
         * Fields go out in this order and create reads them back in the same order, so a null
         * field comes back as null.
         */
        override fun RequirementColumnData.write(parcel: Parcel, flags: Int) {
            parcel.writeParcelable(conversation, flags)
            parcel.writeParcelable(needs, flags)
        }

        override fun create(parcel: Parcel): RequirementColumnData =
            RequirementColumnData().apply {
                conversation = parcel.readParcelable(RequirementConversation::class.java.classLoader)
                needs = parcel.readParcelable(RequirementNeeds::class.java.classLoader)
            }
    }
}
