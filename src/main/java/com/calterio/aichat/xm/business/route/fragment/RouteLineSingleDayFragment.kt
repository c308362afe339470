/*
 * Shows one day of a route line as a vertical list, pulling that day's detail and its streamed
 * markdown description from a RouteLineViewModel scoped to the host activity. initView reads the
 * arguments that newInstance writes, and it must run before initObserver because both observers
 * are keyed by the day index it sets. Each onResume either renders a day detail that is already
 * loaded or asks the view model to load it. Rendering posts the detail on the map-refresh bus,
 * swaps it into the adapter, then reuses or requests the description stream.
 */
package com.calterio.aichat.xm.business.route.fragment

import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager

import modularbus.ModularBus

import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.route.CacheDataForAct
import com.calterio.aichat.xm.business.route.adapter.RouteSingleDayAdapter
import com.calterio.aichat.xm.business.route.viewmodel.RouteLineViewModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.databinding.AiRouteSingleDayRouteLayoutBinding
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsRefreshMapBusTable
import com.calterio.aichat.xm.net.response.LineDayDetailResponse

class RouteLineSingleDayFragment :
    AIChatXMBaseFragment<AiRouteSingleDayRouteLayoutBinding>() {
    /**
     * Scoped to the activity, so the per-index day details and streams it holds outlive this
     * fragment and are visible to other fragments of the same activity.
     */
    private val routeLineViewModel by activityViewModels<RouteLineViewModel>()
    private val mainViewModel by activityViewModels<ChatDetailViewModel>()
    private var routeSingleDayAdapter: RouteSingleDayAdapter? = null
    /**
     * Stays -1 until initView reads the day argument; it keys both the String-keyed day-detail map
     * and the Int-keyed stream map.
     */
    private var currentIndex: Int = -1
    var lineId: String? = null
    var conversationId: String? = null
    var cardType: String? = null
    var goMonths: String? = null
    var travelPrefer: String? = null
    var playDays: String? = null
    var cacheData: CacheDataForAct? = null

    override fun getPageName(): String {
        return "路线-每日线路详情页"
    }

    override fun init() {
        initView()
        initObserver()
    }

    /**
     * Turns a bracketed list string into items: "[May, June]" becomes ["May", "June"]. Null gives
     * null, and an empty string gives a one-item list holding an empty string.
     */
    private fun getListByString(stringParams: String?): MutableList<String>? {
        return stringParams?.replace("[", "")?.replace("]", "")?.split(",")
            ?.map { it.trim() }?.toMutableList()
    }

    private fun initObserver() {
        // Registered with the host activity as owner, so this observer outlives the fragment's
        // view until onDestroy removes it.
        routeLineViewModel.initDayDetailByDay(currentIndex)[currentIndex.toString()]
            ?.observe(context as LifecycleOwner) {
                setFragmentByModel(it, lineId, getListByString(goMonths), getListByString(travelPrefer), playDays)
            }
        // The stream observer is bound to the fragment itself and pushes each non-null value into
        // the adapter's markdown content.
        routeLineViewModel.initDescStreamByDay(currentIndex)[currentIndex]?.observe(this) {
            it?.let { it1 -> routeSingleDayAdapter?.refreshMarkDownContent(it1) }
        }
    }

    fun initView() {
        // Bundle.getInt returns 0 when the key is missing, so -1 applies only when there are no
        // arguments at all.
        currentIndex = arguments?.getInt(ARG_SINGLE_DAY_ROUTE) ?: -1
        lineId = arguments?.getString("lineId")
        conversationId = arguments?.getString("conversationId")
        cardType = arguments?.getString("cardType")
        goMonths = arguments?.getString("goMonths")
        travelPrefer = arguments?.getString("travelPrefer")
        playDays = arguments?.getString("playDays")
        routeSingleDayAdapter = context?.let { RouteSingleDayAdapter(it, mainViewModel, conversationId) }
        _AIChatXMFBinding.singleDayRoute.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        _AIChatXMFBinding.singleDayRoute.adapter = routeSingleDayAdapter
    }

    private fun loadData() {
        // Reads the current value without observing it; null means this day has not been loaded
        // yet.
        val model = routeLineViewModel.mapIndexDayDetail[currentIndex.toString()]?.value
        model?.let {
            setFragmentByModel(model, lineId, getListByString(goMonths), getListByString(travelPrefer), playDays)
        }
        // Only an unloaded day triggers a request. The day-detail observer from initObserver
        // renders whatever that LiveData later emits, and cacheData, if set, shows loading in the
        // meantime.
        if (model == null) {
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

    private fun setFragmentByModel(
        it: LineDayDetailResponse?,
        lineId: String?,
        goMonths: List<String>?,
        travelPrefer: MutableList<String>?,
        playDays: String?
    ) {
        // A null detail is ignored, leaving the adapter unchanged.
        if (it != null) {
            ModularBus.get().of(ModularBusMsgAsRefreshMapBusTable::class.java).REFRESH_DAY_MAP_EVENT()
                .post(it)
            routeSingleDayAdapter?.swapData(it, it.mdds)
            // The inner it is the streamed description text, not the day detail passed in.
            routeLineViewModel.mapIndexStreamString[currentIndex]?.value?.let {
                routeSingleDayAdapter?.refreshMarkDownContent(
                    it
                )
            }
            // 请求
            if (routeLineViewModel.mapIndexStreamString[currentIndex]?.value == null) {
                // Requests the description only while none is held for this index, so renders on
                // later resumes reuse the stored text instead of streaming it again.
                routeLineViewModel.loadDescribeStream(
                    lineId,
                    goMonths,
                    playDays,
                    travelPrefer,
                    currentIndex,
                    cardType
                )
            }
        }
    }



    override fun onDestroy() {
        super.onDestroy()
        // Drops the day-detail observer that initObserver registered with the activity; otherwise
        // it would keep firing for a destroyed fragment until the activity itself ends.
        routeLineViewModel.initDayDetailByDay(currentIndex)[currentIndex.toString()]?.removeObservers(
            context as LifecycleOwner
        )
        routeLineViewModel.mapIndexStreamString[currentIndex]?.removeObservers(context as LifecycleOwner)
    }

    override fun onResume() {
        super.onResume()
        loadData()
    }

    companion object {
        private const val ARG_SINGLE_DAY_ROUTE = "day"

        fun newInstance(
            day: Int,
            lineId: String,
            conversationId: String,
            cardType: String,
            goMonths: String,
            travelPrefer: String,
            playDays: String
        ): RouteLineSingleDayFragment =
            RouteLineSingleDayFragment().apply {
                // These keys must match the ones initView reads; the day index goes under
                // ARG_SINGLE_DAY_ROUTE.
                arguments = bundleOf(
                    ARG_SINGLE_DAY_ROUTE to day,
                    "lineId" to lineId,
                    "conversationId" to conversationId,
                    "cardType" to cardType,
                    "goMonths" to goMonths,
                    "travelPrefer" to travelPrefer,
                    "playDays" to playDays
                )
            }
    }


}
