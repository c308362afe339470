/*
 * Holds an editable itinerary as a list of days, each with its locations, read from JSON through
 * the serialized names. Each location gives the distance helper its own coordinates and those of
 * an attached destination. It also keeps mutable distance, time and vehicle fields that clear()
 * resets.
 */
package com.calterio.aichat.xm.business.itinerary.edit.model

import com.amap.api.services.core.LatLonPoint
import com.google.gson.annotations.SerializedName
import com.calterio.aichat.xm.business.itinerary.ItineraryDistanceHelper
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel

data class ItineraryEditDetailModel(
    val headInfo: ItineraryDetailModel.HeadInfoModel = ItineraryDetailModel.HeadInfoModel(),
    @SerializedName("itineraryList")
    val itineraryList: ArrayList<ItemModel> = arrayListOf(),
    @SerializedName("selectedMddList")
    val selectedMddList: List<ItineraryDetailModel.MddModel> = emptyList(),
) {

    data class ItemModel(
        val tab: TabModel = TabModel(),
        @SerializedName("locations")
        val locationList: ArrayList<LocationModel> = arrayListOf(),
    )

    data class TabModel(
        var name: String? = "",
        val index: Int = 0, // 第几天
        var date: String? = "", // 日期
    )

    data class LocationModel(
        val title: String = "",
        val id: Long = 0,
        val imageUrl: String = "",
        val type: String = "",
        val lat: Double = 0.0,
        val lng: Double = 0.0,
    ) : ItineraryDistanceHelper.ItineraryMapDataInterface{
        /**
         * These fields sit outside the constructor, so the data-class equals, hashCode and copy
         * ignore them.
         */
        var distance: Float = 0f
        var time: Float = 0f
        /**
         * -1 is the default, and clear() restores it.
         */
        var vehicleType: Int = -1 // 出行工具
        /**
         * While this is null, getTargetLocation returns null.
         */
        var destination: LocationModel? = null

        fun clear() {
            distance = 0f
            time = 0f
            vehicleType = -1
        }

        override fun getCurrentLocation(): LatLonPoint {
            return LatLonPoint(lat, lng)
        }

        override fun getTargetLocation(): LatLonPoint? {
            return destination?.getCurrentLocation()
        }
    }

}
