/*
 * Saves an itinerary from planned days in one POST. Each inner list of scheduleList is one day,
 * numbered from 1 by its position. buildScheduleMap turns that day's entries into location maps
 * with id, type, name and a nested coordinate holding lng and lat. The header fields match the
 * link save: itinerary id, optional name, genType "user", optional days and an empty overviewMap.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.TreeMap

internal class ItinerarySaveAllPlanRequest(val itineraryId: String,
                                           val name: String?,
                                           val days: Int?,
                                           val scheduleList: List<List<ScheduleDay>>) : SimpleBodyRequest() {

    companion object {
        const val TAB_INDEX_ALL = -1
        const val TAB_INDEX_UNSCHEDULED = 0
    }

    private fun buildScheduleMap(day: Int, list: List<ScheduleDay>): Map<String, Any> {
        val scheduleMap = mutableMapOf<String, Any>()
        scheduleMap["day"] = day
        val locations = arrayListOf<Any>()
        for (linkPoint in list) {
            val point = mutableMapOf<String, Any>()
            point["id"] = linkPoint.id
            // Unlike the link save, type is passed through without lowercasing.
            point["type"] = linkPoint.type
            point["name"] = linkPoint.name
            // lng and lat sit under a nested "coordinate" map, not beside id and name.
            val coordinate = mutableMapOf<String, Any>()
            coordinate["lng"] = linkPoint.lng
            coordinate["lat"] = linkPoint.lat
            point["coordinate"] = coordinate
            locations.add(point)
        }
        scheduleMap["locations"] = locations
        return scheduleMap
    }


    override fun requestMethod(): IRequestMethod = IRequestMethod.POST

    override fun requestPath(): String = "/user/itinerary/save"

    override fun addParams(params: TreeMap<String, Any>?): TreeMap<String, Any>? {
        params?.put("itineraryId", itineraryId)
        name?.let { params?.put("name", it) }
        params?.put("genType", "user")
        days?.toInt()?.let { params?.put("days", days) }
        params?.put("overviewMap", "")

        val scheduleList = arrayListOf<Any>()
        // Example: [[a, b], [], [c]] is sent as days 1, 2 and 3, and day 2 carries an empty
        // locations array.
        for ((index, dayList) in this.scheduleList.withIndex()) {
            scheduleList.add(buildScheduleMap(index + 1, dayList ?: arrayListOf()))
        }
        params?.put("scheduleList", scheduleList)
        return params
    }

}
