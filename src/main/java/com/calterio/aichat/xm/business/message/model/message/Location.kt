package com.calterio.aichat.xm.business.message.model.message

/**
 *  地点卡片信息数据类。
 */
data class Location(val coverImage: String, val name: String, val brief: String)
