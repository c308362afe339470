/*
 * Finds the distance from a current location to a target using the AMap asynchronous
 * DistanceSearch, and caches the chosen result for each start and end pair. fetchDistance first
 * asks for the straight-line distance. At or below 3000 m it then requests a walking distance, and
 * above that a driving distance. It falls back to the straight-line result when that second
 * request fails or returns zero. Every request builds its own DistanceSearch, and results reach
 * the caller only through the Callback.
 */
package com.calterio.aichat.xm.business.itinerary

import android.content.Context
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.route.DistanceResult
import com.amap.api.services.route.DistanceSearch
import com.amap.api.services.route.DistanceSearch.DistanceQuery

class ItineraryDistanceHelper(private val context: Context) {

    /**
     * Holds the result last delivered for a start and end pair. Entries are written only after a
     * successful straight-line query, and a null value is treated as a cache miss.
     */
    private val cacheMap: HashMap<Pair<LatLonPoint, LatLonPoint>, DistanceResult?> = HashMap()

    companion object {

        /**
         * 步行最大距离(3km)
         */
        private const val MAX_WALK_DISTANCE_METERS = 3000.0f

        // 路线规划成功
        private const val RESULT_CODE_SUCCESS = 1000
    }

    /**
     * 路线规划回调
     */
    fun interface Callback {
        /**
         * 路线规划结果回调
         *
         * @param result 路线规划结果
         * @param errorCode 路线规划错误码：1000表示成功，其他请查[AMapException]
         */
        fun onDistanceSearched(result: DistanceResult?, errorCode: Int)
    }

    /**
     * 路线规划数据接口
     */
    interface ItineraryMapDataInterface {

        /**
         * 当前位置
         */
        fun getCurrentLocation(): LatLonPoint

        /**
         * 目标位置
         */
        fun getTargetLocation(): LatLonPoint?
    }

    /**
     * A fresh DistanceSearch and listener are created for each query, and the SDK's result and
     * error code are forwarded to the callback unchanged.
     */
    private fun doFetch(query: DistanceQuery, callback: Callback) {
        val distanceSearch = DistanceSearch(context)
        distanceSearch.setDistanceSearchListener { result, errorCode -> callback.onDistanceSearched(result, errorCode) }
        distanceSearch.calculateRouteDistanceAsyn(query)
    }

    // 类型 1：驾车距离
    private fun fetchDriveDistance(start: LatLonPoint, end: LatLonPoint, callback: Callback) {
        doFetch(getQuery(start, end, DistanceSearch.TYPE_DRIVING_DISTANCE), callback)
    }

    // 类型 0：直线距离
    private fun fetchStraightDistance(start: LatLonPoint, end: LatLonPoint, callback: Callback) {
        doFetch(getQuery(start, end, DistanceSearch.TYPE_DISTANCE), callback)
    }

    // 类型 3：步行距离
    private fun fetchWalkDistance(
        start: LatLonPoint,
        end: LatLonPoint,
        callback: Callback,
    ) {
        doFetch(getQuery(start, end, DistanceSearch.TYPE_WALK_DISTANCE), callback)
    }

    private fun getQuery(
        start: LatLonPoint,
        end: LatLonPoint,
        type: Int
    ): DistanceQuery {
        // Only one origin is set, so the first entry of distanceResults is the distance for this
        // pair.
        return DistanceQuery().apply {
            setOrigins(listOf(start))
            setDestination(end)
            setType(type)
        }
    }

    fun fetchDistance(data: ItineraryMapDataInterface, callback: Callback) {
        val currentPoint = data.getCurrentLocation()
        // With no target the method returns without ever invoking the callback, so a caller must
        // not wait for a reply in that case.
        val endPoint = data.getTargetLocation() ?: return

        fetchDistance(currentPoint, endPoint, callback)
    }

    private fun fetchDistance(start: LatLonPoint, end: LatLonPoint, callback: Callback) {
        val cacheDistanceResult = cacheMap[start to end]
        if (cacheDistanceResult != null) {
            // A cache hit is answered with code 1000 before this method returns, while a miss is
            // answered later from the SDK listener.
            callback.onDistanceSearched(cacheDistanceResult, RESULT_CODE_SUCCESS)
            return
        }

        // 判断起始位置与结束位置，如果直线距离不超过 MAX_WALK_DISTANCE_METERS,则使用步行距离，否则使用驾车距离
        fetchStraightDistance(start, end) { straightDistance, straightErrorCode ->
            if (straightErrorCode == RESULT_CODE_SUCCESS) {
                // A missing result counts as 0 m and therefore takes the walking branch. For
                // example, 2500 m leads to a walk query and 4200 m to a drive query. Exactly 3000
                // m stays on walking because the test is strictly greater than.
                val distance = straightDistance?.distanceResults?.firstOrNull()?.distance ?: 0.0f
                if (distance > MAX_WALK_DISTANCE_METERS) {
                    fetchDriveDistance(start, end) { drivingRouteResult, errorCode ->
                        val resultDistance = drivingRouteResult?.distanceResults?.firstOrNull()?.distance ?: 0.0f
                        // A successful driving reply with zero length is rejected in the same way
                        // as an error.
                        if (errorCode == RESULT_CODE_SUCCESS && resultDistance > 0) {
                            cacheMap[start to end] = drivingRouteResult
                            callback.onDistanceSearched(drivingRouteResult, errorCode)
                        } else {
                            // 驾车距离为0或者报错，使用直线距离
                            cacheMap[start to end] = straightDistance
                            // straightErrorCode is always 1000 on this path, so the caller sees
                            // success even though the driving query failed.
                            callback.onDistanceSearched(straightDistance, straightErrorCode)
                        }
                    }
                } else {
                    fetchWalkDistance(start, end) { walkRouteResult, errorCode ->
                        val resultDistance = walkRouteResult?.distanceResults?.firstOrNull()?.distance ?: 0.0f
                        if (errorCode == RESULT_CODE_SUCCESS && resultDistance > 0) {
                            cacheMap[start to end] = walkRouteResult
                            callback.onDistanceSearched(walkRouteResult, errorCode)
                        } else {
                            // 步行距离为0或者报错，使用直线距离
                            cacheMap[start to end] = straightDistance
                            // The straight-line result is cached as well, so later calls for this
                            // pair return it without retrying the walking query.
                            callback.onDistanceSearched(straightDistance, straightErrorCode)
                        }
                    }
                }
            } else {
                // A failed straight-line query is passed through without being cached, so the next
                // call for this pair queries again.
                callback.onDistanceSearched(straightDistance, straightErrorCode)
            }
        }
    }
}
