/*
 * Wraps an optional list of travel recommendations; mdds defaults to null, so callers must handle
 * a missing list.
 */
package com.calterio.aichat.xm.net.request

data class MddResponse(
    val mdds : List<TravelRecommend>? = null
)
