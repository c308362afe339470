/*
 * Gson wrapper pairing the feedback configs sent under the like and dislike keys.
 */
package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

data class FeedbackConfigsResponse (
    @SerializedName("like")
    var likeConfig: FeedbackConfig? = null,
    @SerializedName("dislike")
    var dislikeConfig: FeedbackConfig? = null
)
