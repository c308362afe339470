/*
 * Supplies the two pages of the podcast detail pager, building a new highlight or text fragment
 * whenever ViewPager2 asks for a position.
 */
package com.calterio.aichat.xm.business.podcast.player

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment

/**
 * 详情panel：时间轴和文本
 */
class AiPodcastDetailViewPagerAdapter(fragment: AIChatXMBaseFragment<*>) :
    FragmentStateAdapter(fragment) {


    override fun getItemCount(): Int = 2

    /**
     * Any position other than 0 yields the text page.
     */
    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            AiPodcastHighlightFragment()
        } else {
            AiPodcastTextFragment()
        }
    }
}
