/*
 * Pairs lat/lng coordinates, defaulting to 0.0, with an optional RouteMarkModel.
 */
package com.calterio.aichat.xm.net.response

data class MarkerModelByRouteType(
    var lat: Double = 0.0,
    var lng: Double = 0.0,
    var model: RouteMarkModel? = null
)
