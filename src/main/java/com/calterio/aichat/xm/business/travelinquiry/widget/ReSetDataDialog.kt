/*
 * Shows a bottom sheet for re-picking a trip time, with two tabs over a two-page ViewPager filled
 * by TimePagerAdapter. When the adapter reports a choice, it is forwarded to reSetTimeDate with
 * its tab type unless it was canceled, and the sheet is dismissed either way. Tab clicks move the
 * pager, and page selection restyles the tabs, which keeps the two in step. The starting page is
 * set twice: synchronously from timeRangeType in onViewCreated, then again in a posted block that
 * also checks tripTimeIsSet. The posted choice is the one left showing. On show, the sheet height
 * is fixed at 632dp.
 */
package com.calterio.aichat.xm.business.travelinquiry.widget

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.viewpager.widget.ViewPager
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.travelinquiry.fragment.InquiryTimeFragment
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import font.FontUtils

class ReSetDataDialog(
    private val aiInitData: AiTravelInquiryData?,
    private val tripTimeIsSet: Boolean = false,
    private val reSetTimeDate: (data: RequirementNeeds?, type: Int) -> Unit = { _, _ -> },
) : BottomSheetDialogFragment() {

    private var viewPager: ViewPager? = null

    private var tabDays: TextView? = null
    private var tabData: TextView? = null

    private var adapter: InquiryTimeFragment.TimePagerAdapter? = null

    // Set in the constructor, so cancelability and the frameless style are in place before
    // onCreateDialog builds the dialog.
    init {
        this.isCancelable = true
        this.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.CommonBottomSheetStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // 配置 BottomSheetDialog 的行为
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // Runs on show because the sheet container is only reachable once the dialog's views
            // exist.
            setupMaxHeight(bottomSheetDialog)
            bottomSheetDialog.setDismissWithAnimation(true)
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.chat_re_choose_data_layout, container, false)
        viewPager = view.findViewById(R.id.resetDataViewPager)

        tabDays = view.findViewById(R.id.tabDays)
        tabData = view.findViewById(R.id.tabData)

        // A canceled result skips the callback and only dismisses, so reSetTimeDate fires at most
        // once per pick.
        adapter = InquiryTimeFragment.TimePagerAdapter(aiInitData, childFragmentManager, false) { data, isCanceled, tabType ->
            if (!isCanceled) {
                // 通知外部重设时间
                reSetTimeDate.invoke(data, tabType)
            }
            dismiss()
        }
        viewPager?.adapter = adapter

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.setBackgroundResource(R.drawable.bg_top_radius15_ffffff)
        super.onViewCreated(view, savedInstanceState)
        // Posted, so this runs after the synchronous selection at the end of this method and
        // decides the final page. With tripTimeIsSet and timeRangeType 1 it picks page 0. Any
        // other value, null, or tripTimeIsSet false picks page 1.
        viewPager?.post {
            //当前默认选中日期
            if (tripTimeIsSet) {
                val currentSelectTripTime = aiInitData?.chatNeedsDTO?.timeRangeType
                if (currentSelectTripTime == 1) {
                    viewPager?.setCurrentItem(0, true)
                } else if (currentSelectTripTime == 2) {
                    viewPager?.setCurrentItem(1, true)
                } else {
                    viewPager?.setCurrentItem(1, true)
                }
            } else {
                viewPager?.setCurrentItem(1, true)
            }
        }

        //Tab Select
        viewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // Positions other than 0 and 1 leave both tabs unchanged.
                when(position) {
                    0 -> {
                        setSelected(tabDays)
                        setUnSelected(tabData)
                    }

                    1 -> {
                        setSelected(tabData)
                        setUnSelected(tabDays)
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        tabDays?.setOnClickListener {
            setSelected(tabDays)
            setUnSelected(tabData)
            viewPager?.setCurrentItem(0, true)
        }

        tabData?.setOnClickListener {
            setSelected(tabData)
            setUnSelected(tabDays)
            viewPager?.setCurrentItem(1, true)
        }

        // isDateRange is null when the type is missing, and null falls into the else branch. Only
        // a non-null type that differs from TIME_RANGE_CALENDER selects the first tab and page 0.
        val type = aiInitData?.chatNeedsDTO?.timeRangeType
        val isDateRange = if (type != null) {
            aiInitData?.chatNeedsDTO?.timeRangeType == ChatDetailViewModel.TIME_RANGE_CALENDER
        } else null
        if (isDateRange == false) {
            setSelected(tabDays)
            setUnSelected(tabData)
            viewPager?.setCurrentItem(0, true)
        } else {
            setSelected(tabData)
            setUnSelected(tabDays)
            viewPager?.setCurrentItem(1, true)
        }
    }

    // Selected and unselected tabs differ in text color, background shape and bold versus regular
    // font; each tab change calls both helpers so exactly one tab looks active.
    private fun setSelected(text: TextView?) {
        text?.setTextColor(Color.parseColor("#1C1E21"))
        text?.setBackgroundResource(R.drawable.bg_travel_time_reedit_selected_shape)
        FontUtils.bold(text)
    }

    private fun setUnSelected(text: TextView?) {
        text?.setTextColor(Color.parseColor("#AFB1BC"))
        text?.background = null
        FontUtils.regular(text)
    }

    // design_bottom_sheet is the Material sheet container. Equal peek and max heights make the
    // sheet open at its full 632dp cap rather than half-expanded.
    private fun setupMaxHeight(bottomSheetDialog: BottomSheetDialog) {
        val sheetInternal: View? = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)

        if (sheetInternal != null && sheetInternal is FrameLayout) {
            val bottomSheetBehavior = BottomSheetBehavior.from(sheetInternal)
            bottomSheetBehavior.peekHeight = getDp(632)
            bottomSheetBehavior.maxHeight = getDp(632)
            bottomSheetBehavior.isDraggable = true
        }
    }
}
