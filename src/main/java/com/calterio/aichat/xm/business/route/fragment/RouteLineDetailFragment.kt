/*
 * Shows a route line's overview together with a streamed Markdown description for day 0, taking
 * its inputs from the fragment arguments. init builds the list and registers observers on
 * RouteLineViewModel, which is scoped to the activity, so its cached values outlive this fragment.
 * On resume, a cached overview is rendered straight away; otherwise loadData shows the loading
 * animation and requests the overview. When the overview arrives, refreshFragmentByModel ends the
 * loading state, swaps the adapter data and either reuses the cached day-0 description or asks for
 * it to be streamed.
 */
package com.calterio.aichat.xm.business.route.fragment

import android.content.Context
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import com.calterio.aichat.xm.business.route.adapter.RouteAllAdapter
import com.calterio.aichat.xm.business.route.viewmodel.RouteLineViewModel
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.databinding.AiRouteLineDetailBinding
import com.calterio.aichat.xm.net.response.LineCardOverviewResponse

/**
 * The line's values are kept in the arguments, so a fragment that the system recreates loads the
 * same line. act is the activity that the fragment is in.
 */
class RouteLineDetailFragment() :
    AIChatXMBaseFragment<AiRouteLineDetailBinding>() {

    /**
     * goMonths and travelPrefer are passed as bracketed, comma-separated strings and are turned
     * into lists by getListByString.
     */
    constructor(
        lineId: String,
        conversationId: String,
        cardType: String,
        goMonths: String,
        travelPrefer: String,
        playDays: String
    ) : this() {
        arguments = bundleOf(
            "lineId" to lineId,
            "conversationId" to conversationId,
            "cardType" to cardType,
            "goMonths" to goMonths,
            "travelPrefer" to travelPrefer,
            "playDays" to playDays
        )
    }

    val act: Context? get() = activity
    private val lineId: String get() = arguments?.getString("lineId").orEmpty()
    private val conversationId: String get() = arguments?.getString("conversationId").orEmpty()
    private val cardType: String get() = arguments?.getString("cardType").orEmpty()
    private val goMonths: String get() = arguments?.getString("goMonths").orEmpty()
    private val travelPrefer: String get() = arguments?.getString("travelPrefer").orEmpty()
    private val playDays: String get() = arguments?.getString("playDays").orEmpty()
    private val routeLineViewModel by activityViewModels<RouteLineViewModel>()
    private var routeAllAdapter: RouteAllAdapter? = null

    /**
     * Strips every bracket, splits on commas and trims each part, so "[3, 4]" becomes ["3", "4"];
     * an empty string yields a one-element list holding "".
     */
    private fun getListByString(stringParams: String): MutableList<String> {
        val tempList = stringParams
            .replace("[", "")
            .replace("]", "")
            .split(",")
            .map { it.trim() }
            .toMutableList()
        return tempList
    }

    private fun initObserver() {
        // Needs the host context to be a LifecycleOwner; the observer is tied to the activity's
        // lifecycle, so onDestroy removes it by hand.
        routeLineViewModel.lineCardOverviewLiveData.observe(context as LifecycleOwner) {
            refreshFragmentByModel(it)
        }
        // Only the day-0 entry is observed, with the fragment as owner; each non-null value is the
        // text to render.
        val data = routeLineViewModel.initDescStreamByDay(0)
        data[0]?.observe(this) {
            if (it != null) {
                routeAllAdapter?.refreshMarkDownContent(it)
            }
        }
    }

    private fun initView() {
        // Left null when the fragment has no context, and every later adapter call then does
        // nothing.
        routeAllAdapter = context?.let {
            RouteAllAdapter(it)
        }
        _AIChatXMFBinding.routeAll.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        _AIChatXMFBinding.routeAll.adapter = routeAllAdapter
    }

    /**
     * The animation appears only when the host is an AIChatXMBaseActivity.
     */
    private fun loadData() {
        (act as? AIChatXMBaseActivity<*>)?.showLoadingAnimation()
        val goMonthsTemp = getListByString(goMonths)
        val travelPreferTemp = getListByString(travelPrefer)
        routeLineViewModel.getLineCardOverview(lineId, goMonthsTemp, travelPreferTemp, conversationId, cardType)
    }

    private fun refreshFragmentByModel(lineCardOverviewResponse: LineCardOverviewResponse?) {
        (act as? AIChatXMBaseActivity<*>)?.dismissLoadingAnimation()
        lineCardOverviewResponse ?: return
        lineCardOverviewResponse.lineOverviewDTO?.let {
            routeAllAdapter?.swapData(it, lineCardOverviewResponse.isShow)
        }
        // If no day-0 description is cached, or the cached one is empty, it is requested again
        // with playDays as the raw string; otherwise the cached text is rendered at once.
        val descStreamTemp = routeLineViewModel.mapIndexStreamString[0]?.value
        if (descStreamTemp == null || descStreamTemp.isEmpty()) {
            val goMonthsTemp = getListByString(goMonths)
            val travelPreferTemp = getListByString(travelPrefer)
            routeLineViewModel.loadDescribeStream(lineId, goMonthsTemp, playDays, travelPreferTemp, 0, cardType)
        } else {
            routeAllAdapter?.refreshMarkDownContent(descStreamTemp)
        }
    }

    override fun getPageName(): String = "路线-线路详情页"
    override fun init() {
        initView()
        initObserver()
    }

    /**
     * Removes the observers registered with the activity as owner, since they would otherwise stay
     * active after this fragment is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        routeLineViewModel.lineCardOverviewLiveData.removeObservers(context as LifecycleOwner)
        routeLineViewModel.mapIndexStreamString[0]?.removeObservers(context as LifecycleOwner)
    }

    /**
     * Runs on every resume: a cached overview is re-rendered without a request, and a request
     * starts only when none is cached.
     */
    override fun onResume() {
        super.onResume()
        val lineCardOverviewResponse = routeLineViewModel.lineCardOverviewLiveData.value
        lineCardOverviewResponse?.let {
            refreshFragmentByModel(it)
        }
        if (lineCardOverviewResponse == null)
            loadData()
    }
}
