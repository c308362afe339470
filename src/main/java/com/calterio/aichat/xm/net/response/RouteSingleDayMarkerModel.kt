/*
 * A RouteMarkModel variant whose fields are all mutable; every field except cornerIndex is
 * nullable, and the defaults are empty strings, null thumbnails and false.
 */
package com.calterio.aichat.xm.net.response

data class RouteSingleDayMarkerModel(
    var jumpUrl: String? = "",
    var thumbnail: List<String>? = null,
    var title: String? = "",
    var subTitle: String? = "",
    var cornerIndex: String = "",
    var routeTypeWithPic: Boolean? = false
) : RouteMarkModel
