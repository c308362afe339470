/*
 * Holds two LiveData pairs, one for places and one for itineraries: one stream carries select-all
 * or clear-all commands, the other a reported all-selected status.
 */
package com.calterio.aichat.xm.business.recognition

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class LinkRecognitionViewModel : ViewModel() {
    /**
     * The status values start as true, while the command events start with no value, so their
     * observers receive nothing until a select method is called.
     */
    private val _updatePlaceSelectStatus = MutableLiveData<Boolean>(true)
    val updatePlaceSelectStatusEvent: LiveData<Boolean> = _updatePlaceSelectStatus

    private val _updateItinerarySelectStatus = MutableLiveData<Boolean>(true)
    val updateItinerarySelectStatusEvent: LiveData<Boolean> = _updateItinerarySelectStatus

    // 用来控制是否全选/取消全选
    private val _placeSelectAllEvent = MutableLiveData<Boolean>()
    val placeSelectAllEvent: LiveData<Boolean> = _placeSelectAllEvent

    private val _itinerarySelectAllEvent = MutableLiveData<Boolean>()
    val itinerarySelectAllEvent: LiveData<Boolean> = _itinerarySelectAllEvent

    /**
     * Assigning value uses setValue, so these methods must be called on the main thread.
     */
    fun selectItineraryAll(selectAll:Boolean){
        _itinerarySelectAllEvent.value = selectAll
    }

    fun selectPlaceAll(selectAll:Boolean){
        _placeSelectAllEvent.value = selectAll
    }

    //更新行程全选状态
    fun updateItinerarySelectStatus(selectAll:Boolean){
        _updateItinerarySelectStatus.value = selectAll
    }

    /**
     * 更新地点全选的状态
     * @param selectAll Boolean
     */
    fun updatePlaceSelectStatus(selectAll:Boolean){
        _updatePlaceSelectStatus.value = selectAll
    }
}
