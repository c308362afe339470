/*
 * Holds one scheduled stop with its coordinates, cost times and traffic type. SerializedName maps
 * the snake_case JSON keys onto the camelCase properties when Gson parses it.
 */
package com.calterio.aichat.xm.net.request

import com.google.gson.annotations.SerializedName

data class ScheduleDay(
    val id: Long,
    val name: String,
    @SerializedName("mdd_level") val mddLevel: MddLevel,
    val lat: Double,
    val lng: Double,
    @SerializedName("location_cost_time") val locationCostTime: Double,
    @SerializedName("traffic_cost_time") val trafficCostTime: Double,
    @SerializedName("traffic_type") val trafficType: String,
    val dictance:Long,
    val type:String
)
