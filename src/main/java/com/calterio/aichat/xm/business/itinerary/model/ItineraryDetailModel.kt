/*
 * Holds an itinerary detail as parsed from JSON: map points, header info, tabs, chosen
 * destinations and a list of locations. Each LocationModel serves the distance helper: its start
 * point comes from its own coordinate, and its end point from whichever location is put in its
 * destination.
 */
package com.calterio.aichat.xm.business.itinerary.model

import com.amap.api.services.core.LatLonPoint
import com.google.gson.annotations.SerializedName
import com.calterio.aichat.xm.business.itinerary.ItineraryDistanceHelper

data class ItineraryDetailModel(
    @SerializedName("mapPoints")
    val mapList: List<ItineraryMapModel> = emptyList(),
    val headInfo: HeadInfoModel = HeadInfoModel(),
    @SerializedName("tabs")
    val tabList: List<TabModel> = emptyList(),
    @SerializedName("selectedMddList")
    val selectedMddList: List<MddModel> = emptyList(),
    @SerializedName("selectTabIndex")
    val selectedTabIndex: Int = 0,
    @SerializedName("list")
    val locationList: List<LocationModel> = emptyList(),
    val idxId: Int = 0,
    val pointNum: Int = 0
) {
    data class HeadInfoModel(
        val title: String = "",
        val mdds: String = "",
        val month: Int = 0,
        val days: Int? = null,
        val departureDate: String = "",
        val returnDate: String = ""
    ) {
        /**
         * With no departure date, month 5 and days 3 give "5月 3天", and null or zero days give
         * "待设置天数". Otherwise both dates have hyphens replaced by dots and are joined with " - ".
         */
        val displayDate: String
            get() = if (departureDate.isEmpty()) {
                "${if (month > 0) "${month}月 " else ""}${if ((days ?: 0) > 0) "${days}天" else "待设置天数"}"
            } else {
                "${departureDate.replace("-", ".")} - ${returnDate.replace("-", ".")}"
            }
    }

    data class TabModel(
        val name: String? = "",
        val index: Int = 0,
        val idxId: Int = 0
    )

    data class MddModel(
        @SerializedName("mddName")
        val name: String = "",
        val mddId: String = ""
    )

    data class LocationModel(
        val title: String = "",
        val id: Int = 0,
        val index: Int = 0,
        val type: String = "",
        val imageUrl: String = "",
        val openTime: String = "",
        val jumpUrl: String = "",
        val address: String = "",
        @SerializedName("location")
        val coordinate: CoordinateModel = CoordinateModel()
    ) : ItineraryDistanceHelper.ItineraryMapDataInterface {
        //计算位置时需要
        var destination: LocationModel? = null

        var hasSelected = false

        /**
         * Latitude goes first, then longitude, and the default coordinate is 0.0, 0.0.
         */
        override fun getCurrentLocation(): LatLonPoint {
            return LatLonPoint(coordinate.lat, coordinate.lng)
        }

        /**
         * Gives null while destination is unset, so a location with no destination has no target.
         */
        override fun getTargetLocation(): LatLonPoint? {
            return destination?.getCurrentLocation()
        }

    }

    data class CoordinateModel(
            val lat: Double = 0.0,
            val lng: Double = 0.0
    ) {

        /**
         * These body properties are left out of the data class's equals, hashCode and copy, so a
         * copy starts again at 0f and -1.
         */
        var distance: Float = 0f

        //行程时间
        var time: Float = 0f

        //交通方式，默认未初始化时是 -1
        var vehicleType: Int = -1

    }

}
