/*
 * Models one point-of-interest entry with its destination ids, address and coordinates; Gson fills
 * mddName from the JSON key "mdd_name".
 */
package com.calterio.aichat.xm.net.request

import com.google.gson.annotations.SerializedName

data class PoiInfo(
    val id: Long,
    val name: String,
    val mddId: Long,
    val mainMddId: Int,
    val mainMddName: String,
    val parentPoiNameStr: String,
    val address: String,
    val poiid: Long,
    val lat: Double,
    val lng: Double,
    @SerializedName("mdd_name")
    val mddName: String
)
