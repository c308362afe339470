/*
 * Relays expand and fold requests from list rows as LiveData events that carry the tapped row
 * model. Observers of expandItemEvent and foldItemEvent decide how to update the list.
 */
package com.calterio.aichat.xm.business.itinerary.unscheduled

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ItineraryUnscheduledViewModel : ViewModel() {
    private val _expandItemEvent = MutableLiveData<ItineraryUnscheduledViewBinder.Model>()
    val expandItemEvent: LiveData<ItineraryUnscheduledViewBinder.Model> = _expandItemEvent

    private val _foldItemEvent = MutableLiveData<ItineraryUnscheduledViewBinder.Model>()
    val foldItemEvent: LiveData<ItineraryUnscheduledViewBinder.Model> = _foldItemEvent

    /**
     * Uses setValue, so it must be called on the main thread. Observers see only the latest item.
     */
    fun expand(item: ItineraryUnscheduledViewBinder.Model) {
        _expandItemEvent.value = item
    }

    fun fold(item: ItineraryUnscheduledViewBinder.Model) {
        _foldItemEvent.value = item
    }
}
