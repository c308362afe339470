/*
 * Mutable state for showing the itinerary list; flags start false, pageNum zero, list empty.
 */
package com.calterio.aichat.xm.business.itinerary.my.net

import java.util.ArrayList

class MyItineraryViewData {
    var hasData = false
    var hasMore = false
    var hasNet = false
    var isRefresh = false
    var pageNum: Int = 0
    val list: ArrayList<ItineraryItem> = ArrayList()
}
