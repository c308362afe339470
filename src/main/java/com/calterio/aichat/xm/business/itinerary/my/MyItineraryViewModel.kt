/*
 * Loads the user's itineraries page by page and deletes single itineraries, publishing results
 * through LiveData. getList keeps one shared MyItineraryViewData, updates its cursor and flags
 * from each response and posts that same object again.
 */
package com.calterio.aichat.xm.business.itinerary.my

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calterio.aichat.xm.business.itinerary.my.net.MyItineraryRequest
import com.calterio.aichat.xm.business.itinerary.my.net.MyItineraryResponse
import com.calterio.aichat.xm.business.itinerary.my.net.MyItineraryViewData
import com.calterio.aichat.xm.net.request.DeleteItineraryRequest
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class MyItineraryViewModel: ViewModel() {

    val myItineraryViewData = MutableLiveData<MyItineraryViewData>()
    val deleteStatus = MutableLiveData<Boolean>()

    /**
     * The request callbacks mutate this single instance; observers always receive this same
     * object.
     */
    private val mData = MyItineraryViewData()

    fun delete(itineraryId: String) {
        // An empty id shows a toast and sends no request; deleteStatus stays unset.
        if (itineraryId.isEmpty()) {
            MfwToast.showMessage("itineraryId不可为空")
            return
        }

        DeleteItineraryRequest(itineraryId).executeRequest(object : SimpleCallBack<Any>() {
            override fun onSuccess(data: Any?) {
                deleteStatus.value = true
            }

            override fun onError(e: ApiException?) {
                deleteStatus.value = false
            }

        })
    }

    fun getList(isRefresh: Boolean, defaultPageSize: Int = 20) {
        mData.isRefresh = isRefresh
        if (isRefresh) {
            mData.pageNum = 1
        }
        MyItineraryRequest(mData.pageNum, defaultPageSize).executeRequest(object : SimpleCallBack<MyItineraryResponse>() {
            override fun onSuccess(data: MyItineraryResponse) {

                mData.hasData = !data.data.isNullOrEmpty()

                // Page 2 of size 20 with a total of 45 gives 40 < 45, so more remains; a total of
                // 40 gives false.
                mData.hasMore = data.pageNum * data.pageSize < data.total

                mData.hasNet = true

                // The list holds only the latest page and is left untouched when a page is empty.
                if (mData.hasData) {
                    mData.list.clear()
                    mData.list.addAll(data.data!!)
                }

                // The cursor advances only while more remains.
                if (mData.hasMore) mData.pageNum = data.pageNum + 1

                myItineraryViewData.value = mData
            }

            override fun onError(e: ApiException) {
                // On failure the flags and the list are cleared, and pageNum is kept for a retry.
                mData.hasData = false
                mData.hasNet = false
                mData.list.clear()
                myItineraryViewData.value = mData
            }

        })

    }

}
