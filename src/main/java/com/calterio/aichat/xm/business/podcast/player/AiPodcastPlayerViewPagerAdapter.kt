/*
 * Supplies the player's ViewPager2 pages: a cover page always, and a detail page at position 1
 * once isEmpty is false.
 */
package com.calterio.aichat.xm.business.podcast.player

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment

class AiPodcastPlayerViewPagerAdapter(
    fragment: AIChatXMBaseFragment<*>
) : FragmentStateAdapter(fragment) {
    var isEmpty = true
    override fun createFragment(position: Int): Fragment {
        return if (position == 0) AiPodcastCoverFragment() else AiPodcastDetailFragment()
    }

    override fun getItemCount(): Int {
        // One page while empty, two otherwise.
        return if (isEmpty) 1 else 2
    }
}
