/*
 * Draws a trip itinerary on an AMap-based ItineraryMapView. Each stop gets a marker, and each pair
 * of consecutive stops gets a walking or driving route found by asynchronous RouteSearch queries.
 * setRoutine is the entry point: it clears the map and replaces localList. With fewer than two
 * stops it only places markers; otherwise it runs drawRoutine, which queues one search per
 * adjacent pair and then calls drawPoint. Marker bitmaps are rendered from inflated layouts, some
 * only after a Fresco thumbnail load, and drawPoint adds them together before zoomToSpan fits the
 * camera to localList. updateFlag and the identity of localList let late results from an earlier
 * setRoutine call be ignored, while cacheMap keeps successful route results across calls.
 */
package com.calterio.aichat.xm.business.route.widget

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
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
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber
import com.facebook.imagepipeline.image.CloseableImage
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.experience.utils.BitmapUtils
import com.calterio.aichat.xm.business.itinerary.view.ItineraryDrivingRouteOverlay
import com.calterio.aichat.xm.business.itinerary.view.ItineraryMapView
import com.calterio.aichat.xm.business.itinerary.view.ItineraryWalkRouteOverlay
import com.calterio.aichat.xm.common.utils.AppExecutors
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.databinding.ItemItineraryMarkerBadgeBinding
import com.calterio.aichat.xm.net.response.MarkerModelByRouteType
import com.calterio.aichat.xm.net.response.RouteAllMarkerModel
import com.calterio.aichat.xm.net.response.RouteNoneMarkerModel
import com.calterio.aichat.xm.net.response.RouteSingleDayMarkerModel
import com.calterio.widget.map.model.BaseMarker
import com.calterio.widget.map.view.AnchorValue
import com.calterio.widget.map.view.MarkerAnchor

/**
 * activity supplies the inflater, resources and RouteSearch context, and map receives every
 * marker, overlay and camera move made here.
 */
class TripRouteMapHelper constructor(private val activity: AppCompatActivity, val map: ItineraryMapView) {

    companion object {
        /**
         * The hex literal exceeds Int range, so it is a Long, and toInt() keeps its 32-bit ARGB
         * pattern for use as a color int.
         */
        private const val ROUTE_COLOR = 0xFF5481D2.toInt()
        /**
         * Straight-line threshold, inclusive, between a walk query and a drive query in
         * drawRoutine: 2500 m gives a walk search, 3200 m a drive search.
         */
        const val MAX_WALK_DISTANCE_METERS = 3000f // 3km = 3000m
        private const val RESULT_CODE_SUCCESS = 1000 // 高德API成功返回码
    }

    /**
     * Generation stamp for route searches; a search callback is applied only while its captured
     * flag still equals this value.
     */
    private var updateFlag: Long = 0
    /**
     * One shared badge view, rebound and re-rendered by generateMarkerWithText for every marker it
     * produces.
     */
    private val markerView by lazy {
        ItemItineraryMarkerBadgeBinding.inflate(activity.layoutInflater, null, false).root
    }
    /**
     * Successful route results keyed by start and target; nothing in this class removes entries,
     * so they outlive setRoutine calls.
     */
    private val cacheMap = hashMapOf<RouteSearch.FromAndTo, RouteResult>()

    /**
     * Current stop list. drawPoint compares against this exact instance, so replacing it makes
     * pending marker callbacks for the old list do nothing.
     */
    private var localList = mutableListOf<MarkerModelByRouteType>()

    /**
     * Last non-empty refreshType given to zoomToSpan; the empty initial value selects the
     * non-overview padding.
     */
    private var currentZoomType = ""

    private fun clear() {
        map.clear()
    }

