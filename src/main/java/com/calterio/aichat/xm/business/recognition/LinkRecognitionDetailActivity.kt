/*
 * Shows what was extracted from a shared link. On start it requests detail data for `crawlId` and
 * `extractType`, then fills a header and a tabbed pager. The header is a link card with a cover
 * image, or plain text. The pager holds places and, unless in `addMode`, itinerary days.
 * `loadDetailData` resets the screen to the loading state, is reused by the retry button, and
 * hands results to `updateData` or to its error branch. Observers on the ViewModel's two select
 * flags keep the select-all button text in step, and a bus event closes the page once points have
 * been added.
 */
package com.calterio.aichat.xm.business.recognition

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import modularbus.ModularBus
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.event.EventBizController
import com.calterio.aichat.xm.business.recognition.fragment.LinkItineraryFragment
import com.calterio.aichat.xm.business.recognition.fragment.LinkPlaceFragment
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.utils.StatusBarUtil
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ActivityLinkRecognizeDetailBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.modularbus.generated.events.ModularBusMsgAsMainBusTable
import com.calterio.aichat.xm.net.request.LinkDays
import com.calterio.aichat.xm.net.request.LinkPoint
import com.calterio.aichat.xm.net.request.LinkRecognitionDetailRequest
import com.calterio.aichat.xm.net.request.LinkRecognitionDetailResult
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException
import com.calterio.router.interfaces.annotation.RouterUri

@RouterUri(
    path = ["/aichatxm/link_extraction"], interceptors = [LoginInterceptor::class],
    name = ["链接提取结果页"], type = [3004]
)
class LinkRecognitionDetailActivity : AIChatXMBaseActivity<ActivityLinkRecognizeDetailBinding>() {

    /**
     * `lateinit`, so it must be injected before `initContentView` calls `loadDetailData`, which
     * reads it to build the request; reading it earlier throws
     * `UninitializedPropertyAccessException`.
     */
    @PageParams("crawlId")
    lateinit var crawlId: String

    /**
     * Sent with `crawlId` in the detail request; stays 1 unless the page parameter sets it.
     */
    @PageParams("extractType")
    var extractType: Int = 1

    /**
     * When true, the pager shows only the places tab and `LinkPlaceFragment` receives the flag.
     */
    @PageParams("addMode")
    var addMode: Boolean = false

    /**
     * Null until a request succeeds; `updateData` treats null data, or data whose points are null,
     * as a parse failure.
     */
    var detailData: LinkRecognitionDetailResult? = null
    private val viewModel: LinkRecognitionViewModel by viewModels()

    /**
     * Tab titles indexed by pager position; cleared and rebuilt on each `updateData`, and read by
     * the `TabLayoutMediator` callback.
     */
    var titleList = ArrayList<String>()

    override fun getPageName(): String = "链接提取结果页"

