/*
 * Callbacks for removing a destination by title and id, and for adding more.
 */
package com.calterio.aichat.xm.business.itinerary

interface TripSettingCallback {
    fun deleteMdd(title:String?,id:String?)

    fun addMore()
}
