/*
 * Holds a conversation's metadata as nullable strings that Gson reads from the matching JSON keys.
 * The setters are private, so only Gson or the companion Parceler fill the fields. Parceling
 * writes the eight strings in a fixed order, and create reads them back in that same order.
 */
package com.calterio.aichat.xm.common.base.uimodel

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize

@Parcelize
class RequirementConversation : Parcelable {
    @SerializedName("assistantId")
    var assistantId: String? = null
        private set

    @SerializedName("clearMessageId")
    var clearMessageId: String? = null
        private set

    @SerializedName("ctime")
    var ctime: String? = null
        private set

    @SerializedName("id")
    var id: String? = null
        private set

    @SerializedName("lastMessageTime")
    var lastMessageTime: String? = null
        private set

    @SerializedName("mtime")
    var mtime: String? = null
        private set

    @SerializedName("title")
    var title: String? = null
        private set

    @SerializedName("uid")
    var uid: String? = null
        private set

    companion object : Parceler<RequirementConversation> {
        /**
         * All eight values are strings, so an order that differs from the reads in create would
         * not fail but would put values into the wrong fields.
         */
        override fun RequirementConversation.write(parcel: Parcel, flags: Int) {
            parcel.writeString(assistantId)
            parcel.writeString(clearMessageId)
            parcel.writeString(ctime)
            parcel.writeString(id)
            parcel.writeString(lastMessageTime)
            parcel.writeString(mtime)
            parcel.writeString(title)
            parcel.writeString(uid)
        }

        /**
         * readString returns null where null was written, so unset fields stay null after the
         * round trip.
         */
        override fun create(parcel: Parcel): RequirementConversation =
            RequirementConversation().apply {
                assistantId = parcel.readString()
                clearMessageId = parcel.readString()
                ctime = parcel.readString()
                id = parcel.readString()
                lastMessageTime = parcel.readString()
                mtime = parcel.readString()
                title = parcel.readString()
                uid = parcel.readString()
            }
    }
}