    override fun initContentView() {
        initView()
        loadDetailData()
        // Close this page once the user has added places
        ModularBus.get().of(ModularBusMsgAsMainBusTable::class.java).ITINERARY_USER_ADD_PLACE_EVENT()
            .observe(this) { busData ->
                if (busData.points.isNullOrEmpty()) {
                    // A null or empty point list leaves the page open.
                    return@observe
                }
                finish()
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightStatusBar(this, true)
        StatusBarUtil.setWindowStyle(this, true)
        // Sizes the placeholder view at the top of the layout to the status bar height, since the
        // window style set above lets content sit under the status bar.
        StatusBarUtil.setFakeStatusBarHeight(aiChatXMBinding.statusBar)
    }

    private fun initView() {
        aiChatXMBinding.closeButton.fastClick {
            finish()
        }
        aiChatXMBinding.selectAllBtn.fastClick {
            // Toggles the flag of the visible tab: the current value is read and its negation
            // passed, so the event must already hold a value when the button is tapped.
            if (aiChatXMBinding.tabLayout.selectedTabPosition == 0) {
                val isSelect = this.viewModel.updatePlaceSelectStatusEvent.value!!
                viewModel.selectPlaceAll(!isSelect)
            } else {
                val isSelect = this.viewModel.updateItinerarySelectStatusEvent.value!!
                viewModel.selectItineraryAll(!isSelect)
            }
        }
        aiChatXMBinding.detailTopLayout.fastClick {
            // Opens the full extracted text only when text exists; link-card results do nothing on
            // tap.
            detailData?.let {
                if (!it.text.isNullOrEmpty()) {
                    JumpHelper.openRecognitionTextDetail(
                        this, trigger, it.text
                    )
                }
            }
        }
        aiChatXMBinding.recognizeAgain.fastClick {
            // Reruns the whole request, starting again from the loading state.
            loadDetailData()
        }
        aiChatXMBinding.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                updateTabSelectState(tab, true)
                // Switching tabs shows the new tab's select flag on the shared button, treating a
                // flag with no value as false.
                if (aiChatXMBinding.tabLayout.selectedTabPosition == 0) {
                    updateSelectStatus(viewModel.updatePlaceSelectStatusEvent.value ?: false)
                } else {
                    updateSelectStatus(viewModel.updateItinerarySelectStatusEvent.value ?: false)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {
                updateTabSelectState(tab, false)
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
        // Both observers write to the same button whichever tab is visible, so the last flag to
        // change sets the text.
        viewModel.updatePlaceSelectStatusEvent.observe(this) {
            updateSelectStatus(it)
        }
        viewModel.updateItinerarySelectStatusEvent.observe(this) {
            updateSelectStatus(it)
        }
    }

    private fun updateData() {
        detailData?.let {
            // No extracted text means a link result: show the card with title, source and cover
            // image, and hide the text views; otherwise show only the text.
            if (it.text.isNullOrEmpty()) {
                aiChatXMBinding.detailSourceRight.visibility = View.VISIBLE
                aiChatXMBinding.detailIcon.visibility = View.VISIBLE
                aiChatXMBinding.detailIcon.reset()
                aiChatXMBinding.detailText.visibility = View.GONE
                aiChatXMBinding.textIcon.visibility = View.GONE
                aiChatXMBinding.detailTitle.text = it.link.title
                aiChatXMBinding.detailSource.text = "来源：${it.link.source}"
                // The request callback can arrive after the page has closed, so the image is not
                // loaded into a destroyed activity.
                if (!isDestroyed) {
                    aiChatXMBinding.detailIcon.setImageUrl(it.link.coverImage)
                }
            } else {
                aiChatXMBinding.detailSourceRight.visibility = View.GONE
                aiChatXMBinding.detailIcon.visibility = View.GONE
                aiChatXMBinding.detailText.visibility = View.VISIBLE
                aiChatXMBinding.textIcon.visibility = View.VISIBLE
                aiChatXMBinding.detailText.text = it.text
            }
        }

        // A non-null but empty points list still counts as success and shows the tabs, titled
        // "地点(0)".
        if (detailData?.points != null) {
            aiChatXMBinding.loadingView.visibility = View.GONE
            aiChatXMBinding.emptyView.visibility = View.GONE
            aiChatXMBinding.viewPager.visibility = View.VISIBLE
            aiChatXMBinding.tabbarLayout.visibility = View.VISIBLE

            titleList.clear()
            // Example: 5 points and 3 days outside `addMode` give titles "地点(5)" and "行程(3天)",
            // matching the two pages the adapter reports.
            titleList.add("地点(${detailData?.points?.size ?: 0})")
            EventBizController.sendLinkEvent(
                "导航栏",
                "navigation_bar",
                "position",
                "地点tab",
                trigger,
                false
            )
            // These conditions match `FragmentAdapter.getItemCount`, so each pager position has a
            // title; an out-of-range position would fall back to an empty title below.
            if (!addMode) {
                if (!detailData?.days.isNullOrEmpty()) {
                    titleList.add("行程(${detailData?.days?.size}天)")
                    EventBizController.sendLinkEvent(
                        "导航栏",
                        "navigation_bar",
                        "itinerary",
                        "行程tab",
                        trigger,
                        false
                    )
                }
            }

            // The click callback passed here is an empty lambda, so taps on points report nothing
            // back to the activity.
            val pageAdapter = FragmentAdapter(this, detailData, addMode, {

            })
            aiChatXMBinding.viewPager.adapter = pageAdapter
            TabLayoutMediator(
                aiChatXMBinding.tabLayout, aiChatXMBinding.viewPager
            ) { tab, position ->
                if (tab.customView == null) {
                    // Each tab is given the custom layout once; `updateTabSelectState` expects
                    // this custom view to be a `TextView` and returns early otherwise.
                    tab.setCustomView(R.layout.item_itinerary_tab)
                }
                val titleTv = tab.customView as? TextView
                titleTv?.text =
                    if (position >= 0 && position < titleList.size) titleList[position] else ""
            }.attach()

            // The button text reads as deselect right after loading, until a select flag emits.
            aiChatXMBinding.selectAllBtn.text = "取消全选"
        } else {
            aiChatXMBinding.loadingView.visibility = View.GONE
            aiChatXMBinding.emptyView.visibility = View.VISIBLE
            aiChatXMBinding.viewPager.visibility = View.GONE
            aiChatXMBinding.tabbarLayout.visibility = View.GONE
            aiChatXMBinding.parseResult.visibility = View.VISIBLE
            aiChatXMBinding.parseResult.text = "链接解析失败"
        }
    }

    private fun updateSelectStatus(data: Boolean) {
        if (data) {
            aiChatXMBinding.selectAllBtn.text = "取消全选"
        } else {
            aiChatXMBinding.selectAllBtn.text = "全选"
        }
    }

    private fun updateTabSelectState(tab: TabLayout.Tab?, selected: Boolean) {
        // Selected tabs use 20sp dark text; unselected tabs use 18sp grey text.
        val title = tab?.customView as? TextView ?: return
        if (selected) {
            title.setTextSize(20f)
            title.setTextColor(0xFF1C1E21.toInt())
        } else {
            title.setTextSize(18f)
            title.setTextColor(0xFFAFB1BC.toInt())
        }
    }

    /**
     * Page count is 1 in `addMode` or when there are no days, else 2. Position 0 is always places,
     * and any other position is the itinerary.
     */
    inner class FragmentAdapter(
        activity: AppCompatActivity,
        private val detail: LinkRecognitionDetailResult?,
        val addMode: Boolean,
        val clickCallBack: ((LinkPoint?) -> Unit)? = null
    ) : FragmentStateAdapter(activity) {

        override fun getItemCount(): Int {
            return if (addMode) {
                1
            } else {
                if (detail?.days?.isNotEmpty() == true) {
                    2
                } else {
                    1
                }
            }
        }

        override fun createFragment(position: Int): Fragment {
            if (position == 0) {
                return LinkPlaceFragment(
                    detail?.points ?: ArrayList(),
                    addMode,
                    clickCallBack,
                    this@LinkRecognitionDetailActivity.trigger
                )
            }
            // Builds the itinerary list: the server days, then one extra day titled
            // `unscheduledPointsTitle` holding unscheduled points when there are any. Example: 3
            // days and 2 unscheduled points give 4 entries.
            val days = ArrayList<LinkDays>()
            detail?.days?.let { items ->
                days.addAll(items)
            }
            detail?.unscheduledPoints?.let {
                if (!it.isEmpty()) {
                    days.add(LinkDays(unscheduledPointsTitle, it))
                }
            }
            return LinkItineraryFragment(days, clickCallBack, this@LinkRecognitionDetailActivity.trigger)
        }


    }

    companion object {
        /**
         * Title of the extra trailing day that groups points with no assigned day.
         */
        const val unscheduledPointsTitle = "未规划"
    }

    private fun loadDetailData() {
        // Only the loading view is shown here; `parseResult` and `recognizeAgain` keep whatever
        // state an earlier error left them in.
        aiChatXMBinding.loadingView.visibility = View.VISIBLE
        aiChatXMBinding.emptyView.visibility = View.GONE
        aiChatXMBinding.viewPager.visibility = View.GONE
        aiChatXMBinding.tabbarLayout.visibility = View.GONE
        val request = LinkRecognitionDetailRequest(crawlId, extractType)
        request.executeLinkRecognizeDetail(object :
            SimpleCallBack<LinkRecognitionDetailResult?>() {
            override fun onSuccess(data: LinkRecognitionDetailResult?) {
                // A null result still goes through `updateData`, which then shows "链接解析失败".
                detailData = data
                updateData()
            }

            override fun onError(e: ApiException?) {
                aiChatXMBinding.loadingView.visibility = View.GONE
                aiChatXMBinding.emptyView.visibility = View.VISIBLE
                aiChatXMBinding.viewPager.visibility = View.GONE
                aiChatXMBinding.tabbarLayout.visibility = View.GONE
                // Codes 1003 and 1006 are shown as a connection error with a retry option
                if (e?.code == 1003 || e?.code == 1006) {
                    aiChatXMBinding.recognizeAgain.visibility = View.VISIBLE
                    aiChatXMBinding.parseResult.text = "网络连接错误"
                    aiChatXMBinding.parseResult.visibility = View.VISIBLE
                } else {
                    // Any other code, or a null exception, shows the parse-failure message and
                    // leaves the retry button's visibility unchanged.
                    aiChatXMBinding.parseResult.visibility = View.GONE
                    aiChatXMBinding.parseResult.text = "链接解析失败"
                    aiChatXMBinding.parseResult.visibility = View.VISIBLE
                }
            }
        })
    }
}
