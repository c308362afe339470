/*
 * Groups map points, header, tabs and items; selectTabIndex and mapStyle are Doubles, not Ints.
 */
package com.calterio.aichat.xm.business.login.model

data class ItineraryDetail(
    val mapPoints: List<MapPoint>,
    val headInfo: HeadInfo,
    val tabs: List<Tab>,
    val selectTabIndex: Double,
    val list: List<Item>,
    val mapStyle: Double
)
