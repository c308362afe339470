/*
 * Smoothly scrolls the list so that the target row lines up with the top edge of the list when
 * scrolling vertically.
 */
package com.calterio.aichat.xm.business.itinerary.edit

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

class ItinerarySmoothScroller(context: Context) : LinearSmoothScroller(context) {
    override fun getVerticalSnapPreference(): Int {
        return SNAP_TO_START
    }
}
