/*
 * Hosts the itinerary editor as one fixed page that always holds a new ItineraryEditFragment.
 */
package com.calterio.aichat.xm.business.itinerary.edit

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ItineraryEditPagerAdapter(activity: AppCompatActivity) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int {
        return 1
    }

    override fun createFragment(position: Int): Fragment {
        return ItineraryEditFragment()
    }
}
