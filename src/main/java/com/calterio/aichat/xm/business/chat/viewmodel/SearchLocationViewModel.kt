/*
 * Passes location search results and itinerary move requests to observers. Callers push values
 * through the two setters, and observers read them as read-only LiveData.
 */
package com.calterio.aichat.xm.business.chat.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryMoveLocationReq
import com.calterio.aichat.xm.net.request.LinkPoint

class SearchLocationViewModel : ViewModel() {

    // ==================== 搜索结果数据 ====================
    private val _searchResultData = MutableLiveData<List<LinkPoint>>()
    /**
     * Exposed as LiveData so that only this class can set values.
     */
    val searchResultData: LiveData<List<LinkPoint>> = _searchResultData

    // ==================== 移动结果数据 ====================
    private val _moveResultData = MutableLiveData<ItineraryMoveLocationReq>()
    val moveResultData: LiveData<ItineraryMoveLocationReq> = _moveResultData

    /**
     * 从未排期列表移动
     */
    fun moveFromUnscheduledItineraryList(result: ItineraryMoveLocationReq) {
        _moveResultData.value = result
    }

    /**
     * 设置搜索结果
     */
    fun setResult(result: List<LinkPoint>) {
        // Setting value must happen on the main thread, and observers see only the latest list.
        _searchResultData.value = result
    }
}
