/*
 * A RouteMarkModel variant that carries a tab index and optional marker text.
 */
package com.calterio.aichat.xm.net.response

class RouteAllMarkerModel(
    val tabIndex: Int,
    val markerText: String?
) : RouteMarkModel
