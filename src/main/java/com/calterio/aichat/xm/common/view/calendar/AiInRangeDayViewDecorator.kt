/*
 * Colours the text of calendar days lying strictly between the two ends of a range selection with
 * a fixed blue, and leaves backgrounds, content descriptions and all other days unchanged. The
 * selector passed in is read again each time a day is drawn, so the highlighting follows the
 * current selection. The colour field is skipped when parcelling.
 */
package com.calterio.aichat.xm.common.view.calendar

import android.content.Context
import android.content.res.ColorStateList
import com.google.android.material.datepicker.DayViewDecorator
import com.google.android.material.datepicker.RangeDateSelector
import java.util.Calendar
import java.util.TimeZone
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
class AiInRangeDayViewDecorator(private val rangeDateSelector: RangeDateSelector) :
    DayViewDecorator() {
    @IgnoredOnParcel
    private val textHighlightColor: ColorStateList = ColorStateList.valueOf(0xff2F83FC.toInt())
    override fun getTextColor(
        context: Context,
        year: Int,
        month: Int,
        day: Int,
        valid: Boolean,
        selected: Boolean,
    ): ColorStateList? {
        val selectedDays = rangeDateSelector.selectedDays.toList()
        // Only a complete range with both ends chosen gets highlighting; with zero or one day
        // selected every day keeps its default colour.
        if (selectedDays.size == 2) {
            // the days strictly between the two selected ends
            val startDate = selectedDays[0] + 86400000L
            // Adding a day to the first end and taking one millisecond off the second end leaves
            // both ends out; for ends on the 1st and the 2nd, endDate falls before startDate and
            // nothing is highlighted.
            val endDate: Long = selectedDays[1] - 1

            if (endDate < startDate) {
                return null
            } else {
                // set() changes only the date fields and keeps the current time of day, which
                // still falls inside the window for any day strictly between the ends.
                val cl = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
                cl.set(year, month, day)
                val date = cl.timeInMillis
                if (startDate <= date && date <= endDate) {
                    return textHighlightColor
                }
            }
        }
        return null
    }

    override fun getContentDescription(
        context: Context,
        year: Int,
        month: Int,
        day: Int,
        valid: Boolean,
        selected: Boolean,
        originalContentDescription: CharSequence?,
    ): CharSequence? {
        return originalContentDescription
    }

    override fun getBackgroundColor(
        context: Context,
        year: Int,
        month: Int,
        day: Int,
        valid: Boolean,
        selected: Boolean,
    ): ColorStateList? {
        return null
    }

    override fun initialize(context: Context) {
    }
}
