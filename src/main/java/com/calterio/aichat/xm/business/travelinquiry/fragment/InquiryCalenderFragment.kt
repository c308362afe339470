/*
 * Lets the user pick a departure-to-return range in an embedded calendar and writes it into the
 * shared AiTravelInquiryData's chatNeedsDTO. onViewCreated reads the day limit from maxPlayDays,
 * seeds the calendar with any stored departure and return millis, and the selection listener
 * records both ends and their day difference. The next and finish buttons both run
 * setCalenderData, which writes the range only when the difference is within the limit. Next then
 * hands the data to the host through InnerFragmentDataBack and TravelNeedsActivity. Finish passes
 * chatNeedsDTO to dataSelectListener, and cancel passes null. isShowBottomBtn decides whether next
 * or reeditDataBtn is visible.
 */
package com.calterio.aichat.xm.business.travelinquiry.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.util.Pair
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.travelinquiry.TravelNeedsActivity
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.common.base.uimodel.RequirementNeeds
import com.calterio.aichat.xm.common.utils.MfwToastHelper
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.calendar.CalendarHelper
import com.google.android.material.datepicker.OnSelectionChangedListener
import com.calterio.aichat.xm.databinding.FragmentInquiryCalenderBinding
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Calendar
import java.util.concurrent.TimeUnit

/**
 * 启程日期日历选择页
 */
