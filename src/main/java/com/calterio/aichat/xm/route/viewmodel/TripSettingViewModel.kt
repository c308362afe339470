/*
 * Wraps the trip setting requests. Three methods only send a request and hand the caller's
 * callback straight through, while saving base info reports its progress through saveState. That
 * save sets Loading, then Success or Fail from the callback. Because it uses setValue, it must run
 * on the main thread.
 */
package com.calterio.aichat.xm.route.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calterio.aichat.xm.common.utils.net.NetState
import com.calterio.aichat.xm.net.request.ItinerarySaveAllRequest
import com.calterio.aichat.xm.net.request.PoiTagsForItineraryFormRequest
import com.calterio.aichat.xm.net.request.SaveItineraryBaseInfoRequest
import com.calterio.aichat.xm.net.request.TravelInquiryRequest
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.BaseMddModel
import com.calterio.aichat.xm.net.response.ItineraryBaseInfoModel
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class TripSettingViewModel() : ViewModel() {
    /**
     * This private mutable source is exposed read-only as saveState, so only this class can change
     * the state.
     */
    private val _saveState = MutableLiveData<NetState>()
    val saveState: LiveData<NetState> = _saveState

    // 获取mdd对应的poi标签
    fun getPoiTags(mddIds: ArrayList<String>?, callBack: SimpleCallBack<ArrayList<BaseMddModel>>) {
        PoiTagsForItineraryFormRequest(mddIds).executeRequest(callBack)
    }

    fun getTripSettingData(
        conversationId: String?,
        callBack: SimpleCallBack<AiTravelInquiryData>
    ) {
        TravelInquiryRequest(conversationId).executeRequest(callBack)
    }

    // 保存行程
    fun saveItinerary(
        conversationId: String, name: String?,
        days: Int, callBack: SimpleCallBack<Any>
    ) {
        ItinerarySaveAllRequest(conversationId, name, days).executeRequest(callBack)
    }

    // 保存行程基础信息
    fun saveTripBaseInfo(baseInfoModel: ItineraryBaseInfoModel?) {
        // Loading is set before the request is sent, so observers can show progress at once.
        _saveState.value = NetState.Loading
        SaveItineraryBaseInfoRequest(baseInfoModel).executeRequest(object : SimpleCallBack<Any>() {

            override fun onSuccess(data: Any?) {
                _saveState.value = NetState.Success
            }

            // Only a non-null error shows a toast and sets Fail; with a null error, saveState
            // stays at Loading.
            override fun onError(e: ApiException?) {
                e?.let {
                    MfwToast.showMessage(it.message)
                    _saveState.value = NetState.Fail
                }

            }
        })
    }

}
