/*
 * Holds the state of an itinerary detail screen and runs its network calls, exposing results to
 * the UI through LiveData streams. Fetched day pages are cached in pageDataMap. fetchDetailByTabId
 * fills that cache and also updates the tab list, the header and the page index. refresh clears
 * the cache and refetches tab -1. Most edits post Loading, Success or Fail on their own NetState
 * stream. On success they usually refetch the affected day, and on failure many of them call
 * refresh to reload everything. itineraryId must be set before any request, and every stream is
 * written through value, which LiveData only allows on the main thread.
 */
package com.calterio.aichat.xm.business.itinerary.detail

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryEditDetailModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDelLocationReq
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryMoveLocationReq
import com.calterio.aichat.xm.common.utils.net.CustomPostRequest
import com.calterio.aichat.xm.common.utils.net.MapGetRequest
import com.calterio.aichat.xm.common.utils.net.NetState
import com.calterio.aichat.xm.net.request.DeleteItineraryRequest
import com.calterio.aichat.xm.net.request.ItineraryAppendToDayRequest
import com.calterio.aichat.xm.net.request.ItineraryDetailQueryRequest
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.aichat.xm.net.response.ItineraryAppendToDayResponse
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class ItineraryDetailViewModel : ViewModel() {

    companion object {
        /**
         * Caps the automatic retries in fetchDetailByTabId. With 3, requests go out with
         * retryTimes 0, 1 and 2, and the call that reaches 3 posts Fail without sending a request.
         */
        private const val MAX_RETRY_TIMES = 3
    }

    private val _tabData = MutableLiveData<List<ItineraryDetailModel.TabModel>>()

    val tabData: LiveData<List<ItineraryDetailModel.TabModel>> = _tabData

    private val _headerData = MutableLiveData<ItineraryDetailModel.HeadInfoModel>()

    val headerData: LiveData<ItineraryDetailModel.HeadInfoModel> = _headerData

    private val _updatePageIndexEvent = MutableLiveData<Int>()

    val updatePageIndexEvent: LiveData<Int> = _updatePageIndexEvent

    private val _switchTabEvent = MutableLiveData<Int>()

    val switchTabEvent: LiveData<Int> = _switchTabEvent

    /**
     * Cache of fetched pages keyed by the response's selectedTabIndex. deleteLocation and the
     * index-based moveLocation read it and do nothing when their day is missing, and arrangeAll
     * reads key 0.
     */
    val pageDataMap = ArrayMap<Int, ItineraryDetailModel>()

    private val _delStateEvent = MutableLiveData<NetState>()

    val delStateEvent: LiveData<NetState> = _delStateEvent

    internal val _fetchStateEvent = MutableLiveData<NetState>()

    val fetchStateEvent: LiveData<NetState> = _fetchStateEvent

    internal val _moveStateEvent = MutableLiveData<NetState>()

    val moveStateEvent: LiveData<NetState> = _moveStateEvent

    private val _addStateEvent = MutableLiveData<NetState>()

    private val _addClickEvent = MutableLiveData<Int>()

    val addClickEvent: LiveData<Int> = _addClickEvent

    val addStateEvent: LiveData<NetState> = _addStateEvent

    /**
     * Carries the tab index whose fetch failed with a non-API cause. It is posted only while other
     * pages remain cached.
     */
    internal val _fetchPageErrorEvent = MutableLiveData<Int>()

    val fetchPageErrorEvent: LiveData<Int> = _fetchPageErrorEvent

    private val _arrangeActionEvent = MutableLiveData<ArrayList<LinkPoint>>()

    val arrangeActionEvent: LiveData<ArrayList<LinkPoint>> = _arrangeActionEvent

    private val _arrangeStateEvent = MutableLiveData<NetState>()

    val arrangeStateEvent: LiveData<NetState> = _arrangeStateEvent

    private var _mddList: List<ItineraryDetailModel.MddModel>? = null

    val mddList: List<ItineraryDetailModel.MddModel>?
        get() = _mddList

    /**
     * Overwritten with pointNum on every successful doFetch, including the lookup inside
     * moveLocationForEdit.
     */
    private var _pointCount: Int = 0

    val pointCount: Int
        get() = _pointCount

    /**
     * Gets true when delete succeeds and false on any error callback. Unlike the other streams, it
     * is publicly mutable.
     */
    val deleteStatus = MutableLiveData<Boolean>()

    /**
     * If this is empty, delete stops with a toast. deleteLocation posts Fail unless it parses as
     * an Int.
     */
    var itineraryId = ""

    private fun doFetch(
        index: Int,
        success: ((ItineraryDetailModel) -> Unit),
        fail: ((Exception) -> Unit)
    ) {
        // The success handler runs only after pointCount is updated. A null result throws from the
        // !!, and an error callback with a null exception calls neither handler.
        ItineraryDetailQueryRequest(index, itineraryId).executeRequest(object :
            SimpleCallBack<ItineraryDetailModel>() {

            override fun onSuccess(result: ItineraryDetailModel?) {
                result!!.let {
                    _pointCount = it.pointNum
                    success(it)
                }
            }

            override fun onError(exception: ApiException?) {
                exception?.let {
                    fail(it)
                }
            }
        })
    }

    // A missing cause or an ApiException cause goes to refresh with its code (0 if none), any other cause to otherError
    private fun handleException(t: Exception, refresh: ((Int) -> Unit), otherError: (Throwable) -> Unit) {
        val cause = t.cause
        if (cause != null && cause !is ApiException) {
            otherError(cause)
        } else {
            val e = cause as? ApiException
            refresh(e?.code ?: 0)
        }
    }

    private fun updateTabData(models: List<ItineraryDetailModel.TabModel>) {
        // Copies the list and moves the first tab with index 0 to the end, so indices [0, 1, 2]
        // become [1, 2, 0]. The stream is reassigned only when this list differs from the current
        // one by list equality, so an identical reload doesn't notify observers.
        val list = ArrayList(models)
        list.firstOrNull {
            it.index == 0
        }?.let {
            list.remove(it)
            list.add(it)
        }
        tabData.value?.let {
            if (list != it) {
                _tabData.value = list
            }
        } ?: run {
            _tabData.value = list
        }

    }

    fun addLocation(day: Int, points: List<LinkPoint>) {
        _addStateEvent.value = NetState.Loading
        // The day is sent as a string. Success refetches only that day. An error reloads all pages
        // through refresh and posts Fail, while a null exception leaves the state at Loading.
        ItineraryAppendToDayRequest(itineraryId, day.toString(), null, null, points).executeRequest(
            object : SimpleCallBack<ItineraryAppendToDayResponse>() {

                override fun onSuccess(result: ItineraryAppendToDayResponse?) {
                    _addStateEvent.value = NetState.Success
                    fetchDetailByTabId(day)
                }

                override fun onError(exception: ApiException?) {
                    if (exception != null) {
                        refresh()
                        MfwToast.showMessage(exception.message)
                        _addStateEvent.value = NetState.Fail
                    }
                }
            })
    }

    fun delete() {
        // Stops with a toast and posts no deleteStatus when no itinerary is set.
        if (itineraryId.isEmpty()) {
            MfwToast.showMessage("itineraryId不可为空")
            return
        }
        DeleteItineraryRequest(itineraryId).executeRequest(object : SimpleCallBack<Any>() {
            override fun onSuccess(result: Any?) {
                deleteStatus.value = true
            }

            override fun onError(exception: ApiException?) {
                deleteStatus.value = false
            }
        })
    }

    fun deleteLocation(id: String, day: Int) {
        // Needs the day's cached page for its idxId. Without it the call returns before Loading is
        // posted, so observers see no state change.
        val model = pageDataMap[day] ?: return
        val idxId = model.idxId
        _delStateEvent.value = NetState.Loading
        // A non-numeric itineraryId posts Fail without sending anything.
        val itineraryIdInt = itineraryId.toIntOrNull() ?: run {
            _delStateEvent.value = NetState.Fail
            return
        }
        val request = CustomPostRequest("/user/itinerary/delPointByIndex",
            ItineraryDelLocationReq(
                itineraryIdInt,
                id, day, idxId
            )
        )
        // Success refetches just this day. An error with an exception reloads all pages and posts
        // Fail.
        request.executeRequest(object : SimpleCallBack<Any>() {

            override fun onSuccess(t: Any?) {
                _delStateEvent.value = NetState.Success
                fetchDetailByTabId(day)
            }

            override fun onError(exception: ApiException?) {
                if (exception != null) {
                    refresh()
                    _delStateEvent.value = NetState.Fail
                }
            }

        })
    }

    fun fetchDetailByTabId(tabIndex: Int, retryTimes: Int = 0) {
        _fetchStateEvent.value = NetState.Loading
        // On failure this tab's cache entry is dropped. An API error, or one with no cause, calls
        // refresh with retryTimes + 1 while below the cap; that clears the cache and fetches tab
        // -1 rather than this tab. Any other cause posts Fail, and also fetchPageErrorEvent if
        // other pages are still cached.
        val failCallback: (Exception) -> Unit = { e ->
            pageDataMap.remove(tabIndex)
            handleException(e, {
                if (retryTimes < MAX_RETRY_TIMES) {
                    refresh(retryTimes = retryTimes + 1)
                }
            }) {
                if (!pageDataMap.isEmpty()) {
                    _fetchPageErrorEvent.value = tabIndex
                }

                _fetchStateEvent.value = NetState.Fail
            }
        }
        // Reached through the retry chain. After the requests with retryTimes 0, 1 and 2 fail, the
        // call with 3 posts Fail and passes a cause-less exception to the callback. That exception
        // lands in the retry branch, where 3 < 3 is false, so the chain ends.
        if (retryTimes >= MAX_RETRY_TIMES) {
            _fetchStateEvent.value = NetState.Fail
            failCallback(IllegalStateException("超过最大请求次数"))
            return
        }
        doFetch(
            tabIndex,
            { detail ->
                updateTabData(detail.tabList)
                _headerData.value = detail.headInfo
                // The page is stored under the index the response selects, which may differ from
                // tabIndex, for example after a request for -1.
                pageDataMap[detail.selectedTabIndex] = detail
                _updatePageIndexEvent.value = detail.selectedTabIndex
                _fetchStateEvent.value = NetState.Success
                // Requesting tab 0 also posts switchTabEvent with the tab count, e.g. 4 for four
                // tabs.
                if (tabIndex == 0) {
                    switchTab(detail.tabList.size)
                }
                // This is assigned after the events above, so observers that run synchronously on
                // those updates still read the previous list.
                _mddList = detail.selectedMddList
            }, failCallback
        )

    }

    fun moveLocation(req: ItineraryMoveLocationReq, currentDay: Int, currentIdxId: Int, targetDayName: String) {
        // Rebuilds the request with the current itineraryId and the caller's indexList, source day
        // and source idxId. The destination is currentDay with currentIdxId, and the single index
        // field is null.
        val moveReq = ItineraryMoveLocationReq(
            itineraryId, null, req.indexList,
            req.fromDay, currentDay, req.fromIdxId, currentIdxId
        )
        val moveRequest = CustomPostRequest("/user/itinerary/movePointBetweenDays", moveReq)
        _moveStateEvent.value = NetState.Loading

        moveRequest.executeRequest(object : SimpleCallBack<Any>() {

            override fun onSuccess(t: Any?) {
                MfwToast.showMessage("已移动至${targetDayName}")
                _moveStateEvent.value = NetState.Success
                // Both days' cached data is dropped. Only currentDay is refetched now.
                pageDataMap.remove(currentDay)
                pageDataMap.remove(req.fromDay)
                fetchDetailByTabId(currentDay)
            }


            override fun onError(exception: ApiException?) {
                if (exception != null) {
                    MfwToast.showMessage(exception.message)
                    refresh()
                    _moveStateEvent.value = NetState.Fail
                }
            }
        })

    }

    fun moveLocationForEdit(req: ItineraryMoveLocationReq, targetDay: Int, targetDayName: String) {
        _moveStateEvent.value = NetState.Loading
        // First fetches the target day only to read its idxId for the move. That fetched page is
        // not cached, and the tab, header and page streams stay unchanged.
        doFetch(targetDay, { detail ->
            val moveReq = ItineraryMoveLocationReq(
                itineraryId, null, req.indexList,
                req.fromDay, targetDay, req.fromIdxId, detail.idxId
            )
            val moveRequest = CustomPostRequest("/user/itinerary/movePointBetweenDays", moveReq)
            moveRequest.executeRequest(object : SimpleCallBack<Any>() {

                // Unlike the other moves, success neither refetches nor touches pageDataMap. An
                // error posts Fail without a toast or refresh.
                override fun onSuccess(t: Any?) {
                    MfwToast.showMessage("已移动至${targetDayName}")
                    _moveStateEvent.value = NetState.Success
                }


                override fun onError(exception: ApiException?) {
                    if (exception != null) {
                        _moveStateEvent.value = NetState.Fail
                    }
                }
            })
        }, { e ->
            MfwToast.showMessage(e.message)
            _moveStateEvent.value = NetState.Fail
        })
    }

    fun onAddClick(day: Int) {
        _addClickEvent.value = day
    }

    fun refresh(retryTimes: Int = 0) {
        pageDataMap.clear()
        // Drops every cached page before requesting tab -1. retryTimes is passed through so the
        // retry chain in fetchDetailByTabId keeps counting.
        fetchDetailByTabId(-1, retryTimes = retryTimes)
    }

    fun switchTab(index: Int) {
        _switchTabEvent.value = index
    }

    fun arrangeAll(needCheckUnscheduledList: Boolean = false) {
        // The check stops only when page 0 is cached and its locationList is non-null and empty.
        // An uncached page 0 or a null list goes on to the request.
        if (needCheckUnscheduledList) {
            val pageData = pageDataMap[0]
            val locationList = pageData?.locationList
            if (pageData != null && locationList != null && locationList.isEmpty()) {
                MfwToast.showMessage("请再添加些地点")
                return
            }
        }

        // No Loading state is posted here; arrangeStateEvent only receives Success or Fail.
        MapGetRequest("/user/itinerary/getDetail", "itineraryId" to itineraryId).executeRequest(object : SimpleCallBack<ItineraryEditDetailModel>() {
            override fun onSuccess(result: ItineraryEditDetailModel?) {
                // Flattens every day's locationList in order into one list. A null result throws
                // from the !!.
                val list = result!!.itineraryList.fold(ArrayList<ItineraryEditDetailModel.LocationModel>(), { acc, model ->
                    acc.addAll(model.locationList)
                    acc
                })
                // Exactly 200 points is still accepted, while 201 posts Fail with a toast.
                if (list.size > 200) {
                    MfwToast.showMessage("当前行程地点较多，为保证规划效果，请删减后再体验")
                    _arrangeStateEvent.value = NetState.Fail
                } else {
                    // Each location becomes a LinkPoint with an empty string as its fifth
                    // argument. The list is posted before Success, so arrangeActionEvent observers
                    // run first.
                    _arrangeActionEvent.value = ArrayList(list.map {
                        LinkPoint(it.id, it.title, it.type, it.imageUrl, "", it.lat, it.lng)
                    })
                    _arrangeStateEvent.value = NetState.Success
                }
            }

            override fun onError(exception: ApiException?) {
                if (exception != null) {
                    MfwToast.showMessage(exception.message)
                    _arrangeStateEvent.value = NetState.Fail
                }
            }

        })
    }

    fun moveLocation(index: Int, currentDay: Int, targetDay: Int, targetName: String) {
        // Returns without posting any state when the current day isn't cached or no tab in tabData
        // has index targetDay. The cached page supplies the source idxId and the tab supplies the
        // target idxId.
        val model = pageDataMap[currentDay] ?: return
        val fromIdxId = model.idxId
        val tabModel = tabData.value?.firstOrNull {
            it.index == targetDay
        }
        if (tabModel == null) {
            return
        }
        val toIdxId = tabModel.idxId
        // Moves one point by its position, so the indexList field is null.
        val request = CustomPostRequest(
            "/user/itinerary/movePointBetweenDays", ItineraryMoveLocationReq(
                itineraryId, index, null,
                currentDay, targetDay, fromIdxId, toIdxId
            )
        )
        _moveStateEvent.value = NetState.Loading

        request.executeRequest(object : SimpleCallBack<Any>() {

            override fun onSuccess(t: Any?) {
                MfwToast.showMessage("已移动至${targetName}")
                _moveStateEvent.value = NetState.Success
                fetchDetailByTabId(currentDay)
                // Only the target day's entry is dropped. The current day is refetched by the call
                // above.
                pageDataMap.remove(targetDay)
            }


            // Errors show a toast, reload all pages and then post Fail. A null exception leaves
            // the state at Loading.
            override fun onError(exception: ApiException?) {
                if (exception != null) {
                    MfwToast.showMessage(exception.message)
                    refresh()
                    _moveStateEvent.value = NetState.Fail
                }
            }
        })
    }
}
