/*
 * Builds the POST body that adds points to one day of an itinerary. addParams writes the optional
 * itinerary id and day into the shared map. It then writes a "points" array: the single point from
 * pointId and pointType comes first, followed by one entry per LinkPoint in list. If params is
 * null, nothing is written and null is returned.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.Locale
import java.util.TreeMap

/**
 * 建议行程插入某天
 */
internal class ItineraryAppendToDayRequest(
    private val itineraryId: String? = null,
    private val day: String? = null,
    private val pointType: String? = null,
    private val pointId: String? = null,
    private val list: List<LinkPoint>?
) : SimpleBodyRequest() {

    override fun requestMethod(): IRequestMethod = IRequestMethod.POST

    override fun requestPath(): String = "/user/itinerary/appendPointsToDay"

    override fun addParams(params: TreeMap<String, Any>?): TreeMap<String, Any>? {
        itineraryId?.let { params?.put("itineraryId", it) }
        day?.let { params?.put("day", it) }
        val points = arrayListOf<Any>()
        // The single point is sent only when both values are non-null. Example: pointId "p1",
        // pointType "POI" and one list item of type "Hotel" give [{id: p1, type: POI}, {id: …,
        // type: hotel}].
        if (pointId != null && pointType != null) {
            val pointMap = mutableMapOf<String, Any>()
            pointMap["id"] = pointId
            pointMap["type"] = pointType
            points.add(pointMap)
        }
        list?.let {
            for (linkPoint in it) {
                val pointMap = mutableMapOf<String, Any>()
                pointMap["id"] = linkPoint.id
                // Types from list are lowercased in the root locale; pointType is sent exactly
                // as given.
                pointMap["type"] = linkPoint.type.lowercase(Locale.ROOT)
                points.add(pointMap)
            }
        }
        // The array is put even when it is empty.
        params?.put("points", points)
        return params
    }

}
