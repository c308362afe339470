/*
 * Holds one line's detail: identifiers, flags stored as Long, assistant fields and a list of
 * PoiInfo.
 */
package com.calterio.aichat.xm.net.response

/**
 * Only index is a var; its default of -1 holds until a caller assigns it.
 */
data class LineDayDetailResponse(
    val lineId: Long,
    val isOverseas: Long,
    val mdds: String,
    val wishAdded: Boolean,
    val humanAssistantEnabled: Long,
    val humanAssistantUrl: String?,
    val assistantMddName: String,
    val assistantId: Long,
    val poiIdInfoList: ArrayList<PoiInfo>,
    val isFromConversation: Boolean? = true,
    val isShown: Boolean? = false,
    var index: Long = -1
)
