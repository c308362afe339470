package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

/**
 * 反馈配置
 */
data class FeedbackConfig(
    var title: String? = null,
    var editorTip: String? = null,
    var editorMaxLength: Int? = null,
    @SerializedName("options")
    var optionsList: ArrayList<FeedbackOptions>? = null
)
