/*
 * This view model holds an itinerary while it is being edited. fetchData loads the detail into
 * resp and copies each tab's location list into dataMap, keyed by tab index, where 0 is the
 * unscheduled bucket and 1..n are days. updateTabUi and genUiList then turn resp and dataMap into
 * tab labels and a flat adapter list published through LiveData. Each edit changes dataMap and/or
 * resp and calls genUiList again, because tab info comes from resp and items come from dataMap.
 * fetchData has to succeed first: until then resp is null and genUiList publishes nothing.
 */
package com.calterio.aichat.xm.business.itinerary.edit

import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryAddLocationViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryEmptyListViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryTitleViewBinder
import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryDayArrangeReq
import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryDayArrangeResp
import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryEditDetailModel
import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryEditDetailModel.ItemModel
import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryEditDetailModel.LocationModel
import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryEditReq
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel.HeadInfoModel
import com.calterio.aichat.xm.common.utils.net.CustomPostRequest
import com.calterio.aichat.xm.common.utils.net.MapGetRequest
import com.calterio.aichat.xm.common.utils.net.NetState
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException
import java.text.SimpleDateFormat

class ItineraryEditViewModel : ViewModel() {

    companion object {
        // Tab index of the "unscheduled" bucket
        private const val INDEX_UNSCHEDULED = 0
    }

    /**
     * Each request state goes Loading, then Success or Fail from its callback.
     */
    private val _saveState = MutableLiveData<NetState>()
    val saveState: LiveData<NetState> = _saveState

    private val _fetchState = MutableLiveData<NetState>()
    val fetchState: LiveData<NetState> = _fetchState

    private val _rearrangeState = MutableLiveData<NetState>()
    val rearrangeState: LiveData<NetState> = _rearrangeState

    /**
     * Carries a position in resp.itineraryList, not a day index.
     */
    private val _onListScrollEvent = MutableLiveData<Int>()
    val onListScrollEvent: LiveData<Int> = _onListScrollEvent

    private val _arrangeActionEvent = MutableLiveData<ArrayList<LinkPoint>>()
    val arrangeActionEvent: LiveData<ArrayList<LinkPoint>> = _arrangeActionEvent

    private val _scrollState = MutableLiveData<Int>(0)
    val scrollState: LiveData<Int> = _scrollState

    private val _headerData = MutableLiveData<HeadInfoModel>()
    val headerData: LiveData<HeadInfoModel> = _headerData

    private val _onTabCLickEvent = MutableLiveData<Int>()
    val onTabCLickEvent: LiveData<Int> = _onTabCLickEvent

    private val _delActionEvent = MutableLiveData<Any>()
    val delActionEvent: LiveData<Any> = _delActionEvent

    /**
     * Works as a counter: the first move emits 0, then 1, 2 and so on, so each move is a new
     * value.
     */
    private val _moveEvent = MutableLiveData<Int>()
    val moveEvent: LiveData<Int> = _moveEvent

    /**
     * Every editing method sets this to true, and nothing in this class sets it back.
     */
    var isDataChanged = false
        private set

    private val _itineraryData = MutableLiveData<List<Any>>()
    val itineraryData: LiveData<List<Any>> = _itineraryData

    /**
     * Key 0 is the unscheduled bucket and keys 1..n are days. After fetchData, clear or updateTab,
     * the lists are the same objects as resp's locationList, so appending here also changes resp.
     * updateDataMap and rearrangeItineraryByDay put in new lists instead.
     */
    val dataMap = ArrayMap<Int, ArrayList<LocationModel>>()

    private val _tabListData = MutableLiveData<List<String>>()
    val tabListData: LiveData<List<String>> = _tabListData

    var itineraryId = ""

    var resp: ItineraryEditDetailModel? = null
        private set

    /**
     * Copies the item and sets the copy's destination to the original's, so the copy points at the
     * same next stop.
     */
    private fun genLocation(item: LocationModel): LocationModel {
        return item.copy().apply {
            this.destination = item.destination
        }
    }

