/*
 * Pairs a list of WishPoiInfo entries with a list of WishMddInfo tab entries.
 */
package com.calterio.aichat.xm.net.request

data class CollectionPoiResponse(
    val data: List<WishPoiInfo>,
    val mddTab: List<WishMddInfo>
)
