package com.calterio.aichat.xm.net.response

/**
 * The answer of /user/itinerary/appendPointsToDay; the detail page reloads the day instead of
 * reading it, so any JSON value will do.
 */
typealias ItineraryAppendToDayResponse = Any
