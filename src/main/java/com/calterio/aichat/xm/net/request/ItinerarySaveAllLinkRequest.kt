/*
 * Saves a whole itinerary built from links in one POST. addParams first writes the header fields.
 * It then turns each LinkDays group into a schedule entry through buildScheduleMap, which reduces
 * each point to id, lowercased type and name. The order of scheduleList decides the day numbers
 * sent, and isClear is passed through as given.
 */
package com.calterio.aichat.xm.net.request

import com.calterio.muskmelon.aichatbiz.net.SimpleBodyRequest
import com.calterio.muskmelon.aichatbiz.net.constant.IRequestMethod
import java.util.Locale
import java.util.TreeMap

internal class ItinerarySaveAllLinkRequest(val itineraryId: String,
                                           val fromMddId: String,
                                           val name: String?,
                                           val genType: String,
                                           val days: Int?,
                                           val overviewMap: String?,
                                           val scheduleList: List<LinkDays>,
                                           val isClear: Boolean) : SimpleBodyRequest() {

    companion object {
        const val TAB_INDEX_ALL = -1
        const val TAB_INDEX_UNSCHEDULED = 0
    }

    /**
     * Returns {day, locations}. An empty point list yields an empty locations array rather than a
     * missing key.
     */
    private fun buildScheduleMap(day: Int, list: List<LinkPoint>): Map<String, Any> {
        val scheduleMap = mutableMapOf<String, Any>()
        scheduleMap["day"] = day
        val locations = arrayListOf<Any>()
        for (linkPoint in list) {
            val point = mutableMapOf<String, Any>()
            point["id"] = linkPoint.id
            point["type"] = linkPoint.type.lowercase(Locale.ROOT)
            point["name"] = linkPoint.name
            locations.add(point)
        }
        scheduleMap["locations"] = locations
        return scheduleMap
    }


    override fun requestMethod(): IRequestMethod = IRequestMethod.POST

    override fun requestPath(): String = "/user/itinerary/save"

    override fun addParams(params: TreeMap<String, Any>?): TreeMap<String, Any>? {
        params?.put("itineraryId", itineraryId)
        params?.put("isClear", isClear)
        params?.put("fromMddId", fromMddId)
        name?.let { params?.put("name", it) }
        // genType and overviewMap are always sent as the fixed values "user" and an empty string.
        params?.put("genType", "user")
        // days is written only when it is non-null.
        days?.toInt()?.let { params?.put("days", days) }
        params?.put("overviewMap", "")

        val scheduleList = arrayListOf<Any>()
        // Day numbers come from each group's position in the whole list, counting from 1. For
        // groups [A, B, 未规划], the days sent are 1, 2 and 0.
        for ((index, linkDays) in this.scheduleList.withIndex()) {
            // "未规划" 的分组作为第 0 天提交
            if (linkDays.dayDesc.equals("未规划")) {
                scheduleList.add(buildScheduleMap(0, linkDays.points))
            } else {
                scheduleList.add(buildScheduleMap(index + 1, linkDays.points))
            }
        }
        params?.put("scheduleList", scheduleList)
        return params
    }

}
