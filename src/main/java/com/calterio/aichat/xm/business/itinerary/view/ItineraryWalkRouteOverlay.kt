package com.calterio.aichat.xm.business.itinerary.view

import android.content.Context
import com.amap.api.maps.AMap
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.maps.model.PolylineOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.WalkPath
import com.calterio.widget.map.utils.BaseRouteOverlay

/**
 * A searched walking path on the itinerary map: one line from the start through every step to the
 * end, and a node marker at the start of each step.
 */
class ItineraryWalkRouteOverlay(
    context: Context,
    amap: AMap?,
    private val walkPath: WalkPath,
    startPoint: LatLonPoint,
    endPoint: LatLonPoint
) : BaseRouteOverlay(context) {

    init {
        mAMap = amap
        this.startPoint = startPoint.toLatLng()
        this.endPoint = endPoint.toLatLng()
    }

    fun addToMap() {
        val line = PolylineOptions().color(walkColor).width(routeWidth)
        line.add(startPoint)
        walkPath.steps.orEmpty().forEach { step ->
            val points = step.polyline.orEmpty().map { it.toLatLng() }
            points.firstOrNull()?.let {
                addStationMarker(
                    MarkerOptions().position(it).title("方向:" + step.action).snippet(step.instruction)
                        .visible(nodeIconVisible).anchor(0.5f, 0.5f).icon(walkBitmapDescriptor)
                )
            }
            line.addAll(points)
        }
        line.add(endPoint)
        addPolyLine(line)
    }

    private fun LatLonPoint.toLatLng() = LatLng(latitude, longitude)
}
