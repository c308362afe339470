/*
 * Provides request helpers for trip settings. Three methods hand a request straight to the
 * caller's SimpleCallBack. saveTripBaseInfo instead reports through LiveData: it sets saveState to
 * Loading, then to Success or Fail, and publishes the response in saveResponse.
 */
package com.calterio.aichat.xm.business.itinerary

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
import com.calterio.aichat.xm.net.response.SaveItineraryBaseInfoResponse
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class TripSettingViewModel : ViewModel() {
    /**
     * Kept private and mutable, and exposed to observers as the read-only saveState.
     */
    private val _saveState = MutableLiveData<NetState>()
    val saveState: LiveData<NetState> = _saveState
    /**
     * Publicly mutable. It holds the response on success and null on an error, so observers must
     * handle null.
     */
    val saveResponse = MutableLiveData<SaveItineraryBaseInfoResponse>()

    fun getPoiTags(mddIds: ArrayList<String>?, callBack: SimpleCallBack<ArrayList<BaseMddModel>>) {
        PoiTagsForItineraryFormRequest(mddIds).executeRequest(callBack)
    }

    fun getTripSettingData(
        itineraryId: String?,
        callBack: SimpleCallBack<AiTravelInquiryData>
    ) {
        TravelInquiryRequest(itineraryId).executeRequest(callBack)
    }

    fun saveItinerary(
        itineraryId: String,
        name: String?,
        days: Int,
        callBack: SimpleCallBack<Any>
    ) {
        ItinerarySaveAllRequest(itineraryId, name, days).executeRequest(callBack)
    }

    fun saveTripBaseInfo(
        baseInfoModel: ItineraryBaseInfoModel?
    ) {
        // Set before the request so observers can show progress; setting value requires the main
        // thread.
        _saveState.value = NetState.Loading
        SaveItineraryBaseInfoRequest(baseInfoModel).executeRequest(object :
            SimpleCallBack<SaveItineraryBaseInfoResponse?>() {
            override fun onSuccess(response: SaveItineraryBaseInfoResponse?) {
                _saveState.value = NetState.Success
                saveResponse.value = response
            }

            override fun onError(e: ApiException?) {
                // Only a non-null exception shows a toast with its message and moves the state to
                // Fail.
                e?.apply {
                    MfwToast.showMessage(message)
                    _saveState.value = NetState.Fail
                    saveResponse.value = null
                }
            }
        })
    }

}
