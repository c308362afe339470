/*
 * Shows one day of a travel route in a list. The list is fed by day data and a streamed
 * description, both held in activity-scoped view models. newInstance packs the day number and
 * route parameters into arguments, which initView reads before initObserver subscribes by that
 * day. Each resume, loadData renders cached day data or requests it, and fresh results reach
 * setFragmentByModel through the observer. That method posts the day for the map, fills the
 * adapter, and then applies or requests the description.
 */
package com.calterio.aichat.xm.route.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.databinding.AiRouteSingleDayRouteLayoutBinding
import com.calterio.aichat.xm.net.response.LineDayDetailResponse
import com.calterio.aichat.xm.route.adapter.RouteSingleDayAdapter
import com.calterio.aichat.xm.route.cacheDataForAct
import com.calterio.aichat.xm.route.viewmodel.RouteLineViewModel
import modularbus.ModularBus

class RouteLineSingleDayFragment : AIChatXMBaseFragment<AiRouteSingleDayRouteLayoutBinding>() {
    companion object {
        /**
         * Key for the day number; the other arguments use their own names as keys.
         */
        private const val ARG_SINGLE_DAY_ROUTE = "day"

        fun newInstance(
            day: Int,
            lineId: String,
            conversationId: String,
            cardType: String,
            goMonths: String,
            travelPrefer: String,
            playDays: String,
        ): RouteLineSingleDayFragment {
            val mapTabFragment = RouteLineSingleDayFragment()
            mapTabFragment.arguments = bundleOf(
                ARG_SINGLE_DAY_ROUTE to day,
                "lineId" to lineId,
                "conversationId" to conversationId,
                "cardType" to cardType,
                "goMonths" to goMonths,
                "travelPrefer" to travelPrefer,
                "playDays" to playDays
            )
            return mapTabFragment
        }
    }

    /**
     * Stays -1 only when the fragment has no arguments, since getInt yields 0 for a missing key.
     */
    private var currentIndex: Int = -1//当前这是第几天
    /**
     * Scoped to the activity, so its cached day data and description streams outlive this
     * fragment.
     */
    private val routeLineViewModel: RouteLineViewModel by activityViewModels()
    private val mainViewModel: com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel by activityViewModels()
    private var routeSingleDayAdapter: com.calterio.aichat.xm.route.adapter.RouteSingleDayAdapter? = null
    var lineId: String? = null
    var conversationId: String? = null
    var cardType: String? = null
    var goMonths: String? = null
    var travelPrefer: String? = null
    var playDays: String? = null
    var cacheData : cacheDataForAct?=null
    /**
     * Turns bracketed list text into items, e.g. "[3, 5]" becomes ["3", "5"]; null input gives
     * null.
     */
    private fun getListByString(stringParams: String?): List<String>? {
        var listParams: MutableList<String>? = null
        if (stringParams != null) {
            listParams = stringParams.replace("[", "")
                .replace("]", "")
                .split(",").map {
                    it.trim()
                }.toMutableList()

        }
        return listParams
    }

    private fun initObserver() {
        // The day number is a String key for day data here but an Int key for the description
        // stream below.
        val tempData =
            routeLineViewModel.initDayDetailByDay(currentIndex)[currentIndex.toString()]
        // Bound to the activity's lifecycle rather than the fragment's, which is why onDestroy
        // detaches it explicitly.
        tempData?.observe(context as LifecycleOwner) { it ->
            setFragmentByModel(it, lineId, getListByString(goMonths), getListByString(travelPrefer),playDays)
        }
        val strData = routeLineViewModel.initDescStreamByDay(currentIndex)[currentIndex]
        strData?.observe(this) {
            if (it != null) {
                routeSingleDayAdapter?.refreshMarkDownContent(it)

            }
        }
    }

    private fun loadData() {
        // Day data already held by the view model is rendered at once instead of fetched again.
        val oldData =
            routeLineViewModel.getMapIndexDayDetail()[currentIndex.toString()]?.value
        if (oldData != null) {
            setFragmentByModel(
                oldData,
                lineId,
                getListByString(goMonths),
                getListByString(travelPrefer),
                playDays
            )
        }
        if (oldData == null) {
            // cacheData is a public property set by callers; while it is null no loading indicator
            // appears.
            cacheData?.showLoading()
            routeLineViewModel.loadDayDetail(
                lineId,
                conversationId,
                cardType,
                currentIndex.toString(),
                getListByString(goMonths),
                getListByString(travelPrefer)
            )
        }
    }

    override fun getPageName(): String {
        return "路线-每日线路详情页"
    }

    /**
     * initView must run first, because initObserver needs currentIndex and the adapter it creates.
     */
    override fun init() {
        this.initView()
        this.initObserver()
    }

    fun initView() {
        currentIndex = this.arguments?.getInt(ARG_SINGLE_DAY_ROUTE) ?: -1
        lineId = this.arguments?.getString("lineId", null)
        conversationId =
            this.arguments?.getString("conversationId")
        cardType = this.arguments?.getString("cardType")
        goMonths = this.arguments?.getString("goMonths")
        travelPrefer = this.arguments?.getString("travelPrefer")
        playDays = this.arguments?.getString("playDays")
        // Without a context the adapter stays null, and every later adapter call is skipped
        // through the safe calls.
        routeSingleDayAdapter = context?.let {
            RouteSingleDayAdapter(it, mainViewModel, conversationId)
        }
        _AIChatXMFBinding?.singleDayRoute?.layoutManager = LinearLayoutManager(context)
        _AIChatXMFBinding?.singleDayRoute?.adapter = routeSingleDayAdapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // The day-data observer is bound to the activity, so without this it would keep calling
        // into this fragment after destruction.
        routeLineViewModel.initDayDetailByDay(currentIndex)[currentIndex.toString()]?.removeObservers(
            context as LifecycleOwner
        )
        routeLineViewModel.getMapIndexStreamString().get(currentIndex)?.removeObservers(
            context as LifecycleOwner
        )
    }

    /**
     * Runs on every resume, so the day is shown from cache or fetched if it is still missing.
     */
    override fun onResume() {
        super.onResume()
        loadData()
    }

    private fun setFragmentByModel(
        mapDayComponent: LineDayDetailResponse?,
        lineId: String?,
        goMonths: List<String>?,
        travelPrefers: List<String>?,
        playDays: String?,
    ) {
        if (mapDayComponent != null) {
            // Posts the day's data as a day-map refresh event before the list is filled.
            ModularBus.get()
                .of(
                    com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsRefreshMapBusTable::class.java
                )
                .REFRESH_DAY_MAP_EVENT().post(mapDayComponent)
            routeSingleDayAdapter?.swapData(mapDayComponent, mapDayComponent.mdds)
            // A requested stream reaches the adapter later through the stream observer registered
            // in initObserver.
            val steamData =
                routeLineViewModel.getMapIndexStreamString().get(currentIndex)?.value
            //当天已有描述内容则直接刷新，否则去加载
            if (steamData != null) {
                routeSingleDayAdapter?.refreshMarkDownContent(steamData)
            }
            if(steamData == null) {
                routeLineViewModel.loadDescribeStream(
                    lineId,
                    goMonths,
                    playDays,
                    travelPrefers,
                    currentIndex,
                    cardType
                )
            }
        }
    }

}
