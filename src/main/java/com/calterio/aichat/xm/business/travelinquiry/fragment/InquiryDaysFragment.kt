/*
 * Lets the user pick a departure month from a list and a number of play days from a wheel, and
 * writes both into the chatNeedsDTO of aiInitData in place. onViewCreated builds the wheel range
 * from the min and max play days, preselects a day and the selected month, and scrolls that month
 * to the start of the list. A month click writes its month at once. The next and finish buttons
 * first run updateDaysValue, which copies the wheel value, fills in the month if none was clicked
 * and clears exact dates. The next button then reports to the host, while finish and cancel report
 * through daysSelectListener with type 1.
 */
package com.calterio.aichat.xm.business.travelinquiry.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.travelinquiry.TravelNeedsActivity
import com.calterio.aichat.xm.business.travelinquiry.adapter.MonthAdapter
import com.calterio.aichat.xm.business.travelinquiry.callback.MonthClickCallback
import com.calterio.aichat.xm.business.travelinquiry.view.WheelView
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.setLinearLayoutManager
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.MonthData

/**
 * aiInitData is changed directly rather than copied, so callers see the selections through the
 * same object; daysSelectListener defaults to a no-op.
 */
class InquiryDaysFragment(
    val aiInitData: AiTravelInquiryData?,
    private var isShowBottomBtn: Boolean,
    private var daysSelectListener: (bean: RequirementNeeds?, isCancel: Boolean, type: Int) -> Unit = { _, _, _ ->

    }
) : Fragment() {

    private var monthTitle: TextView? = null
    private var monthRv: RecyclerView? = null
    private var dayTitle: TextView? = null
    private var dayWheelSelector: WheelView? = null
    private var reeditDaysBtn: View? = null


    private var cancel: TextView? = null
    private var finish: TextView? = null
    private var dayNext: TextView? = null

    // Set only when the attaching context implements InnerFragmentDataBack; otherwise it stays
    // null and the next button reports nothing through it.
    private var callback: InnerFragmentDataBack? = null

    // Once true, updateDaysValue keeps the month written by the click instead of reading the
    // adapter's current item.
    private var monthClicked = false


    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InnerFragmentDataBack) {
            callback = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return LayoutInflater.from(context)
            .inflate(R.layout.fragment_inquiry_days, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        monthTitle = view.findViewById(R.id.month_title)
        monthRv = view.findViewById(R.id.months_rv)

        dayTitle = view.findViewById(R.id.days_title)
        dayWheelSelector = view.findViewById(R.id.days_wheel_selector)

        reeditDaysBtn = view.findViewById(R.id.reeditDaysBtn)

        cancel = view.findViewById(R.id.cancel)
        finish = view.findViewById(R.id.finish)
        dayNext = view.findViewById(R.id.day_next)

        // When isShowBottomBtn is true the next button shows and the reedit button is hidden, and
        // the reverse when it is false.
        dayNext?.isVisible = isShowBottomBtn
        reeditDaysBtn?.isGone = isShowBottomBtn

        val items: MutableList<String> = ArrayList()
        // A missing or non-numeric value falls back to 0.
        val minDays = aiInitData?.minPlayDays?.toIntOrNull() ?: 0
        val maxDays = aiInitData?.maxPlayDays?.toIntOrNull() ?: 0
        val defaultDaysPosition = aiInitData?.defaultPlayDays?.toIntOrNull() ?: 0
        // If minDays exceeds maxDays the wheel gets no items; for example, min 2 and max 7 give
        // the items "2" to "7".
        if (minDays <= maxDays) {
            for (value in minDays..maxDays) {
                items.add(value.toString())
            }
        }
        // A positive playDays already in chatNeedsDTO takes precedence over defaultPlayDays;
        // either is turned into a wheel index, so with min 2 a value of 5 becomes index 3.
        val defaultPlayDays: Int = if ((aiInitData?.chatNeedsDTO?.playDays?:0) > 0) {
            calculatePosition(
                minDays,
                maxDays,
                aiInitData?.chatNeedsDTO?.playDays!!
            )
        } else {
            calculatePosition(
                minDays,
                maxDays,
                defaultDaysPosition
            )
        }
        dayWheelSelector?.setData(items, defaultPlayDays)
        dayWheelSelector?.suffix = "天"
        monthRv?.setLinearLayoutManager(false)
        // Adds a right gap of size_8dp after every month item, or 0 when the fragment has no
        // context.
        monthRv?.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
            ) {
                outRect.set(
                    0, 0,
                    context?.resources?.getDimensionPixelSize(R.dimen.size_8dp) ?: 0, 0
                )
            }
        })
        // The last month flagged as selected wins; if none is flagged, position 0 is used.
        var currentPos = 0
        aiInitData?.months?.let {
            it.forEachIndexed { index, monthData ->
                if (monthData.isSelected == true) {
                    currentPos = index
                }
            }
        }
        monthRv?.adapter = MonthAdapter(aiInitData, object : MonthClickCallback {
            override fun monthSelected(monthData: MonthData) {
                monthClicked = true
                aiInitData?.chatNeedsDTO?.departureMonthStr = monthData.optionName ?: ""
                aiInitData?.chatNeedsDTO?.departureMonth = monthData.id
            }
        })

        // Posted so the scroll starts after the list has had a chance to lay out its items.
        monthRv?.post {
            monthRv?.smoothScrollToPositionWithAppearStartOfScreen(currentPos)
        }

        // Only when hosted by TravelNeedsActivity is the data returned and the activity advanced,
        // with -1 as the argument.
        dayNext?.fastClick {
            updateDaysValue()
            if (activity is TravelNeedsActivity) {
                callback?.onDataBack(aiInitData)
                (activity as TravelNeedsActivity).onClickNextOrCommit(-1)
            }
        }

        cancel?.fastClick {
            // Cancel sends no bean, with isCancel true.
            daysSelectListener.invoke(null, true, 1)
        }

        finish?.fastClick {
            updateDaysValue()
            daysSelectListener.invoke(aiInitData?.chatNeedsDTO, false, 1)
        }
    }

    // Maps a day count to its wheel index, for example 5 with a range of 3..10 gives 2; a value
    // outside the range, or an empty range, yields -1.
    private fun calculatePosition(
        minPlayDays: Int,
        maxPlayDays: Int,
        defaultDay: Int
    ): Int {
        if (defaultDay in minPlayDays..maxPlayDays) {
            return defaultDay - minPlayDays
        }
        return -1
    }

    // Does nothing if no layout manager is set; otherwise it scrolls so the target item lines up
    // with the list's start edge.
    private fun RecyclerView.smoothScrollToPositionWithAppearStartOfScreen(
        position: Int
    ) {
        layoutManager?.let {
            val linearSmoothScroller = TopSnappedSmoothScroller(context)
            linearSmoothScroller.targetPosition = position
            it.startSmoothScroll(linearSmoothScroller)
        }
    }

    private fun updateDaysValue() {
        aiInitData?.chatNeedsDTO?.timeRangeType = ChatDetailViewModel.TIME_RANGE_DAY
        // The wheel's current text is parsed, and a non-numeric value becomes 0.
        aiInitData?.chatNeedsDTO?.playDays = dayWheelSelector?.currentItem?.toIntOrNull() ?: 0
        if (!monthClicked) {
            // The adapter is read twice, once for the label and once for the id.
            aiInitData?.chatNeedsDTO?.departureMonthStr = (monthRv?.adapter as MonthAdapter?)?.getCurrentItem()?.optionName ?: ""
            aiInitData?.chatNeedsDTO?.departureMonth = (monthRv?.adapter as MonthAdapter?)?.getCurrentItem()?.id
        }
        // The exact dates are cleared because TIME_RANGE_DAY was just set and the selection is now
        // a day count.
        aiInitData?.chatNeedsDTO?.departureDateLong = null
        aiInitData?.chatNeedsDTO?.returnDateLong = null
    }

    // Because calculateDtToFit ignores snapPreference and returns boxStart minus viewStart, the
    // target always aligns to the start on either axis; for example, with boxStart 0 and viewStart
    // 240 it returns -240.
    class TopSnappedSmoothScroller(context: Context) : LinearSmoothScroller(context) {
        // 指定 LinearLayoutManager 的 view 如何与边缘对齐。例如：将 child 移动到 view 的 top，使其像 "top" 吸附
        override fun getVerticalSnapPreference(): Int = SNAP_TO_START

        /**
         * 返回 target position 的 child 的 top 相对于 RecyclerView 可见部分的 top 的距离
         * @param viewStart target position 对应的在 RecyclerView 中的 child 的 top
         * @param viewEnd target position 对应的在 RecyclerView 中的 child 的 bottom
         * @param boxStart RecyclerView 的可见部分的 top
         * @param boxEnd RecyclerView 的可见部分的 bottom
         * @param snapPreference [getVerticalSnapPreference] or [getHorizontalSnapPreference]
         */
        override fun calculateDtToFit(
            viewStart: Int,
            viewEnd: Int,
            boxStart: Int,
            boxEnd: Int,
            snapPreference: Int
        ): Int {
            // 将 target position 对应的在 RecyclerView 中的 child 移到 top
          return  boxStart - viewStart


        }
    }

}