    /**
     * Builds the list in this order: for each day, a title, its items and an add button; then the
     * unscheduled title, its items and an add button; then a spacer. The loop assumes day keys run
     * from 1 to dataMap.size - 1, so keys {0,1,2} visit days 1 and 2.
     */
    private fun genUiList() {
        resp?.apply {
            val list = ArrayList<Any>()
            // When the only tab is an empty unscheduled one, the whole list is a single
            // empty-state model.
            if (itineraryList.size == 1) {
                val unSpecifiedModel =
                    this.itineraryList.firstOrNull()
                if (unSpecifiedModel?.locationList?.isEmpty() == true && unSpecifiedModel.tab.index == INDEX_UNSCHEDULED) {
                    list.add(ItineraryEmptyListViewBinder.Model(INDEX_UNSCHEDULED, "未规划"))
                    _itineraryData.value = list
                    return
                }
            }
            if (dataMap.size > 1) {
                for (i in 1 until dataMap.size) {
                    // If a day in dataMap has no tab in resp, the method returns without
                    // publishing, and the previous list stays.
                    val model =
                        itineraryList.firstOrNull { it.tab.index == i }?.tab ?: return
                    with(model) {
                        // A tab with a yyyy-MM-dd date is shown as "MM.dd日"; a tab without a date
                        // is shown as "DAY 2" for index 2.
                        val title = if (!date.isNullOrEmpty()) {
                            SimpleDateFormat("yyyy-MM-dd").parse(date)
                                .let { SimpleDateFormat("MM.dd日").format(it) }
                        } else {
                            "DAY $index"
                        }
                        list.add(
                            ItineraryTitleViewBinder.Model(
                                title,
                                true,
                                "优化当日行程",
                                model.index
                            )
                        )
                    }

                    val subList = dataMap.get(i) ?: emptyList()

                    // Links each stop to the next one: for A, B, C this sets A→B, B→C and C→null.
                    // It writes into the shared LocationModel objects.
                    subList.mapIndexed { index, item ->
                        if (index < subList.lastIndex) {
                            item.destination = subList[index + 1]
                        } else {
                            item.destination = null
                        }
                        ItineraryDailyEditItemBinder.Model(
                            model.index,
                            index,
                            item
                        )
                    }.apply { list.addAll(this) }
                    list.add(ItineraryAddLocationViewBinder.Model(model.index))
                }
            }

            // Without an unscheduled tab the method returns here, so the day rows built above are
            // never published.
            val unSpecifiedModel =
                this.itineraryList.firstOrNull { it.tab.index == INDEX_UNSCHEDULED }?.tab
                    ?: return
            list.add(
                ItineraryTitleViewBinder.Model(
                    "未规划",
                    true,
                    "一键规划",
                    unSpecifiedModel.index
                )
            )
            (dataMap.get(INDEX_UNSCHEDULED) ?: emptyList()).apply {
                // An empty unscheduled bucket shows only its add button, with no item rows.
                if (this.isEmpty()) {
                    list.add(ItineraryAddLocationViewBinder.Model(unSpecifiedModel.index))
                } else {
                    list.addAll(this.mapIndexed { index, item ->
                        if (index < this.lastIndex) {
                            item.destination = this[index + 1]
                        } else {
                            item.destination = null
                        }
                        ItineraryUnspecifiedEditItemBinder.Model(
                            unSpecifiedModel.index,
                            index,
                            item
                        )
                    })
                    list.add(ItineraryAddLocationViewBinder.Model(unSpecifiedModel.index))
                }
            }

            list.add(ItineraryEmptySpaceItemBinder.Model())

            _itineraryData.value = list
        }
    }

    /**
     * Tab labels follow resp.itineraryList order, except that the unscheduled tab is moved to the
     * end.
     */
    private fun updateTabUi() {
        with(resp?.itineraryList ?: emptyList()) {
            val tempList = this.toMutableList()
            // The unscheduled tab is always shown last
            tempList.find {
                it.tab.index == INDEX_UNSCHEDULED
            }?.also {
                tempList.remove(it)
                tempList.add(it)
            }

            _tabListData.value = tempList.map { model ->
                with(model.tab) {
                    if (index == INDEX_UNSCHEDULED) {
                        "未规划"
                    } else {
                        if (!date.isNullOrEmpty()) {
                            SimpleDateFormat("yyyy-MM-dd").parse(date)
                                .let { SimpleDateFormat("MM.dd日").format(it) }
                        } else {
                            "DAY $index"
                        }
                    }
                }
            }
        }
    }

    /**
     * Appends to the day's existing list. If the day has no entry in dataMap, nothing is added,
     * but the flag is still set and the list rebuilt.
     */
    fun addLocation(day: Int, list: List<LinkPoint>) {
        isDataChanged = true
        dataMap.get(day)?.apply {
            this.addAll(list.map {
                LocationModel(
                    it.name,
                    it.id,
                    it.coverImage,
                    it.type,
                    it.lat,
                    it.lng
                )
            })
        }
        genUiList()
    }

