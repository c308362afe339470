/*
 * Holds the state of an itinerary detail screen: per-day page data cached in pageDataMap, the tab
 * list, the header and a set of LiveData values that report each network operation as Loading,
 * Success or Fail. Every detail read goes through doFetch. Most edits (move, delete, add) post to
 * the server and then refetch the affected day. On an error they instead clear the cache and
 * reload everything through refresh. fetchDetailByTabId retries through refresh, bounded by
 * MAX_RETRY_TIMES. conversationId must be set before any call, since every request sends it.
 */
package com.calterio.aichat.xm.business.itinerary

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryEditDetailModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryAddLocationReq
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDelLocationReq
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryMoveLocationReq
import com.calterio.aichat.xm.common.utils.net.CustomPostRequest
import com.calterio.aichat.xm.common.utils.net.MapGetRequest
import com.calterio.aichat.xm.common.utils.net.NetState
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class ItineraryDetailViewModel : ViewModel() {

    private val _tabData = MutableLiveData<List<ItineraryDetailModel.TabModel>>()
    val tabData: LiveData<List<ItineraryDetailModel.TabModel>> = _tabData

    private val _headerData = MutableLiveData<ItineraryDetailModel.HeadInfoModel>()
    val headerData: LiveData<ItineraryDetailModel.HeadInfoModel> = _headerData

    private val _updatePageIndexEvent = MutableLiveData<Int>()
    val updatePageIndexEvent: LiveData<Int> = _updatePageIndexEvent

    private val _switchTabEvent = MutableLiveData<Int>()
    val switchTabEvent: LiveData<Int> = _switchTabEvent

    /**
     * Cache of loaded pages keyed by tab index, where index 0 is the tab that updateTabData moves
     * to the end and arrangeAll reads as the unscheduled list. A null value marks a page
     * invalidated after a move, and refresh empties the map entirely. Moves and deletes read idxId
     * from here, so they do nothing until the relevant day has been fetched.
     */
    val pageDataMap = ArrayMap<Int, ItineraryDetailModel?>()

    private val _delStateEvent = MutableLiveData<NetState>()
    val delStateEvent: LiveData<NetState> = _delStateEvent

    private val _fetchStateEvent = MutableLiveData<NetState>()
    val fetchStateEvent: LiveData<NetState> = _fetchStateEvent

    private val _moveStateEvent = MutableLiveData<NetState>()
    val moveStateEvent: LiveData<NetState> = _moveStateEvent

    private val _addStateEvent = MutableLiveData<NetState>()
    private val _addClickEvent = MutableLiveData<Int>()
    val addClickEvent: LiveData<Int> = _addClickEvent
    val addStateEvent: LiveData<NetState> = _addStateEvent

    /**
     * Carries the tab index whose fetch failed with a non-API cause while other pages were still
     * cached.
     */
    private val _fetchPageErrorEvent = MutableLiveData<Int>()
    val fetchPageErrorEvent: LiveData<Int> = _fetchPageErrorEvent

    private val _arrangeActionEvent = MutableLiveData<ArrayList<LinkPoint>>()
    val arrangeActionEvent: LiveData<ArrayList<LinkPoint>> = _arrangeActionEvent

    private val _arrangeStateEvent: MutableLiveData<NetState> = MutableLiveData<NetState>()
    val arrangeStateEvent: LiveData<NetState> = _arrangeStateEvent

    /**
     * Sent with every request; deleteLocation additionally requires it to parse as an Int.
     */
    var conversationId: String = ""
    var mddList: List<ItineraryDetailModel.MddModel>? = null
        private set
    /**
     * Overwritten by every successful doFetch, including the lookup made inside
     * moveLocationForEdit, so it reflects the most recent response.
     */
    var pointCount = 0
        private set

    /**
     * Forwards a UI intent as a LiveData value without making any request; onAddClick works the
     * same way.
     */
    fun switchTab(index: Int) {
        _switchTabEvent.value = index
    }

    fun moveLocation(index: Int, currentDay: Int, targetDay: Int, targetName: String) {
        // Both idxIds must already be known locally, the source from a cached page and the target
        // from the current tab list. If either is missing, the call returns without emitting any
        // state.
        val inItineraryIdxId = pageDataMap[currentDay]?.idxId ?: return
        val outItineraryIdxId = tabData.value?.firstOrNull { it.index == targetDay }?.idxId ?: return
        _moveStateEvent.value = NetState.Loading
        CustomPostRequest<Any>(
            path = "/itinerary/movePointBetweenDays",
            body = ItineraryMoveLocationReq(
                conversationId,
                pointIndex = index,
                fromDay = currentDay,
                toDay = targetDay,
                fromIdxId = inItineraryIdxId,
                toIdxId = outItineraryIdxId
            )
        ).executeRequest(object : SimpleCallBack<Any?>() {
            override fun onSuccess(p0: Any?) {
                MfwToast.showMessage("已移动至${targetName}")
                _moveStateEvent.value = NetState.Success
                // The source day is reloaded right away, while the target day's entry is nulled so
                // its stale data is no longer held.
                fetchDetailByTabId(currentDay)
                pageDataMap[targetDay] = null
            }

            override fun onError(error: ApiException?) {
                // A null error emits nothing; otherwise the whole cache is dropped and reloaded
                // before Fail is reported.
                error?.let {
                    MfwToast.showMessage(it.message)
                    refresh()
                    _moveStateEvent.value = NetState.Fail
                }
            }
        })
    }

    fun moveLocationForEdit(
        req: ItineraryMoveLocationReq,
        targetDay: Int,
        targetDayName: String
    ) {
        _moveStateEvent.value = NetState.Loading
        // The target day's idxId is not known here, so that day is fetched first and its idxId is
        // used as toIdxId. The move request is sent only after that fetch succeeds, and the fetch
        // updates pointCount but not the cache or the tabs.
        doFetch(targetDay, {
            val newReq = ItineraryMoveLocationReq(
                conversationId,
                pointIndex = null,
                indexList = req.indexList,
                fromDay = req.fromDay,
                toDay = targetDay,
                fromIdxId = req.fromIdxId,
                toIdxId = it.idxId
            )
            CustomPostRequest<Any>(
                path = "/itinerary/movePointBetweenDays",
                body = newReq
            ).executeRequest(object : SimpleCallBack<Any?>() {
                override fun onSuccess(p0: Any?) {
                    MfwToast.showMessage("已移动至${targetDayName}")
                    _moveStateEvent.value = NetState.Success
                }

                // Unlike the other moves, a failure here neither shows a message nor reloads.
                override fun onError(error: ApiException?) {
                    error?.let {
                        _moveStateEvent.value = NetState.Fail
                    }
                }
            })
        }, {
            MfwToast.showMessage(it.message)
            _moveStateEvent.value = NetState.Fail
        })
    }

    fun moveLocation(
        req: ItineraryMoveLocationReq,
        currentDay: Int,
        currentIdxId: Int,
        targetDayName: String
    ) {
        // The caller supplies the target idxId directly, so no prior fetch is needed. pointIndex
        // is null because the points are given by indexList.
        val newReq = ItineraryMoveLocationReq(
            conversationId,
            indexList = req.indexList,
            pointIndex = null,
            fromDay = req.fromDay,
            toDay = currentDay,
            fromIdxId = req.fromIdxId,
            toIdxId = currentIdxId
        )
        _moveStateEvent.value = NetState.Loading
        CustomPostRequest<Any>(
            path = "/itinerary/movePointBetweenDays",
            body = newReq
        ).executeRequest(object : SimpleCallBack<Any?>() {
            override fun onSuccess(p0: Any?) {
                MfwToast.showMessage("已移动至${targetDayName}")
                _moveStateEvent.value = NetState.Success
                // Both the destination and the source days are invalidated before the destination
                // is refetched, and that refetch's success repopulates its entry.
                pageDataMap[currentDay] = null
                pageDataMap[req.fromDay] = null
                fetchDetailByTabId(currentDay)
            }

            override fun onError(error: ApiException?) {
                error?.let {
                    MfwToast.showMessage(it.message)
                    refresh()
                    _moveStateEvent.value = NetState.Fail
                }
            }
        })
    }

    fun deleteLocation(id: String, day: Int) {
        val idxId = pageDataMap[day]?.idxId ?: return
        _delStateEvent.value = NetState.Loading
        // Loading is emitted before this check, so a non-numeric conversationId produces Loading
        // followed immediately by Fail, with no request sent.
        val conversationIdInt = conversationId.toIntOrNull() ?: run {
            _delStateEvent.value = NetState.Fail
            return
        }
        CustomPostRequest<Any>(
            path = "/itinerary/delPointByIndex",
            body = ItineraryDelLocationReq(
                conversationIdInt,
                pointIndex = id,
                day = day,
                idxId = idxId
            )
        ).executeRequest(object : SimpleCallBack<Any?>() {
            override fun onSuccess(p0: Any?) {
                _delStateEvent.value = NetState.Success
                fetchDetailByTabId(day)
            }

            override fun onError(error: ApiException?) {
                error?.let {
                    refresh()
                    _delStateEvent.value = NetState.Fail
                }
            }
        })
    }

    /**
     * Unlike move and delete, this needs no cached page, since the request carries only the day
     * and the points.
     */
    fun addLocation(day: Int, points: List<ItineraryAddLocationReq.Point>) {
        _addStateEvent.value = NetState.Loading
        CustomPostRequest<Any>(
            path = "/itinerary/appendPointsToDay",
            body = ItineraryAddLocationReq(
                conversationId,
                day,
                placeList = points
            )
        ).executeRequest(object : SimpleCallBack<Any?>() {
            override fun onSuccess(p0: Any?) {
                _addStateEvent.value = NetState.Success
                fetchDetailByTabId(day)
            }

            override fun onError(error: ApiException?) {
                error?.let {
                    refresh()
                    MfwToast.showMessage(it.message)
                    _addStateEvent.value = NetState.Fail
                }
            }
        })
    }

    fun onAddClick(day: Int) {
        _addClickEvent.value = day
    }

    /**
     * Passing -1 leaves the choice of page to the response, and fetchDetailByTabId stores the
     * result under the selectedTabIndex it reports. retryTimes is forwarded so the count survives
     * the cache reset.
     */
    fun refresh(retryTimes: Int = 0) {
        pageDataMap.clear()
        fetchDetailByTabId(-1, retryTimes)
    }

    fun fetchDetailByTabId(tabIndex: Int, retryTimes: Int = 0) {
        _fetchStateEvent.value = NetState.Loading
        // On failure the tab's entry is removed and handleException picks a branch. An
        // ApiException or a missing cause goes to the first branch, which retries through refresh,
        // so the retry reloads with tabIndex -1 rather than this tab. Any other cause goes to the
        // second branch, which reports Fail and, if other pages remain cached, names this tab in
        // fetchPageErrorEvent.
        val onError: (Exception) -> Unit = { exception ->
            pageDataMap.remove(tabIndex)
            handleException(exception, {
                // Stop retrying once the limit has been reached
                if (retryTimes < MAX_RETRY_TIMES) {
                    refresh(retryTimes + 1)
                }
            }, { _ ->
                if (pageDataMap.isNotEmpty()) {
                    _fetchPageErrorEvent.value = tabIndex
                }
                _fetchStateEvent.value = NetState.Fail
            })
        }
        // Worked case: failures at retryTimes 0, 1 and 2 call refresh(1), refresh(2) and
        // refresh(3), and the call with 3 ends here. The IllegalStateException built here has no
        // cause, so handleException takes the retry branch, where 3 < 3 is false and the chain
        // stops.
        if (retryTimes >= MAX_RETRY_TIMES) {
            _fetchStateEvent.value = NetState.Fail
            onError(IllegalStateException("超过最大请求次数"))
            return
        }
        // Tabs and header are replaced first. The page is then cached under the index the response
        // reports, which may differ from the requested tabIndex, for example -1.
        doFetch(tabIndex, {
            updateTabData(it.tabList)
            _headerData.value = it.headInfo
            pageDataMap[it.selectedTabIndex] = it
            _updatePageIndexEvent.value = it.selectedTabIndex
            _fetchStateEvent.value = NetState.Success
            this.mddList = it.selectedMddList
        }, onError)
    }

    private fun doFetch(
        tabIndex: Int,
        success: (ItineraryDetailModel) -> Unit,
        fail: (Exception) -> Unit
    ) {
        // This is the single read path for detail pages: it updates pointCount before invoking
        // success and forwards only non-null errors to fail.
        MapGetRequest<Any?>(
            "/itinerary/getItineraryDetail",
            "conversationId" to conversationId,
            "tabIndex" to tabIndex
        ).executeRequest(object : SimpleCallBack<Any?>() {

            override fun onSuccess(result: Any?) {
                val itineraryDetailModel = result as ItineraryDetailModel
                this@ItineraryDetailViewModel.pointCount = itineraryDetailModel.pointNum
                success.invoke(itineraryDetailModel)
            }

            override fun onError(apiException: ApiException?) {
                apiException?.let(fail)
            }
        })
    }

    private fun handleException(
        exception: Exception,
        tokenFailAction: (Int) -> Unit,
        otherError: (Throwable) -> Unit
    ) {
        // Only the exception's cause is inspected, not the exception itself. A null cause gives
        // tokenFailAction(0), an ApiException cause gives tokenFailAction with its code, and any
        // other cause goes to otherError. The shown caller ignores the code passed along.
        val targetError = exception.cause
        if (targetError != null && targetError !is ApiException) {
            otherError(targetError)
            return
        }
        (targetError as? ApiException)?.let {
            tokenFailAction(it.code)
        } ?: run {
            tokenFailAction(0)
        }
    }

    private fun updateTabData(list: List<ItineraryDetailModel.TabModel>) {
        // The incoming list is copied so it can be reordered, and the first tab with index 0 is
        // moved to the end, e.g. indices [0, 1, 2] become [1, 2, 0]. The result is published only
        // when it differs from the current value by list equality, so an unchanged list does not
        // re-notify observers.
        val tabList = ArrayList<ItineraryDetailModel.TabModel>(list)
        val unschedule = tabList.firstOrNull { it.index == 0 }
        if (unschedule != null) {
            tabList.remove(unschedule)
            tabList.add(unschedule)
        }
        val oldValue = tabData.value
        if ((oldValue == null) || tabList != oldValue) {
            _tabData.value = tabList
        }
    }

    fun arrangeAll(needCheckUnscheduledList: Boolean = false) {
        // The check stops the call only when the index-0 page is cached and its location list is
        // empty; an uncached page lets the request go ahead. No Loading state is emitted for this
        // operation.
        if (needCheckUnscheduledList) {
            val unscheduled = pageDataMap[0]?.locationList
            if (unscheduled != null && unscheduled.isEmpty()) {
                MfwToast.showMessage("请再添加些地点")
                return
            }
        }
        MapGetRequest<Any?>(
            "/itinerary/getUserItinerary",
            "conversationId" to conversationId
        ).executeRequest(object : SimpleCallBack<Any?>() {
            override fun onSuccess(result: Any?) {
                val data = result as ItineraryEditDetailModel
                // Locations of all days are flattened into one list, and a total above 200 is
                // rejected, e.g. 201 locations give Fail and no action event.
                val list =
                    ArrayList<ItineraryEditDetailModel.LocationModel>().apply {
                        data.itineraryList.forEach {
                            addAll(it.locationList)
                        }
                    }
                if (list.size > 200) {
                    MfwToast.showMessage("当前行程地点较多，为保证规划效果，请删减后再体验")
                    _arrangeStateEvent.value = NetState.Fail
                } else {
                    // The point list is set before Success, so an observer of the state finds the
                    // points already available.
                    _arrangeActionEvent.value =
                        ArrayList<LinkPoint>(list.map {
                            LinkPoint(
                                it.id,
                                it.title,
                                it.type,
                                it.imageUrl,
                                "",
                                it.lat,
                                it.lng
                            )
                        })
                    _arrangeStateEvent.value = NetState.Success
                }
            }

            override fun onError(error: ApiException?) {
                error?.let {
                    MfwToast.showMessage(it.message)
                    _arrangeStateEvent.value = NetState.Fail
                }
            }
        })
    }

    companion object {
        /**
         * A fetch that starts with this retryTimes fails without a request, so at most three
         * requests are sent: the first attempt and two retries.
         */
        private const val MAX_RETRY_TIMES = 3
    }
}
