package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

/** One recommended question (AssistantRecommendQuestionResponse): a title, the question sent on a tap, and its text as HTML. */
class InspirationQuestion {
    @SerializedName("title")
    var title: String? = null
    @SerializedName("content")
    var content: String? = null
    @SerializedName("htmlContent")
    var htmlContent: String? = null
}
