/*
 * Shows the detail panel for the podcast held by the activity-scoped player view model: a cover, a
 * title, tip text and a two-page pager that switches between the highlight and text pages. Two tab
 * layouts mirror the pager. They restyle on each page selection and set the page when clicked.
 * Show events for each page are tracked at most once per podcast through two flags, which the
 * podcastChangeEvent observer resets before sending the view back to page 0. initView must run
 * before initVm so the view fields are bound when the observers fill them.
 */
package com.calterio.aichat.xm.business.podcast.player

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.calterio.aichat.eventsdk.core.BaseEventActivity
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.common.view.RCFrameLayout
import com.calterio.aichat.xm.databinding.AichatFragmentPodcastDetailBinding
import com.calterio.component.common.view.RCWebImage

class AiPodcastDetailFragment : AIChatXMBaseFragment<AichatFragmentPodcastDetailBinding>() {
    /**
     * Scoped to the hosting activity, so this fragment reads the same podcast state and events as
     * any other fragment that requests AiPodcastPlayerViewModel from that activity.
     */
    private val vm by activityViewModels<AiPodcastPlayerViewModel>()
    private var viewPager2: ViewPager2? = null
    private var timelineTabLayout: RCFrameLayout? = null
    private var textTabLayout: RCFrameLayout? = null
    private var coverIv: RCWebImage? = null
    private var timelineTabTv: TextView? = null
    private var textTabTv: TextView? = null
    private var titleTv: TextView? = null
    private var contentTv: TextView? = null
    private var originalTextTv: TextView? = null


    /**
     * These flags keep the highlight and script show events to one each per podcast. Both are
     * reset to false when podcastChangeEvent fires.
     */
    private var isHighlightReported = false
    private var isScriptReported = false

    override fun init() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        // Views are bound first so that the observer callbacks in initVm find non-null fields.
        initVm()
    }

    override fun getPageName(): String = ""
    override fun needPageEvent(): Boolean = false

    private fun initView() {
        rootView?.apply {
            viewPager2 = findViewById(R.id.viewPager2)
            timelineTabLayout = findViewById(R.id.timelineTabLayout)
            textTabLayout = findViewById(R.id.textTabLayout)
            coverIv = findViewById(R.id.coverIv)
            timelineTabTv = findViewById(R.id.timelineTabTv)
            textTabTv = findViewById(R.id.textTabTv)
            titleTv = findViewById(R.id.titleTv)
            contentTv = findViewById(R.id.contentTv)
            originalTextTv = findViewById(R.id.originalTextTv)
        }
        // Page indexes follow the adapter: 0 is the highlight page and 1 is the text page,
        // matching the tab click targets below.
        viewPager2?.adapter = AiPodcastDetailViewPagerAdapter(this)
        viewPager2?.overScrollMode = View.OVER_SCROLL_NEVER
        // On each selection, the selected tab gets a 15dp radius, a white background and the fixed
        // dark text color. The other tab goes flat and transparent with white text.
        viewPager2?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                val radius = getDp(15f)
                if (position == 0) {
                    timelineTabLayout?.setRadius(radius, radius, radius, radius)
                    textTabLayout?.setRadius(0f, 0f, 0f, 0f)
                    textTabLayout?.setBackgroundColor(Color.TRANSPARENT)
                    timelineTabLayout?.setBackgroundColor(Color.WHITE)
                    timelineTabTv?.setTextColor(0xFF242629.toInt())
                    textTabTv?.setTextColor(Color.WHITE)
                    // Only the first selection of page 0 since the last reset sends the highlight
                    // show event. Later swipes back to it send nothing.
                    if (!isHighlightReported) {
                        isHighlightReported = true
                        val ea = activity as? BaseEventActivity
                        vm.track(
                            "show_ai_podcast_detail",
                            "highlight",
                            "modal",
                            "亮点",
                            "整体",
                            ea?.trigger,
                        )
                    }
                } else {
                    timelineTabLayout?.setRadius(0f, 0f, 0f, 0f)
                    textTabLayout?.setRadius(radius, radius, radius, radius)
                    textTabLayout?.setBackgroundColor(Color.WHITE)
                    timelineTabLayout?.setBackgroundColor(Color.TRANSPARENT)
                    timelineTabTv?.setTextColor(Color.WHITE)
                    textTabTv?.setTextColor(0xFF242629.toInt())
                    if (!isScriptReported) {
                        isScriptReported = true
                        val ea = activity as? BaseEventActivity
                        vm.track(
                            "show_ai_podcast_detail",
                            "script",
                            "modal",
                            "脚本",
                            "整体",
                            ea?.trigger,
                        )
                    }
                }
            }
        })
        // The click only sets the page and sends the click event. When the page actually changes,
        // onPageSelected does the restyling and the show tracking.
        timelineTabLayout?.fastClick {
            viewPager2?.currentItem = 0
            val ea = activity as? BaseEventActivity
            vm.track(
                "click_ai_podcast_detail",
                "highlight_script_switch",
                "hightlight",
                "高亮脚本切换",
                "高亮",
                ea?.trigger,
            )
        }
        textTabLayout?.fastClick {
            viewPager2?.currentItem = 1
            val ea = activity as? BaseEventActivity
            vm.track(
                "click_ai_podcast_detail",
                "highlight_script_switch",
                "script",
                "高亮脚本切换",
                "脚本",
                ea?.trigger,
            )
        }
        coverIv?.clearBackground()
        coverIv?.setRadius(12)
    }

    private fun initVm() {
        // Each emission rebinds the cover, title and tip and replaces the click listener on
        // originalTextTv, so the handler captures the latest podcast's podcastTipUrl.
        vm.currentPodcastData.observe(viewLifecycleOwner, Observer {
            coverIv?.setImageUrl(it.coverUrl)
            titleTv?.text = it.title
            contentTv?.text = it.podcastTip
            originalTextTv?.visibility = View.GONE
            originalTextTv?.fastClick { _ ->
                val ea = activity as? BaseEventActivity
                vm.track(
                    "click_ai_podcast_detail",
                    "information_small",
                    "read_original",
                    "小版信息",
                    "阅读原文",
                    ea?.trigger,
                )
                RouterAction.startShareJump(requireActivity(), it.podcastTipUrl, trigger)
            }
        })
        // Both flags are cleared before the page changes so the show events can fire again for the
        // new podcast.
        vm.podcastChangeEvent.observe(viewLifecycleOwner, Observer {
            isHighlightReported = false
            isScriptReported = false
            if (viewPager2?.currentItem == 0) {
                // Already on highlights, so onPageSelected will not fire for this podcast.
                isHighlightReported = true
                val ea = activity as? BaseEventActivity
                vm.track(
                    "show_ai_podcast_detail",
                    "highlight",
                    "modal",
                    "亮点",
                    "整体",
                    ea?.trigger,
                )
            } else {
                // Moving from page 1 to page 0 triggers onPageSelected, which sends the highlight
                // show event because its flag was just cleared.
                viewPager2?.setCurrentItem(0, true)
            }
            // The read-original show event is sent only when the current podcast has a non-empty
            // podcastTipUrl. A null or empty URL sends nothing.
            vm.currentPodcastData.value?.podcastTipUrl?.let { url ->
                if (url.isNotEmpty()) {
                    val ea = activity as? BaseEventActivity
                    vm.track(
                        "show_ai_podcast_detail",
                        "information_small",
                        "read_original",
                        "小版信息",
                        "阅读原文",
                        ea?.trigger,
                    )
                }
            }
        })
    }
}
