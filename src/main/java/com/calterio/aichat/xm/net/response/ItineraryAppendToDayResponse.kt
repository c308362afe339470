package com.calterio.aichat.xm.net.response

/**
 * The answer of /user/itinerary/appendPointsToDay: the trip the places went into (a new one when
 * the request named none).
 */
class ItineraryAppendToDayResponse(
    val itineraryId: String
)
