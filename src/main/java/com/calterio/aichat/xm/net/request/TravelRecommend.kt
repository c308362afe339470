/*
 * Holds an optional id and name, and both default to null.
 */
package com.calterio.aichat.xm.net.request

data class TravelRecommend(
    val id: String? = null,
    val name: String?= null,
)
