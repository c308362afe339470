/*
 * Shows the itinerary detail tabs as pages, one fragment per tab, chosen by the tab's index.
 * updateList replaces the whole tab list, and the page count, the stable item ids and the fragment
 * creation all read from that list. Each tab's index serves as its page id, so ViewPager2 can keep
 * or drop fragments when the list changes.
 */
package com.calterio.aichat.xm.business.itinerary.detail

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.adapter.FragmentViewHolder

import com.calterio.aichat.xm.business.itinerary.daily.ItineraryDailyRoutineFragment
import com.calterio.aichat.xm.business.itinerary.full.ItineraryFullRoutineFragment
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.business.itinerary.unscheduled.ItineraryUnscheduledFragment

class ItineraryDetailPagerAdapter(activity: AppCompatActivity) :
    FragmentStateAdapter(activity) {
    private val tabList = ArrayList<ItineraryDetailModel.TabModel>()

    /**
     * Replaces all tabs and redraws every page; there is no per-item change handling.
     */
    fun updateList(list: List<ItineraryDetailModel.TabModel>) {
        tabList.clear()
        tabList.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * A fragment is kept only while some tab still has its id as an index; otherwise the pager
     * removes it.
     */
    override fun containsItem(itemId: Long): Boolean {
        return tabList.firstOrNull { it.index.toLong() == itemId } != null
    }

    override fun onBindViewHolder(
        holder: FragmentViewHolder,
        position: Int,
        payloads: List<Any?>
    ) {
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Ids come from the tab index, not the position, so two tabs with the same index would share
     * one id.
     */
    override fun getItemId(position: Int): Long {
        return tabList[position].index.toLong()
    }

    override fun getItemCount(): Int {
        return tabList.size
    }

    override fun createFragment(position: Int): Fragment {
        val index = tabList[position].index
        // Index -1 opens the full routine and 0 opens the unscheduled list. Any other value, for
        // example 2, opens a daily page built with 2 and the tab name, or an empty string when the
        // name is null.
        return when (index) {
            -1 -> { ItineraryFullRoutineFragment() }
            0 -> { ItineraryUnscheduledFragment() }
            else -> {
                val name = tabList[position].name
                ItineraryDailyRoutineFragment.newInstance(index, name ?: "")
            }
        }
    }
}
