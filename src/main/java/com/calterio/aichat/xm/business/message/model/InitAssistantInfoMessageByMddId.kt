/*
 * Parcelable data holder for an assistant id and name; @Parcelize generates the parceling code.
 */
package com.calterio.aichat.xm.business.message.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class InitAssistantInfoMessageByMddId(
    var assistantId: String? = "",
    var assistantName: String?
) : Parcelable
