/*
 * Gson parses the recommended inspiration questions; the private setter blocks outside
 * reassignment, not reflection.
 */
package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

class AssistantRecommendQuestionResponse {
    @SerializedName("inspirationQuestionDTOS") var inspirationList: ArrayList<InspirationQuestion>? = null
        private set
    val userName: String? = ""
}
