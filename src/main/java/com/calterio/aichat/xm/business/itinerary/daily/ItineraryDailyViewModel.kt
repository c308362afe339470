/*
 * Carries expand and fold requests for daily rows to the fragment through two LiveData streams,
 * and only this class can write to them.
 */
package com.calterio.aichat.xm.business.itinerary.daily

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ItineraryDailyViewModel : ViewModel() {

    private val _expandItemEvent = MutableLiveData<ItineraryDailyViewBinder.Model>()
    val expandItemEvent: LiveData<ItineraryDailyViewBinder.Model> = _expandItemEvent

    private val _foldItemEvent = MutableLiveData<ItineraryDailyViewBinder.Model>()
    val foldItemEvent: LiveData<ItineraryDailyViewBinder.Model> = _foldItemEvent

    /**
     * Setting value must happen on the main thread, and an observer sees only the latest model.
     */
    fun expand(item: ItineraryDailyViewBinder.Model) {
        _expandItemEvent.value = item
    }

    fun fold(item: ItineraryDailyViewBinder.Model) {
        _foldItemEvent.value = item
    }
}
