/*
 * Gson maps cover media for an experience: a numeric type plus image, video and videoGif strings,
 * each null when the JSON omits it.
 */
package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

data class ExperienceCoverModel(
    @SerializedName("type") var type: Int? = null,
    @SerializedName("image") var image: String? = null,
    @SerializedName("video") var video: String? = null,
    @SerializedName("videoGif") var videoGif: String? = null
)
