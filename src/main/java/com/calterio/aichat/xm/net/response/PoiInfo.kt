/*
 * Holds one point of interest; only wishAdded and itineraryAdded are var, so only those two can be
 * reassigned after creation.
 */
package com.calterio.aichat.xm.net.response

data class PoiInfo(
    val poiId: Long,
    val name: String,
    val costTime: String,
    val tagList: List<String>?,
    val lat: Double,
    val lng: Double,
    val description: String,
    val picUrlList: List<String>,
    val poiShareJump: String,
    val addToItineraryShareJump: String,
    var wishAdded: Boolean,
    var itineraryAdded: Boolean,

    )
