/*
 * Itinerary summary with id, name, link and map string; isValidSchedule defaults to false.
 */
package com.calterio.aichat.xm.business.login.model

data class ItineraryBrief(
    val iId: Int,
    val name: String,
    val jumpUrl: String,
    val overviewMap: String,
    val isValidSchedule : Boolean = false,
)
