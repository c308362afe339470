/*
 * Runs two server calls in turn: plan() sends the passed points, day count, return flag and start
 * point, keeps the answer in result, and either draws it or hands it straight to save(). save()
 * posts the planned days to the itinerary inside the block loading animation. The confirm button
 * reuses the kept result, so when the result is shown a failed save can be retried without
 * planning again.
 */
package com.calterio.aichat.xm.business.recognition

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.recognition.adapter.PlanningResultListAdapter
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ActivityQuickPlanningLayoutBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.net.request.ItinerarySaveAllPlanRequest
import com.calterio.aichat.xm.net.request.LinkDays
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.aichat.xm.net.request.QuickPlanningRequest
import com.calterio.aichat.xm.net.request.QuickPlanningResult
import com.calterio.aichat.xm.net.response.ItinerarySaveAllLinkResponse
import com.calterio.base.toast.MfwToast
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException
import com.calterio.router.interfaces.annotation.RouterUri

/**
 * 一键规划: plans the points into days (/line/planLine), shows the days and, on confirm, saves them
 * to the itinerary (/user/itinerary/save). The caller (request 100) reloads on RESULT_OK. Without
 * needShowResult the plan is saved at once and the itinerary's detail opens.
 */
@RouterUri(
    path = ["/aichatxm/index/quick_planning"],
    name = ["一键规划"]
)
class QuickPlanningActivity : AIChatXMBaseActivity<ActivityQuickPlanningLayoutBinding>() {

    /**
     * The points to plan; null plans an empty list and counts as 0 in the description.
     */
    @PageParams("data")
    private var data: ArrayList<LinkPoint>? = null

    @PageParams("itineraryId")
    private var itineraryId: String = ""

    @PageParams("days")
    private var days: Int? = null

    @PageParams("isReturn")
    private var isReturn: Boolean = false

    @PageParams("startPoint")
    private var startPoint: LinkPoint? = null

    @PageParams("needShowResult")
    private var needShowResult: Boolean = true

    private val adapter = PlanningResultListAdapter()

    /**
     * Set once planning succeeds; until then the confirm button does nothing.
     */
    private var result: QuickPlanningResult? = null

    override fun getPageName(): String = "一键规划"

    override fun initContentView() {
        aiChatXMBinding.listView.layoutManager = LinearLayoutManager(this)
        aiChatXMBinding.listView.adapter = adapter
        aiChatXMBinding.cancel.fastClick { finish() }
        aiChatXMBinding.confirm.fastClick { result?.let { save(it) } }
        aiChatXMBinding.loadingAnimation.setImageResource(R.raw.quick_planning_loading_anim)
        plan()
    }

    private fun plan() {
        QuickPlanningRequest(days, data ?: arrayListOf(), isReturn, startPoint)
            .executeQuickPlanning(object : SimpleCallBack<QuickPlanningResult>() {
                override fun onSuccess(planned: QuickPlanningResult) {
                    result = planned
                    if (needShowResult) {
                        showResult(planned)
                    } else {
                        save(planned)
                    }
                }

                override fun onError(e: ApiException?) {
                    // A planning failure leaves nothing to show or save, so the page closes after
                    // the message.
                    MfwToast.showMessage(e?.message ?: "规划失败，请重试")
                    finish()
                }
            })
    }

    private fun showResult(planned: QuickPlanningResult) {
        val list = ArrayList<Any>()
        // Builds a flat mixed list: a LinkDays header for each day, then that day's points. Two
        // days of 3 and 2 points give 7 rows: 第1天, 3 points, 第2天, 2 points. A null schedule leaves
        // the list empty.
        planned.schedule?.forEachIndexed { index, day ->
            list.add(LinkDays("第${index + 1}天", emptyList()))
            list.addAll(day)
        }
        // Counts the points passed in, not the rows of the schedule.
        aiChatXMBinding.description.text = "已为你把${data?.size ?: 0}个地点规划为${planned.days}天"
        adapter.setData(list)
        aiChatXMBinding.loadingLayout.visibility = View.GONE
        aiChatXMBinding.planningResultLayout.visibility = View.VISIBLE
    }

    private fun save(planned: QuickPlanningResult) {
        showLoadingBlockAnimation()
        // A null schedule is saved as no days.
        ItinerarySaveAllPlanRequest(itineraryId, null, planned.days, planned.schedule ?: emptyList())
            .executeRequest(object : SimpleCallBack<ItinerarySaveAllLinkResponse>() {
                override fun onSuccess(response: ItinerarySaveAllLinkResponse) {
                    // The loader is dismissed on both outcomes before anything else happens.
                    dismissLoadingAnimation()
                    // When the plan was shown, the caller learns of the save through RESULT_OK.
                    // Otherwise the detail of the saved itinerary opens, using the id from the
                    // response.
                    if (needShowResult) {
                        setResult(RESULT_OK)
                    } else {
                        JumpHelper.openItineraryDetail(this@QuickPlanningActivity, response.itineraryId, trigger)
                    }
                    finish()
                }

                override fun onError(e: ApiException?) {
                    dismissLoadingAnimation()
                    MfwToast.showMessage(e?.message ?: "保存失败，请重试")
                    // Nothing was shown to retry from.
                    if (!needShowResult) {
                        finish()
                    }
                }
            })
    }
}
