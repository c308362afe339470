/*
 * Hosts the highlight list and fills it from the activity-scoped view model's currentPodcastData.
 * It follows playback through an AiPodcastManager listener tied to the view lifecycle. On each
 * progress update it selects the last highlight whose time has been reached and smooth-scrolls
 * that row to the top. On each play-state change it updates the adapter's playing flag. A touch
 * listener on the root view forwards quick taps to the row under the finger.
 */
package com.calterio.aichat.xm.business.podcast.player

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.MotionEvent
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.podcast.net.resp.AiPodcastItemModel
import com.calterio.aichat.xm.business.podcast.player.AiPodcastManager.PlayStateListener
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.databinding.AichatFragmentPodcastHighlightBinding

class AiPodcastHighlightFragment : AIChatXMBaseFragment<AichatFragmentPodcastHighlightBinding>() {

    private val adapter = AiPodcastHighlightAdapter()
    private val vm by activityViewModels<AiPodcastPlayerViewModel>()
    private var rv: RecyclerView? = null

    override fun init() {

    }

    override fun getPageName() = ""

    override fun needPageEvent() = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A short tap anywhere on the page is forwarded to the list item under the finger
        view.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                // Event times are in milliseconds, so only a press shorter than 150 ms counts as a
                // tap. A longer press returns false and is not consumed.
                val eventDuration = event.eventTime - event.downTime
                if (eventDuration < 150) {
                    val child = rv?.findChildViewUnder(event.x, event.y)
                    child?.performClick()
                    true
                } else {
                    false
                }
            } else {
                false
            }
        }

        rv = view.findViewById<RecyclerView>(R.id.rv)?.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@AiPodcastHighlightFragment.adapter
            // With no item animator, the notifyItemChanged calls from the adapter redraw rows at
            // once, without the default change animation.
            itemAnimator = null
            overScrollMode = View.OVER_SCROLL_NEVER
        }

        // This runs after rv is assigned, so progress callbacks can scroll the list.
        initVm()
    }

    private fun initVm() {
        vm.currentPodcastData.observe(viewLifecycleOwner) {
            val newList = it.highlightInfoList ?: emptyList()
            // Lists are compared by element equality, so an update with the same highlights does
            // not reset the adapter.
            if (adapter.getList() != newList) {
                adapter.setList(newList)
            }
        }

        AiPodcastManager.registerPlayListener(viewLifecycleOwner, object : PlayStateListener {
            override fun onProgressChange(item: AiPodcastItemModel, pos: Long) {
                // Progress is ignored until podcast data exists, and it is ignored for any other
                // podcast.
                val currentData = vm.currentPodcastData.value ?: return
                if (item.podcastId == currentData.podcastId) {
                    val highlightList = currentData.highlightInfoList ?: return
                    // The list is expected in time order. With times 0, 30000 and 90000, a
                    // position of 45000 gives index 1. A position before the first time gives -1,
                    // which clears the selection and skips scrolling.
                    val findIndex = highlightList.indexOfLast { pos >= it.timePointMS }

                    if (findIndex != adapter.selectedIndex) {
                        adapter.updateSelectedIndex(findIndex)

                        if (findIndex >= 0) {
                            val smoothScroller: LinearSmoothScroller =
                                object : LinearSmoothScroller(requireContext()) {

                                    // SNAP_TO_START scrolls until the target row's top lines up
                                    // with the list's top.
                                    override fun getVerticalSnapPreference(): Int = SNAP_TO_START
                                }
                            smoothScroller.targetPosition = findIndex
                            rv?.layoutManager?.startSmoothScroll(smoothScroller)
                        }
                    }
                }
            }

            override fun onStateChange(item: AiPodcastItemModel, isPlaying: Boolean, state: Int) {
                val currentData = vm.currentPodcastData.value ?: return
                if (item.podcastId == currentData.podcastId) {
                    if (adapter.isPlaying != isPlaying) {
                        adapter.isPlaying = isPlaying
                    }
                } else {
                    // A state change for a different podcast always shows this list as not
                    // playing.
                    adapter.isPlaying = false
                }
            }

        })
    }
}
