/*
 * Draws itinerary points on an AMap-based map view and, for scheduled days, the road routes
 * between consecutive points. setRoutine is the entry point: it clears the map, keeps a copy of
 * the list in localList, picks a style from the day number, and then draws markers, straight
 * lines, or asynchronous route searches. Route search results arrive through RouteSearchAdapter
 * and are matched against updateFlag so that results from an earlier drawing are ignored.
 * Successful results are cached by start and end pair. zoomToSpan reads the same localList to fit
 * the camera.
 */
package com.calterio.aichat.xm.business.itinerary

import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.LatLngBounds
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.BusRouteResult
import com.amap.api.services.route.DriveRouteResult
import com.amap.api.services.route.RideRouteResult
import com.amap.api.services.route.RouteResult
import com.amap.api.services.route.RouteSearch
import com.amap.api.services.route.WalkRouteResult
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.experience.utils.BitmapUtils
import com.calterio.aichat.xm.business.itinerary.model.ItineraryMapModel
import com.calterio.aichat.xm.business.itinerary.view.ItineraryDrivingRouteOverlay
import com.calterio.aichat.xm.business.itinerary.view.ItineraryMapView
import com.calterio.aichat.xm.business.itinerary.view.ItineraryWalkRouteOverlay
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.databinding.ItemItineraryMarkerBadgeBinding
import com.calterio.widget.map.model.BaseMarker
import com.calterio.widget.map.view.AnchorValue
import com.calterio.widget.map.view.MarkerAnchor

