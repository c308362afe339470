/*
 * Holds the itinerary point list for observers. setData assigns LiveData.value directly, so it
 * must be called on the main thread, and observers receive each new list through
 * coordinateListData.
 */
package com.calterio.aichat.xm.business.itinerary

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryMapModel

class ItineraryMapViewModel : ViewModel() {

    private val _coordinateList = MutableLiveData<List<ItineraryMapModel>>()

    val coordinateListData: LiveData<List<ItineraryMapModel>>
        get() = _coordinateList

    fun setData(list: List<ItineraryMapModel>) {
        _coordinateList.value = list
    }

}
