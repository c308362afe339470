/*
 * Shows the current podcast's script in a scrolling text view. It shares the activity-scoped
 * AiPodcastPlayerViewModel with the other player pages, so it reacts to the same current item and
 * change events.
 */
package com.calterio.aichat.xm.business.podcast.player

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.databinding.AichatFragmentPodcastTextBinding

class AiPodcastTextFragment : AIChatXMBaseFragment<AichatFragmentPodcastTextBinding>() {
    private val vm by activityViewModels<AiPodcastPlayerViewModel>()

    override fun init() {
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val textView = view.findViewById<TextView>(R.id.textView)
        val scroller = view.findViewById<NestedScrollView>(R.id.scrollView)
        vm.currentPodcastData.observe(viewLifecycleOwner) {
            // setCurrentPodcast republishes the same item on progress ticks, so setText runs only
            // when the script really differs.
            if (textView.text != it.script) {
                textView.setText(it.script)
            }
        }
        // Jumps back to the top only when the podcast id changes, so progress updates keep the
        // reading position.
        vm.podcastChangeEvent.observe(viewLifecycleOwner) { scroller.scrollTo(0, 0) }
    }

    override fun needPageEvent(): Boolean {
        return false
    }

    override fun getPageName(): String {
        return ""
    }
}
