/*
 * Gson model of one point of interest: id, name, coordinates, address, opening time and detail
 * link, each null when its key is absent.
 */
package com.calterio.aichat.xm.net.response

import com.google.gson.annotations.SerializedName

data class ExperiencePoiModel(
    @SerializedName("id")
    var id: Int? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("lng")
    var lng: Double? = null,
    @SerializedName("lat")
    var lat: Double? = null,
    @SerializedName("address")
    var address: String? = null,
    @SerializedName("openTime")
    var openTime: String? = null, //开放时间
    @SerializedName("linkUrl")
    var linkUrl: String? = null //详情链接
)