    /**
     * Flattens every bucket, the unscheduled one included, in dataMap iteration order, and hands
     * the result to the UI as LinkPoints.
     */
    fun arrangeAll() {
        val source = mutableListOf<LocationModel>()
        dataMap.values.forEach { source.addAll(it) }
        _arrangeActionEvent.value =
            ArrayList(source.map { LinkPoint(it.id, it.title, it.type, it.imageUrl, "", it.lat, it.lng) })
    }

    /**
     * Needs headerData to be set; otherwise it returns early, though isDataChanged is already
     * true. The header keeps only its title.
     */
    fun clear() {
        isDataChanged = true
        val oldHeadInfo = headerData.value ?: return
        val newHeadInfo = HeadInfoModel(title = oldHeadInfo.title, "", 0, 0,"", "")
        _headerData.value = newHeadInfo
        // resp is reduced to the unscheduled item with its locations cleared, so all day tabs are
        // dropped. If there is no unscheduled item, a default ItemModel takes its place.
        val itemModel = resp?.itineraryList?.firstOrNull { it.tab.index == INDEX_UNSCHEDULED }
        itemModel?.apply {
            locationList.clear()
        }
        resp = resp?.let {
            ItineraryEditDetailModel(
                newHeadInfo,
                arrayListOf(itemModel ?: ItemModel())
            )
        }
        updateTabUi()
        // dataMap is rebuilt from the reduced resp, so it again shares list objects with resp.
        dataMap.clear()
        resp?.itineraryList?.forEach {
            dataMap[it.tab.index] = it.locationList
        }
        genUiList()
    }

    fun fetchData() {
        _fetchState.value = NetState.Loading
        MapGetRequest("/user/itinerary/getDetail", "itineraryId" to itineraryId).executeRequest(
            object : SimpleCallBack<ItineraryEditDetailModel>() {

                override fun onError(e: ApiException?) {
                    // A null exception returns without a toast and leaves fetchState at Loading.
                    e ?: return
                    MfwToast.showMessage(e.displayMessage)
                    _fetchState.value = NetState.Fail
                }

                override fun onSuccess(data: ItineraryEditDetailModel) {
                    // Tabs are updated before the header and list, and fetchState turns Success
                    // only after the list is published.
                    resp = data
                    data.itineraryList.forEach { itemModel ->
                        dataMap[itemModel.tab.index] = itemModel.locationList
                    }
                    updateTabUi()
                    _headerData.value = data.headInfo
                    genUiList()
                    _fetchState.value = NetState.Success
                }
            })
    }

    fun onItemMove() {
        isDataChanged = true
        // A null current value starts the counter at 0; otherwise it goes up by one.
        _moveEvent.value = _moveEvent.value?.let { it + 1 } ?: 0
    }

    fun onListScrollStateChanged(state: Int) {
        _scrollState.value = state
    }

    fun onListScrolled(day: Int) {
        // indexOfFirst gives -1 when no tab has this day; the value is 0 only when resp is null.
        _onListScrollEvent.value =
            resp?.itineraryList?.map { it.tab }?.indexOfFirst { it.index == day } ?: 0
    }

    fun onTabClick(day: Int) {
        _onTabCLickEvent.value = day
    }

    fun rearrangeItineraryByDay(day: Int) {
        // A day missing from dataMap is ignored silently, while an empty day shows a toast and
        // sends no request.
        val list = dataMap.get(day) ?: return
        if (list.isEmpty()) {
            MfwToast.showMessage("请先给此天添加地点哦")
            return
        }
        val first = list.firstOrNull() ?: return
        _rearrangeState.value = NetState.Loading
        // The first location of the day is sent as the start point, followed by every location of
        // the day in its current order.
        val req = ItineraryDayArrangeReq(
            first.id,
            first.type,
            list.map { ItineraryDayArrangeReq.Location(it.id, it.type) })
        CustomPostRequest("/line/planLine", req).executeRequest(object : SimpleCallBack<ItineraryDayArrangeResp>(){

            override fun onError(e: ApiException?) {
                e ?: return
                _rearrangeState.value = NetState.Fail
            }

            override fun onSuccess(data: ItineraryDayArrangeResp) {
                MfwToast.showMessage("行程优化完成")
                isDataChanged = true
                _rearrangeState.value = NetState.Success
                // Only the first schedule of the response is used. It replaces the day's list with
                // new models that have an empty cover image, so the list no longer shares objects
                // with resp.
                val scheduleList = data.scheduleList.firstOrNull() ?: emptyList()
                dataMap.put(day, ArrayList(scheduleList.map { LocationModel(
                    it.name,
                    it.id,
                    "",
                    it.type,
                    it.lat,
                    it.lng
                ) }))
                genUiList()
            }

        })
    }

