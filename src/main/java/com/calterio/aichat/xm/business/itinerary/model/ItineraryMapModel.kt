/*
 * Named map point with zero defaults; distance and type lie outside the constructor, so equals and
 * copy ignore them.
 */
package com.calterio.aichat.xm.business.itinerary.model

data class ItineraryMapModel(
    val name: String = "",
    val lat: Double = 0.0,
    val lng: Double = 0.0,
) {
    var distance = 0f
    var type = 0
}
