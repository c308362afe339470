package com.calterio.aichat.xm.japan

/**
 * 我的旅程
 */
class MyTravelRoute(
    val tag: String = "",
    val title: String = "",
    val poiNum: String = "",
    val itineraryDate: String = ""
) : BaseCardModel() {
}