class InquiryCalenderFragment(
    private val aiInitData: AiTravelInquiryData?,
    private var isShowBottomBtn: Boolean,
    private var dataSelectListener: (v: RequirementNeeds?, isOrigin:Boolean, type: Int) -> Unit = { _, _, _ -> }
) : AIChatXMBaseFragment<FragmentInquiryCalenderBinding>() {
    // Largest allowed day difference, taken from maxPlayDays. A value of 0 still accepts a
    // same-day range, because daysBetween is then 0 and playDays becomes 1.
    private var dayRange: Long = 0
    // Current calendar ends in epoch millis, or null while that end is not yet selected.
    private var startDateLong: Long? =0
    private var endDateLong: Long? =0
    // Stays null unless the attached context implements InnerFragmentDataBack, in which case
    // onDataBack is skipped through the safe call.
    private var callback: InnerFragmentDataBack? = null


    // Formats in the device's default zone, so the string matches the local day the user tapped.
    private fun formatTimeMills(timestampInMillis: Long): String {
        // 将时间戳（毫秒）转换为LocalDateTime对象
        val localDateTime = LocalDateTime.ofInstant(
            Instant.ofEpochMilli(timestampInMillis),
            ZoneId.systemDefault()
        )
        // 定义日期格式（年-月-日）
        val formatter =
            DateTimeFormatter.ofPattern("yyyy-MM-dd")

        return localDateTime.format(formatter)
    }

    // Updated only when both ends are selected; clearing one end leaves the previous value in
    // place.
    private var daysBetween = 0L

    private fun setCalenderData() {
        // Set only when the range is accepted.
        // Over the limit, only a toast is shown and the stored fields keep their old values.
        if (daysBetween > dayRange) {
            MfwToastHelper.show("${dayRange}天就足够体验啦，请调整天数至${dayRange}天内")
        } else {
            aiInitData?.chatNeedsDTO?.timeRangeType=ChatDetailViewModel.TIME_RANGE_CALENDER
            // Counts both ends inclusively: for example, a start on the 1st and an end on the 3rd
            // give daysBetween 2 and playDays 3.
            aiInitData?.chatNeedsDTO?.playDays = daysBetween.toInt() + 1
            aiInitData?.chatNeedsDTO?.departureDateLong = startDateLong
            aiInitData?.chatNeedsDTO?.departureDate = formatTimeMills(startDateLong?:0)
            aiInitData?.chatNeedsDTO?.returnDateLong = endDateLong
            aiInitData?.chatNeedsDTO?.returnDate=formatTimeMills(endDateLong?:0)

            updateDataValue()
        }
    }

    private fun updateDataValue() {
        // Unlike setCalenderData, this sets the calendar range type before the limit check, so the
        // type is written even when the range is rejected.
        aiInitData?.chatNeedsDTO?.timeRangeType=ChatDetailViewModel.TIME_RANGE_CALENDER
        if (daysBetween > dayRange) {
            MfwToastHelper.show("${dayRange}天就足够体验啦，请调整天数至${dayRange}天内")
        } else {
            aiInitData?.chatNeedsDTO?.departureDate = formatTimeMills(startDateLong?:0)
            aiInitData?.chatNeedsDTO?.returnDate=formatTimeMills(endDateLong?:0)
        }
    }

    override fun getPageName(): String = "启程-日历选择页"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InnerFragmentDataBack) {
            callback = context
        }
    }

    override fun init() {

    }

    // Both instants are moved to local midnight before subtracting, so the time of day is ignored:
    // 23:00 on the 1st to 01:00 on the 3rd gives 2.
    fun calculateDaysBetween(startMillis: Long, endMillis: Long): Long {
        val startCal = Calendar.getInstance().apply {
            timeInMillis = startMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val endCal = Calendar.getInstance().apply {
            timeInMillis = endMillis
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val diff = endCal.timeInMillis - startCal.timeInMillis
        return TimeUnit.MILLISECONDS.toDays(diff)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A missing or non-numeric maxPlayDays gives a limit of 0.
        dayRange = aiInitData?.maxPlayDays?.toLongOrNull() ?: 0
        // The calendar is seeded only when both stored ends exist; otherwise it starts empty.
        val initDateRange =
            if ((aiInitData?.chatNeedsDTO?.departureDateLong != null) && (aiInitData?.chatNeedsDTO?.returnDateLong != null))
                Pair(aiInitData?.chatNeedsDTO?.departureDateLong, aiInitData?.chatNeedsDTO?.returnDateLong) else null
        CalendarHelper.attachCalendar(
            childFragmentManager,
            R.id.calender_container,
            aiInitData?.maxPlayDays?.toLongOrNull() ?: 0,
            initDateRange,
            object : OnSelectionChangedListener<Pair<Long?, Long?>>() {
                override fun onSelectionChanged(selection: Pair<Long?, Long?>) {
                    _AIChatXMFBinding.next.isEnabled = selection.first!=null && selection.second!=null
                    startDateLong = selection.first
                    endDateLong = selection.second
                    // When the selection is incomplete, finish is disabled and daysBetween keeps
                    // its last value.
                    if (startDateLong != null && endDateLong != null) {
                        daysBetween =
                            calculateDaysBetween(
                                selection.first!!,
                                selection.second!!,
                            )
                        _AIChatXMFBinding.finish.isEnabled = true
                    } else {
                        _AIChatXMFBinding.finish.isEnabled = false
                    }
                }
            })

        _AIChatXMFBinding.next.isEnabled=  (initDateRange?.first!=null && initDateRange.second!=null)
        _AIChatXMFBinding.next.fastClick {
            setCalenderData()
            // setCalenderData has already shown the toast; returning here stops the host from
            // advancing with stale dates.
            if (daysBetween > dayRange) {
                return@fastClick
            }
            // The handoff happens only inside TravelNeedsActivity: the host receives the data
            // first, then onClickNextOrCommit is called with typeId -1.
            if (activity is TravelNeedsActivity)
            {
                callback?.onDataBack(aiInitData)
                (activity as TravelNeedsActivity).onClickNextOrCommit(typeId=-1)
            }
        }
        _AIChatXMFBinding.cancel.fastClick {
            // Cancel reports no needs, with isOrigin true and type 2.
            dataSelectListener.invoke(null, true,  2)
        }
        _AIChatXMFBinding.finish.fastClick {
            // Guards against a click arriving while the button is disabled.
            if (!_AIChatXMFBinding.finish.isEnabled){
                return@fastClick
            }
            setCalenderData()
            // Sent only when the limit check accepted the range.
            if (daysBetween > dayRange) {
                return@fastClick
            }
            // Passes the same chatNeedsDTO object that setCalenderData just updated, with isOrigin
            // false.
            dataSelectListener.invoke(aiInitData?.chatNeedsDTO, false,  2)
        }

        _AIChatXMFBinding.next.isEnabled = initDateRange?.first!=null && initDateRange.second!=null
        _AIChatXMFBinding.next.visibility= if (isShowBottomBtn) View.VISIBLE else View.GONE
        _AIChatXMFBinding.reeditDataBtn.visibility = if (!isShowBottomBtn) View.VISIBLE else View.GONE
        // Finish starts enabled only if the stored needs already use the calendar range type;
        // otherwise it waits for a complete selection.
        _AIChatXMFBinding.finish.isEnabled = aiInitData?.chatNeedsDTO?.timeRangeType ==ChatDetailViewModel.TIME_RANGE_CALENDER
    }
}
