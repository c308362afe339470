package com.calterio.aichat.xm.business.message.model.message

/**
 *  地点卡片数据类。
 */
data class LocationData(val type: Int, val lineId: String, val tips: String, val locations: List<Location>, val linkUrl: String)
