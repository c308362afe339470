/*
 * Shows a two-page time picker in which a ViewPager holds a days page at position 0 and a calendar
 * page at position 1. Both pages receive the parcelable read from the "data" argument.
 * onViewCreated relies on init() having already filled aiInitData, and if it has not, both pages
 * get null. Two tab TextViews mirror the pager: tapping a tab scrolls to its page, and each page
 * change restyles the tabs through the local setSelected and setUnSelected extensions.
 */
package com.calterio.aichat.xm.business.travelinquiry.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.travelinquiry.TravelNeedsActivity
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.FragmentInquiryTimeBinding
import com.calterio.aichat.xm.net.response.AiTravelInquiryData

class InquiryTimeFragment : AIChatXMBaseFragment<FragmentInquiryTimeBinding>() {

    /**
     * Stays null when no "data" argument was set, and is passed to both pages as it is.
     */
    private var aiInitData: AiTravelInquiryData? = null

    override fun getPageName(): String {
        return "询问目的地页-时间"
    }

    override fun init() {
        aiInitData = arguments?.getParcelable("data")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        _AIChatXMFBinding.run {
            // childFragmentManager nests the page fragments in this fragment's lifecycle.
            viewPager.adapter = TimePagerAdapter(aiInitData, childFragmentManager)
            backFinish.fastClick {
                // If any other activity hosts this fragment, the back tap does nothing.
                if (activity is TravelNeedsActivity) {
                    (activity as TravelNeedsActivity).onBackPressed()
                }
            }
            viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {
                }

                override fun onPageSelected(position: Int) {
                    // Only positions 0 and 1 can arrive here, because the adapter reports a count
                    // of 2.
                    when (position) {
                        0 -> {
                            tabLinear1.setSelected()
                            tabLinear2.setUnSelected()
                        }

                        1 -> {
                            tabLinear2.setSelected()
                            tabLinear1.setUnSelected()
                        }
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }

            })
            tabLinear1.setOnClickListener {
                viewPager.setCurrentItem(0, true)
            }
            tabLinear2.setOnClickListener {
                viewPager.setCurrentItem(1, true)
            }
            // Opens on the last page: count is 2, so the index is 1, the calendar page. The
            // listener is registered first, so this jump reaches onPageSelected and marks
            // tabLinear2 as selected.
            viewPager.setCurrentItem((viewPager.adapter as TimePagerAdapter).count - 1)
        }
    }

    /**
     * Unlike View.setSelected(Boolean), this only changes text color, background and font, and
     * leaves the view's selected state alone.
     */
    private fun TextView.setSelected() {
        setTextColor(context.getColor(R.color.white))
        setBackgroundResource(R.drawable.bg_travel_time_selected_shape)
        typeface = ResourcesCompat.getFont(context,R.font.pingfang_bold)
    }

    private fun TextView.setUnSelected() {
        setTextColor(Color.parseColor("#FF6E727A"))
        // Clearing the background removes the shape drawable that setSelected applied.
        background = null
        typeface = ResourcesCompat.getFont(context,R.font.pingfang_regular)
    }

    /**
     * isShowBottomBtn and reSetDataListener pass unchanged to each page, and the default listener
     * ignores its arguments; this fragment relies on both defaults.
     */
    class TimePagerAdapter(
        private val aiInitData: AiTravelInquiryData?,
        manager: FragmentManager,
        var isShowBottomBtn: Boolean = true,
        var reSetDataListener: ((requirementNeeds: RequirementNeeds?, isRefreshTime: Boolean, currTab:Int) -> Unit) = { _, _, _ -> }
    ) :
        FragmentStatePagerAdapter(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getCount(): Int {
            return 2
        }

        // Each call builds a new fragment from the constructor arguments, and any position other
        // than 0 yields the calendar page.
        override fun getItem(position: Int): Fragment {
            return if (position == 0)
                InquiryDaysFragment(aiInitData, isShowBottomBtn, reSetDataListener)
            else
                InquiryCalenderFragment(aiInitData, isShowBottomBtn, reSetDataListener)
        }

        // Any position other than 0 gets the second title.
        override fun getPageTitle(position: Int): CharSequence {
            return if (position == 0) {
                "天数"
            } else {
                "日期"
            }
        }
    }
}
