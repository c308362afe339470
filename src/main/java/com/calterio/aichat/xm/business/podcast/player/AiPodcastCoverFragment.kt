/*
 * Shows the current podcast's cover, update time, title and summary. Its data comes from the
 * activity-scoped AiPodcastPlayerViewModel, so it sees the same podcast state as other screens in
 * that activity. onViewCreated first looks up the views and then registers three observers that
 * write into them. currentPodcastData fills the text, podcastListData switches between the normal
 * and empty layout, and podcastChangeEvent loads the cover and logs an exposure event.
 */
package com.calterio.aichat.xm.business.podcast.player

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.calterio.aichat.eventsdk.core.BaseEventActivity
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.common.router.RouterAction
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.AichatFragmentPodcastCoverBinding
import com.calterio.component.common.view.RCWebImage

class AiPodcastCoverFragment : AIChatXMBaseFragment<AichatFragmentPodcastCoverBinding>() {
    /**
     * activityViewModels gives the instance held by the host activity, not a per-fragment one.
     */
    private val vm: AiPodcastPlayerViewModel by activityViewModels()

    /**
     * These are filled by initView, and every use goes through ?., so a view missing from the
     * layout is skipped instead of crashing.
     */
    private var coverIv: RCWebImage? = null
    private var updateTimeTv: TextView? = null
    private var titleTv: TextView? = null
    private var contentTv: TextView? = null
    private var originalTextTv: TextView? = null

    override fun getPageName(): String = ""

    override fun needPageEvent(): Boolean = false

    override fun init() {

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initView must come first, because the observers registered in initVm write into the view
        // fields it assigns.
        initView()
        initVm()
    }

    private fun initView() {
        rootView?.let {
            coverIv = it.findViewById(R.id.coverIv)
            updateTimeTv = it.findViewById(R.id.updateTimeTv)
            titleTv = it.findViewById(R.id.titleTv)
            contentTv = it.findViewById(R.id.contentTv)
            originalTextTv = it.findViewById(R.id.originalTextTv)

            // FIT_XY stretches the cover to the view bounds without keeping its aspect ratio.
            coverIv?.scaleType = ImageView.ScaleType.FIT_XY
            coverIv?.setRadius(40)
            coverIv?.clearBackground()
        }
    }

    private fun initVm() {
        vm.currentPodcastData.observe(viewLifecycleOwner) {
            updateTimeTv?.text = it.updateTimeTip
            titleTv?.text = it.title
            contentTv?.text = it.podcastTip
            originalTextTv?.visibility = View.GONE
            // A new click handler is set on each emission. Inside it, `it` still refers to the
            // podcast item because the handler's own parameter is `_`, so a tap opens the latest
            // emitted item's podcastTipUrl.
            originalTextTv?.fastClick { _ ->
                vm.track(
                    "click_ai_podcast_detail",
                    "information_large",
                    "read_original",
                    "大版信息",
                    "阅读原文",
                    (activity as? BaseEventActivity)?.trigger
                )
                RouterAction.startShareJump(context, it.podcastTipUrl, trigger)
            }
        }


        // An empty list hides the update time and summary, centres the title and shows a
        // placeholder title and a bundled empty cover. A non-empty list only restores visibility
        // and gravity and leaves the text to currentPodcastData. The title text is set by
        // whichever of the two observers runs last.
        vm.podcastListData.observe(viewLifecycleOwner) {
            val empty = it.isEmpty()
            updateTimeTv?.visibility = if (!empty) View.VISIBLE else View.GONE
            contentTv?.visibility = if (empty) View.GONE else View.VISIBLE
            titleTv?.gravity = if (empty) Gravity.CENTER else Gravity.START
            if (empty) {
                titleTv?.text = "当前暂无播放内容"
                coverIv?.setImageResource(R.drawable.aichat_icon_podcast_cover_empty)
                originalTextTv?.visibility = View.GONE
            }
        }

        vm.podcastChangeEvent.observe(viewLifecycleOwner) {
            // The event's own value is ignored and the current podcast is read instead. When no
            // podcast is set yet, nothing is loaded or tracked.
            val data = vm.currentPodcastData.value ?: return@observe
            // The cover is loaded only here, so it updates on a change event and not on every
            // currentPodcastData emission.
            coverIv?.setImageUrl(data.coverUrl)
            // The exposure event for the read-original entry is logged only when the podcast has a
            // tip URL.
            if (!data.podcastTipUrl.isNullOrEmpty()) {
                vm.track(
                    "show_ai_podcast_detail",
                    "information_large",
                    "read_original",
                    "大版信息",
                    "阅读原文",
                    (activity as? BaseEventActivity)?.trigger
                )
            }
        }
    }
}