    /**
     * Measures with UNSPECIFIED specs so the view takes its content size, lays it out at that size
     * and copies its drawing cache into a Bitmap.
     */
    private fun createBitMapFromView(view: View): Bitmap {
        view.isDrawingCacheEnabled = true
        view.measure(
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        view.buildDrawingCache(false)
        return Bitmap.createBitmap(view.drawingCache)
    }

    /**
     * function is called once with the finished marker, synchronously or after a thumbnail load;
     * for data of any other type it is never called, and drawPoint then never reaches its full
     * count.
     */
    private fun createMarkerView(
        base: BaseMarker,
        function: (BaseMarker) -> Unit = {}
    ) {
        base.setAnchorY(AnchorValue(0.83f))
        when (val model = base.getData()) {
            is RouteNoneMarkerModel -> {
                val drawable = AppCompatResources.getDrawable(activity, R.drawable.ic_itinerary_marker)
                base.setBitmap(drawable?.toBitmap(getDp(20), getDp(20)))
                base.anchor = MarkerAnchor.END
                function(base)
            }

            is RouteAllMarkerModel -> {
                val view =
                    LayoutInflater.from(activity)
                        .inflate(R.layout.ai_route_line_map_review_marker, FrameLayout(activity), false)
                val nameTv = view.findViewById<TextView>(R.id.nameTv)
                // For example, markerText 2 shows as "DAY 2".
                nameTv.text = "DAY ${(base.getData() as RouteAllMarkerModel).markerText}"
                base.setBitmap(Bitmap.createBitmap(createBitMapFromView(view)))
                function(base)
            }

            is RouteSingleDayMarkerModel -> {
                // A null routeTypeWithPic is treated like false and picks the no-thumbnail layout.
                val view = if (model.routeTypeWithPic == true) {
                    LayoutInflater.from(activity)
                        .inflate(R.layout.ai_route_map_single_day_marker, FrameLayout(activity), false)
                } else {
                    LayoutInflater.from(activity)
                        .inflate(R.layout.ai_route_map_single_day_marker_no_thumbnail, FrameLayout(activity), false)
                }

                val cornerTv = view.findViewById<TextView>(R.id.poiIndex)
                val titleTv = view.findViewById<TextView>(R.id.title)
                val subTitleTv = view.findViewById<TextView>(R.id.subTitle)
                val thumbnailIv = view.findViewById<ImageView>(R.id.thumbnail)

                cornerTv?.text = model.cornerIndex.toString()
                titleTv?.text = model.title
                subTitleTv?.text = model.subTitle

                // When the inflated layout has no thumbnail view, the bitmap is rendered at once
                // with no image request.
                if (thumbnailIv == null) {
                    base.setBitmap(Bitmap.createBitmap(createBitMapFromView(view)))
                    function(base)
                    return
                }

                // The snapshot is taken only after the thumbnail, or the placeholder when loading
                // gives null, has been set, so the bitmap includes the image.
                requestWebBitmap(model.thumbnail, {
                    if (it != null) {
                        thumbnailIv.setImageBitmap(it)
                    }
                    if (it == null) {
                        thumbnailIv.setImageDrawable(
                            ContextCompat.getDrawable(activity, R.drawable.ai_route_map_placeholder_image)
                        )
                    }
                    val bitmap = createBitMapFromView(view)
                    base.setBitmap(Bitmap.createBitmap(bitmap))
                    function(base)
                })
            }
        }
    }

    /**
     * Only the first path is drawn; with no paths nothing is drawn for this segment.
     */
    private fun drawDriveRoute(result: DriveRouteResult) {
        if (result.paths.isNullOrEmpty()) {
            return
        }
        val path = result.paths[0]
        val points = listOf(
            generateMarker(result.startPos.latitude, result.startPos.longitude),
            generateMarker(result.targetPos.latitude, result.targetPos.longitude)
        )

        val routeOverlay = ItineraryDrivingRouteOverlay(
            activity, map.aMap?.map, path,
            result.startPos, result.targetPos, listOf(result.startPos, result.targetPos), points, ROUTE_COLOR, getDp(5f)
        )
        routeOverlay.setThroughPointIconVisibility(true)
        routeOverlay.setIsColorfulline(false)
        routeOverlay.removeFromMap()
        routeOverlay.addToMap()
    }

    /**
     * Used when a route search fails, to draw a plain line joining the segment's start and target.
     */
    private fun drawLineByLatLonPoint(latLonPoints: List<LatLonPoint>) {
        val pois = latLonPoints.map { generateMarker(it.latitude, it.longitude) }
        drawLineByMarker(pois)
    }

    /**
     * Passes the map's current measured size, so the result depends on the map having been laid
     * out.
     */
    private fun drawLineByMarker(markers: List<BaseMarker>) {
        map.addMarkers(
            markers, null, true, getDp(20),
            true, ROUTE_COLOR, getDp(3), Color.WHITE, map.measuredWidth, map.measuredHeight
        )
    }

    /**
     * Marker bitmaps may finish in any order, some after an async image load, so they are
     * collected and added in one batch once the count matches. For example, with three stops where
     * one has a thumbnail, the batch is added after that Fresco callback; tempList order follows
     * completion order.
     */
    private fun drawPoint(list: List<MarkerModelByRouteType>) {
        val tempList = arrayListOf<BaseMarker>()
        val callback = { base: BaseMarker ->
            if (list === localList) {
                tempList.add(base)
                if (tempList.size == list.size) {
                    map.addMarkers(tempList, null, true, getDp(20))
                    zoomToSpan()
                }
            }
        }
        list.map { model ->
            BaseMarker(model.lat, model.lng).apply {
                this.setData(model.model)
                createMarkerView(this, callback)
            }
        }
    }

    /**
     * Queues one search per adjacent pair, so n stops give at most n - 1 searches, all sharing one
     * RouteSearch and listener. Cached pairs are drawn synchronously, and markers are placed after
     * the searches are queued.
     */
    private fun drawRoutine(list: List<MarkerModelByRouteType>) {
        val maxIndex = list.lastIndex
        // The listener below captures this value, so any newer update makes these callbacks return
        // early.
        updateFlag = System.currentTimeMillis()
        val routeSearch = RouteSearch(activity)
        routeSearch.setRouteSearchListener(object : OnRouteSearchListenerWrapper(updateFlag) {
            override fun onRouteSearched(result: RouteResult?, errorCode: Int, flag: Long) {
                if (flag != updateFlag) return
                // A null result is dropped without drawing anything, even on an error code.
                result ?: return
                if (errorCode != RESULT_CODE_SUCCESS) {
                    // Failed search: falls back to a straight line between the result's endpoints
                    // and does not cache it.
                    drawLineByLatLonPoint(arrayListOf(result.startPos, result.targetPos))
                    return
                }
                // Keyed by the result's positions, while lookups below build the key from the stop
                // coordinates.
                cacheMap.put(RouteSearch.FromAndTo(result.startPos, result.targetPos), result)
                drawRoute(result)
            }
        })
        list.forEachIndexed { index, model ->
            if (index < maxIndex) {
                val origin = LatLonPoint(model.lat, model.lng)
                val dest = LatLonPoint(list[index + 1].lat, list[index + 1].lng)
                val fromAndTo = RouteSearch.FromAndTo(origin, dest)
                // Bus and ride results reaching drawRoute draw nothing, but only walk and drive
                // queries are issued here.
                val cacheData = cacheMap[fromAndTo]
                if (cacheData != null) {
                    drawRoute(cacheData)
                } else {
                    if (AMapUtils.calculateLineDistance(
                            LatLng(model.lat, model.lng),
                            LatLng(list[index + 1].lat, list[index + 1].lng)
                        ) <= MAX_WALK_DISTANCE_METERS
                    ) {
                        val query = RouteSearch.WalkRouteQuery(fromAndTo)
                        routeSearch.calculateWalkRouteAsyn(query)
                    } else {
                        val query =
                            RouteSearch.DriveRouteQuery(fromAndTo, RouteSearch.DrivingDefault, null, null, "")
                        routeSearch.calculateDriveRouteAsyn(query)
                    }
                }
            }
        }
        drawPoint(list)
    }

    /**
     * As with driving, only the first path is used, and an empty result draws nothing.
     */
    private fun drawWalkOverlay(result: WalkRouteResult) {
        if (result.paths.isNullOrEmpty()) {
            return
        }
        val path = result.paths[0]
        val overlay = ItineraryWalkRouteOverlay(activity, map.aMap?.map, path, result.startPos, result.targetPos)
        overlay.setNodeIconVisibility(false) // 不显示节点图标
        overlay.removeFromMap()
        overlay.addToMap()
    }

    private fun generateMarker(lat: Double, lng: Double): BaseMarker {
        // Every marker made through here carries the same "DAY 1" badge text.
        return generateMarkerWithText(lat, lng, "DAY 1")
    }

    private fun generateMarkerWithText(lat: Double, lng: Double, text: String): BaseMarker {
        // Because markerView is shared, its text is set right before it is rendered into this
        // marker's bitmap.
        val binding = ItemItineraryMarkerBadgeBinding.bind(markerView)
        binding.textView.text = text
        return BaseMarker(lat, lng).apply {
            setBitmap(BitmapUtils.getBitmapFromView(markerView))
            anchor = MarkerAnchor.END
        }
    }

    /**
     * Covers every stop in localList; zoomToSpan returns before calling this when the list is
     * empty.
     */
    private fun getLatLngBounds(): LatLngBounds {
        val bounds = LatLngBounds.builder()
        localList.forEach {
            bounds.include(LatLng(it.lat, it.lng))
        }
        return bounds.build()
    }

    /**
     * Tries the URLs in order starting at loadIndex, moving to the next one only when a load
     * fails. For example, with ["a", "b"] where both fail, index 2 is not below size 2 and
     * successAction gets null. An empty or null entry at the current index stops at once with null
     * instead of skipping ahead.
     */
    internal fun requestWebBitmap(
        iconUrl: List<String>?,
        successAction: (Bitmap?) -> Unit,
        loadIndex: Int = 0
    ) {
        // 没有可加载的图片时回调 null，使用占位图
        if ((iconUrl?.size ?: 0) <= loadIndex) {
            successAction(null)
            return
        }
        if (iconUrl?.get(loadIndex).isNullOrEmpty()) {
            successAction(null)
            return
        }

        // Decodes at a 45 dp square, the size used for marker thumbnails.
        val imageRequest = ImageRequestBuilder
            .newBuilderWithSource(Uri.parse(iconUrl?.get(loadIndex)))
            .setResizeOptions(ResizeOptions(getDp(45), getDp(45)))
            .build()

        // A null or recycled bitmap calls back with null, so the placeholder is used.
        val dataSourceSubscriber = object : BaseBitmapDataSubscriber() {
            override fun onNewResultImpl(bitmap: Bitmap?) {
                if (bitmap != null && !bitmap.isRecycled) {
                    successAction(bitmap)
                } else {
                    successAction(null)
                }
            }

            override fun onFailureImpl(dataSource: DataSource<CloseableReference<CloseableImage>>) {
                // 加载失败时尝试下一张图片
                requestWebBitmap(iconUrl, successAction, loadIndex + 1)
            }
        }
        // Callbacks are delivered on the executor from AppExecutors.newInstance().mainThread(),
        // where createMarkerView touches views.
        Fresco.getImagePipeline()
            .fetchDecodedImage(imageRequest, null)
            .subscribe(dataSourceSubscriber, AppExecutors.newInstance().mainThread())
    }

    /**
     * Public so cached or fresh results can be drawn; any RouteResult other than drive or walk is
     * ignored.
     */
    fun drawRoute(result: RouteResult) {
        when (result) {
            is DriveRouteResult -> drawDriveRoute(result)
            is WalkRouteResult -> drawWalkOverlay(result)
        }
    }

    /**
     * Funnels all four search callbacks into one method and passes along the flag captured at
     * construction, so callers can compare it with the current updateFlag.
     */
    open class OnRouteSearchListenerWrapper(private val flag: Long) : RouteSearch.OnRouteSearchListener {

        override fun onWalkRouteSearched(result: WalkRouteResult?, errorCode: Int) {
            onRouteSearched(result, errorCode, flag)
        }

        override fun onBusRouteSearched(result: BusRouteResult?, errorCode: Int) {
            onRouteSearched(result, errorCode, flag)
        }

        override fun onDriveRouteSearched(result: DriveRouteResult?, errorCode: Int) {
            onRouteSearched(result, errorCode, flag)
        }

        override fun onRideRouteSearched(result: RideRouteResult?, errorCode: Int) {
            onRouteSearched(result, errorCode, flag)
        }

        /**
         * Default does nothing; drawRoutine overrides it.
         */
        open fun onRouteSearched(result: RouteResult?, errorCode: Int, flag: Long) {

        }
    }

    /**
     * Empty input shows one fixed coordinate with a RouteNoneMarkerModel pin. One stop gets only a
     * marker, and two or more get routes plus markers.
     */
    fun setRoutine(list: List<MarkerModelByRouteType>) {
        clear()
        // Route searches still pending belong to the previous drawing, so their callbacks are dropped.
        updateFlag++
        localList.clear()
        // A copy, so later changes to the caller's list do not affect drawing, and it is a new
        // instance for drawPoint's identity check.
        localList = list.toMutableList()
        if (localList.isEmpty()) {
            localList = mutableListOf(
                MarkerModelByRouteType(39.906901, 116.397972, RouteNoneMarkerModel()),
            )
            drawPoint(localList)
            return
        }
        if (localList.size < 2) {
            drawPoint(localList)
        } else {
            drawRoutine(localList)
        }
    }

    /**
     * A null or empty refreshType reuses the last mode, so later automatic calls from drawPoint
     * keep the mode the caller set. The four padding values are dp, and "type_overview" gets the
     * smaller side paddings.
     */
    fun zoomToSpan(refreshType: String? = null) {
        if (localList.isEmpty()) {
            return
        }
        if (!refreshType.isNullOrEmpty()) {
            currentZoomType = refreshType
        }

        val bounds = getLatLngBounds()
        if (currentZoomType == "type_overview") {
            map.aMap?.map?.moveCamera(
                CameraUpdateFactory.newLatLngBoundsRect(bounds, getDp(50), getDp(50), getDp(100), getDp(20))
            )
        } else {
            map.aMap?.map?.moveCamera(
                CameraUpdateFactory.newLatLngBoundsRect(bounds, getDp(100), getDp(100), getDp(100), getDp(10))
            )
        }

        // One stop gives bounds of a single point, so a fixed zoom level 15 replaces the bounds
        // fit.
        if (localList.size == 1) {
            map.zoomTo(15f)
        }
        map.translationY = 1f
    }
}