class ItineraryMapHelper(
    private val activity: AppCompatActivity,
    private val map: ItineraryMapView
) {

    companion object {
        private const val RESULT_CODE_SUCCESS = 1000
        /**
         * Straight-line distance in metres at or below which a segment is searched as a walk;
         * longer segments are searched as a drive.
         */
        private const val MAX_WALK_DISTANCE_METERS = 3000.0f
        private const val ROUTE_COLOR = 0xFF5481D2.toInt()
    }

    private val routeSearch by lazy { RouteSearch(activity) }
    /**
     * A single inflated badge view is shared by every text marker, so each marker must be rendered
     * to a bitmap before the view is rebound for the next marker.
     */
    private val markerView: LinearLayout by lazy {
        val textView = ItemItineraryMarkerBadgeBinding.inflate(activity.layoutInflater, null, false)
        textView.root
    }
    /**
     * Keeps successful route results for the helper's lifetime, keyed by the start and target
     * points of the result, so drawRoutine can redraw a segment without searching again.
     */
    private val cacheMap = HashMap<RouteSearch.FromAndTo, RouteResult>()

    /**
     * The list currently drawn. setRoutine uses it to skip identical input, and zoomToSpan uses it
     * to compute bounds.
     */
    private var localList: List<ItineraryMapModel> = emptyList()

    private var updateFlag = 0L // 标记当前路线搜索，用于忽略过期的回调

    enum class Style {
        DayStyle,         // Day类型，点和段
        UnscheduledStyle, // 点
        FullRoutineStyle  // 点和段
    }

    /**
     * Funnels all four AMap result callbacks into one onRouteSearched and passes along the flag
     * captured when the adapter was created. Bus and ride results are also forwarded, but
     * drawRoute ignores them.
     */
    open class RouteSearchAdapter(
        private val flag: Long
    ) : RouteSearch.OnRouteSearchListener {
        override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
            onRouteSearched(result, errorCode, flag)
        }

        override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {
            onRouteSearched(result, errorCode, flag)
        }

        override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
            onRouteSearched(result, errorCode, flag)
        }

        override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {
            onRouteSearched(result, errorCode, flag)
        }

        open fun onRouteSearched(result: RouteResult?, errorCode: Int, flag: Long) {

        }

    }

    private fun clear() {
        map.clear()
    }


    /**
     * Builds a plain 20dp icon marker anchored at MarkerAnchor.END. It is used for untitled points
     * and for route endpoints.
     */
    private fun generateMarker(latitude: Double, longitude: Double): BaseMarker {
        val baseMarker = BaseMarker(latitude, longitude)
        val icon = AppCompatResources.getDrawable(activity, R.drawable.ic_itinerary_marker)
        baseMarker.setBitmap(icon?.toBitmap(20.getDp(), 20.getDp()))
        baseMarker.anchor = MarkerAnchor.END
        return baseMarker
    }

    private fun generateMarkerWithText(
        latitude: Double, longitude: Double, text: String
    ): BaseMarker {
        // Rebinding the shared markerView overwrites the previous text. Snapshotting it
        // immediately below keeps each marker's label correct.
        val bind = ItemItineraryMarkerBadgeBinding.bind(markerView)
        bind.textView.text = text
        val baseMarker = BaseMarker(latitude, longitude)
        baseMarker.setBitmap(BitmapUtils.getBitmapFromView(markerView))
        // A vertical anchor of 0.8 puts the point slightly above the bottom edge of the badge
        // bitmap.
        baseMarker.anchorY = AnchorValue(0.8f)
        return baseMarker
    }

    /**
     * Adds one marker per model without connecting lines, labelled with the model name when
     * needTitle is true.
     */
    private fun drawPoint(list: List<ItineraryMapModel>, needTitle: Boolean) {
        val mapList = list.map {
            if (needTitle)
                generateMarkerWithText(it.lat, it.lng, it.name)
            else
                generateMarker(it.lat, it.lng)
        }
        map.addMarkers(
            mapList,
            null,
            true,
            20.getDp()
        )
    }

    /**
     * Used when a route search fails: it joins the segment's two endpoints with a straight line
     * instead of a routed path.
     */
    private fun drawLineByLatLonPoint(list: List<LatLonPoint>) {
        val mapList = list.map {
            generateMarker(it.latitude, it.longitude)
        }
        drawLineByMarker(mapList)
    }

    private fun drawLineByMarker(list: List<BaseMarker>) {
        map.addMarkers(
            list,
            null,
            true,
            20.getDp(),
            true,
            ROUTE_COLOR,
            3.getDp(),
            -1,
            map.measuredWidth,
            map.measuredHeight
        )
    }

    /**
     * Connects all points in list order with straight lines. FullRoutineStyle uses it instead of
     * route searches.
     */
    private fun drawLine(list: List<ItineraryMapModel>, needTitle: Boolean) {
        val mapList = list.map {
            if (needTitle)
                generateMarkerWithText(it.lat, it.lng, it.name)
            else
                generateMarker(it.lat, it.lng)
        }
        drawLineByMarker(mapList)
    }

    /**
     * 绘制驾车路线
     */
    private fun drawDriveRoute(result: DriveRouteResult) {
        // Only the first path is drawn. A null or empty path list draws nothing for this segment.
        val drivePath = result.paths ?: return
        if (drivePath.isEmpty()) {
            return
        }
        val path = drivePath[0]
        val list = listOf(
            generateMarker(result.startPos.latitude, result.startPos.longitude),
            generateMarker(result.targetPos.latitude, result.targetPos.longitude)
        )
        val drivingRouteOverlay = ItineraryDrivingRouteOverlay(
            activity,
            map.aMap?.map,
            path,
            result.startPos,
            result.targetPos,
            listOf(result.startPos, result.targetPos),
            list,
            ROUTE_COLOR,
            5f.getDp()
        )
        drivingRouteOverlay.setThroughPointIconVisibility(true)
        drivingRouteOverlay.setIsColorfulline(false)
        drivingRouteOverlay.removeFromMap()
        drivingRouteOverlay.addToMap()
    }

    /**
     * 绘制步行路线
     */
    private fun drawWalkOverlay(result: WalkRouteResult) {
        val walkPath = result.paths ?: return
        if (walkPath.isEmpty()) {
            return
        }
        val path = walkPath[0]
        val walkRouteOverlay = ItineraryWalkRouteOverlay(
            context = activity,
            amap = map.aMap?.map,
            walkPath = path,
            startPoint = result.startPos,
            endPoint = result.targetPos,
        )
        walkRouteOverlay.setNodeIconVisibility(false)
        walkRouteOverlay.removeFromMap()
        walkRouteOverlay.addToMap()
    }

    /**
     * Only drive and walk results are drawn. Any other RouteResult subtype is silently skipped.
     */
    private fun drawRoute(result: RouteResult) {
        when (result) {
            is DriveRouteResult -> {
                drawDriveRoute(result)
            }

            is WalkRouteResult -> {
                drawWalkOverlay(result)
            }
        }
    }

    /**
     * 绘制有顺序行程路线
     */
    private fun drawRoutine(list: List<ItineraryMapModel>) {
        var index = 0
        val maxSize = list.lastIndex
        // A new timestamp marks this drawing. The listener below captures it, so callbacks from
        // searches started by an earlier call no longer match.
        updateFlag = System.currentTimeMillis()

        routeSearch.setRouteSearchListener(object :
            RouteSearchAdapter(updateFlag) {
            override fun onRouteSearched(result: RouteResult?, errorCode: Int, flag: Long) {
                // Null results and callbacks whose flag differs from the current updateFlag are
                // dropped.
                if (flag == updateFlag && result != null) {
                    if (errorCode == RESULT_CODE_SUCCESS) {
                        val fromAndTo = RouteSearch.FromAndTo(
                            result.startPos, result.targetPos
                        )
                        cacheMap[fromAndTo] = result
                        drawRoute(result)
                    } else {
                        // A failed search still shows the segment, as a straight line between its
                        // two endpoints.
                        drawLineByLatLonPoint(
                            listOf(result.startPos, result.targetPos)
                        )
                    }
                }
            }

        })

        for (itineraryMapModel in list) {
            // Each point i is paired with point i + 1, so n points give n − 1 segments; for
            // example, points A, B, C give A→B and B→C. The last point is skipped by the i <
            // maxSize check.
            val i = index++
            if (i < maxSize) {
                val fromAndTo = RouteSearch.FromAndTo(
                    LatLonPoint(itineraryMapModel.lat, itineraryMapModel.lng),
                    LatLonPoint(list[i + 1].lat, list[i + 1].lng)
                )
                // A cached segment is drawn synchronously. Any other segment starts an
                // asynchronous search whose result is drawn later in the listener above.
                val result = cacheMap[fromAndTo]
                if (result != null) {
                    drawRoute(result)
                } else {
                    val distance = AMapUtils.calculateLineDistance(
                        LatLng(itineraryMapModel.lat, itineraryMapModel.lng),
                        LatLng(list[i + 1].lat, list[i + 1].lng)
                    )
                    // For example, a 2,500 m gap is searched as a walk and a 4,200 m gap as a
                    // drive.
                    if (distance > MAX_WALK_DISTANCE_METERS) {
                        val query = RouteSearch.DriveRouteQuery(
                            fromAndTo, 0, null, null, ""
                        )
                        routeSearch.calculateDriveRouteAsyn(query)
                    } else {
                        val query = RouteSearch.WalkRouteQuery(fromAndTo)
                        routeSearch.calculateWalkRouteAsyn(query)
                    }
                }
            }
        }
        // Titled markers are added right away, before any asynchronous route result has arrived.
        drawPoint(list, true)
    }

    /**
     * Includes every point of localList. Callers must ensure the list is non-empty, which
     * zoomToSpan checks.
     */
    private fun getLatLngBounds(): LatLngBounds {
        val builder = LatLngBounds.builder()
        localList.forEach {
            builder.include(LatLng(it.lat, it.lng))
        }
        return builder.build()

    }

    fun setRoutine(list: List<ItineraryMapModel>, day: Int) {
        // The comparison is structural, so an equal list passed again leaves the existing drawing
        // untouched.
        if (localList == list) {
            return
        }
        clear()
        // Any route search still pending belongs to the previous drawing, so its callbacks are dropped.
        updateFlag++
        localList = ArrayList(list)
        // An empty list is replaced by one fixed, untitled coordinate. This keeps localList
        // non-empty for zoomToSpan.
        if (localList.isEmpty()) {
            localList = listOf(ItineraryMapModel("", 39.906901, 116.397972))
            drawPoint(localList, false)
            return
        }

        // Day -1 selects the full routine, day 0 selects unscheduled, and positive days select the
        // day style. Any other negative day returns with the map already cleared and nothing
        // drawn.
        val style = when (day) {
            -1 -> Style.FullRoutineStyle
            0 -> Style.UnscheduledStyle
            in 1..Int.MAX_VALUE -> Style.DayStyle
            else -> return
        }

        when (style) {
            Style.DayStyle -> {
                // One point has no segment to route, so it is shown as a titled marker only.
                if (localList.size < 2) {
                    drawPoint(localList, true)
                } else {
                    drawRoutine(localList)
                }
            }

            Style.UnscheduledStyle -> {
                drawPoint(localList, false)
            }

            Style.FullRoutineStyle -> {
                if (localList.size < 2) {
                    drawPoint(localList, true)
                } else {
                    drawLine(localList, true)
                }
            }
        }
    }

    /**
     * 地图放大阅览至合适的视野大小
     */
    fun zoomToSpan() {
        if (localList.isNotEmpty()) {
            // The camera is fitted to the bounds of all points with 50dp of padding.
            map.aMap?.map?.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    getLatLngBounds(), 50.getDp()
                )
            )
            // A single point produces zero-size bounds, so a fixed zoom level of 15 is applied
            // afterwards.
            if (localList.size == 1) {
                map.zoomTo(15f)
            }
        }
    }
}
