/*
 * One page of itineraries plus paging counts; data defaults to empty.
 */
package com.calterio.aichat.xm.business.itinerary.my.net

import java.util.ArrayList

class MyItineraryResponse(
    val pageNum: Int,
    val pageSize: Int,
    val total: Int,
    val data: List<ItineraryItem> = ArrayList()
)
