/*
 * Itinerary entry holding a type string, a list of ids and a card type.
 */
package com.calterio.aichat.xm.common.base.uimodel

import java.util.ArrayList

class ItineraryPoint(val type: String, val ids: ArrayList<Long>, val cardType: String)