    fun sendDelAction(item: Any?) {
        isDataChanged = true
        _delActionEvent.value = item
    }

    fun submit() {
        _saveState.value = NetState.Loading
        val daysList = mutableListOf<ItineraryEditReq.ItineraryEditItem>()
        // Sends one entry per dataMap key, the unscheduled key 0 included, with only id and type
        // for each location.
        dataMap.forEach { (key, value) ->
            daysList.add(
                ItineraryEditReq.ItineraryEditItem(
                    key,
                    value.map { ItineraryEditReq.Location(it.id, it.type) }
                )
            )
        }
        // The start time is the date of the first non-unscheduled tab in resp order, or an empty
        // string.
        val startTime = resp?.itineraryList?.firstOrNull { it.tab.index > INDEX_UNSCHEDULED }?.tab?.date ?: ""
        // The count leaves out one key for the unscheduled bucket: keys {0,1,2,3} give 3 days.
        val days = if (dataMap.size > 0 ) dataMap.size - 1 else 0
        CustomPostRequest("/user/itinerary/save", ItineraryEditReq(itineraryId, daysList, days, startTime)).executeRequest(object : SimpleCallBack<Any>(){

            override fun onError(e: ApiException?) {
                e ?: return
                _saveState.value = NetState.Fail
            }

            override fun onSuccess(data: Any) {
                _saveState.value = NetState.Success
            }

        })
    }

    // Rebuilds the per-day location map from the (possibly reordered) UI list
    fun updateDataMap(list: List<Any>) {
        // Walks the flat list in order. A title starts a key and stores the current subList under
        // it. Item rows append to that subList, and an add button starts a new one. Because the
        // map holds a reference, items added after the title still land in its list. For example,
        // [title 1, A, B, add, title 0, add] gives {1:[A,B], 0:[]}.
        var subList = arrayListOf<LocationModel>()
        val map = ArrayMap<Int, ArrayList<LocationModel>>()
        var tempKey = -1
        list.forEach {
            if (it is ItineraryTitleViewBinder.Model) {
                // A repeated title for the same day right after the first does not start a new
                // key.
                if (tempKey != it.day) {
                    tempKey = it.day
                    map[tempKey] = subList
                }
            } else if (it is ItineraryUnspecifiedEditItemBinder.Model) {
                // genLocation copies each item, so the rebuilt lists no longer share objects with
                // resp.
                subList.add(genLocation(it.data))

            } else if (it is ItineraryDailyEditItemBinder.Model) {
                subList.add(genLocation(it.data))

            } else if (it is ItineraryAddLocationViewBinder.Model) {
                subList = arrayListOf()
            }
        }
        // Models of other types, such as the empty-state row or the spacer, add nothing, so the
        // map holds only keys that had a title.
        dataMap.clear()
        dataMap.putAll(map.toMap())

        genUiList()
    }

    /**
     * The tabs in list are the days in their new order. Each one is renumbered from position + 1
     * and keeps the locations its old index had in dataMap. For example, [old 2, old 1] makes old
     * day 2's locations day 1.
     */
    fun updateTab(list: List<ItineraryEditDetailModel.TabModel>) {
        isDataChanged = true
        val originList = resp?.itineraryList ?: return
        val newList = arrayListOf<ItemModel>()
        // The unscheduled item is kept unchanged and placed first.
        val unSpecifiedModel = originList.firstOrNull { it.tab.index == INDEX_UNSCHEDULED }
        unSpecifiedModel?.let {
            newList.add(it)
        }
        // Days are renumbered from 1 in the new tab order
        list.mapIndexed { index, tabModel ->
            ItemModel(
                ItineraryEditDetailModel.TabModel(tabModel.name, index + 1, tabModel.date),
                dataMap.get(tabModel.index) ?: arrayListOf()
            )
        }.apply {
            newList.addAll(this)
        }
        // resp's list is replaced in place, so anything holding that same list object sees the new
        // order.
        originList.clear()

        originList.addAll(newList)

        // dataMap is rebuilt from the renumbered items, so day keys again run 1..n and share lists
        // with resp, which genUiList needs.
        dataMap.clear()
        originList.forEach {
            dataMap[it.tab.index] = it.locationList
        }
        genUiList()
        updateTabUi()
    }


}
