/*
 * Builds a range-selecting Material calendar that allows only dates from today at 08:00 local time
 * to 1 December of next year at 08:00, and places it in a fragment container. attachCalendar
 * computes both limits once and uses them for the constraint bounds and for the validator. It
 * seeds the selector with any existing selection and gives that same selector to the highlighting
 * decorator.
 */
package com.calterio.aichat.xm.common.view.calendar

import androidx.annotation.IdRes
import androidx.core.util.Pair
import androidx.fragment.app.FragmentManager
import com.calterio.aichat.xm.common.R
import com.google.android.material.datepicker.CalendarConstraints
import com.google.android.material.datepicker.MaterialCalendar
import com.google.android.material.datepicker.OnSelectionChangedListener
import com.google.android.material.datepicker.RangeDateSelector
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

object CalendarHelper {
    /**
     * Evaluated on each call, so the lower limit moves with the current day.
     */
    private fun getCurrentStartDate(): Long {
        return LocalDateTime
            .of(
                LocalDateTime.now().toLocalDate(), LocalTime.of(
                    8, 0
                )
            )
            .atZone(
                ZoneId.systemDefault()
            )
            .toInstant()
            .toEpochMilli()
    }

    /**
     * For a call made in any month of year Y, this yields 1 December of Y+1 at 08:00 in the system
     * zone.
     */
    private fun getNextYearDecemberDate(): Long {
        return LocalDateTime
            .of(
                LocalDateTime.now().year + 1, 12, 1, 8, 0
            )
            .atZone(
                ZoneId.systemDefault()
            )
            .toInstant()
            .toEpochMilli()
    }

    private fun getAfter12MonthDate(): Long {
        return LocalDateTime
            .now().plusMonths(13)
            .run {
                minusDays(dayOfMonth.toLong())
            }
            .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    /**
     * Returns the calendar already attached, because commitNow runs the fragment transaction
     * synchronously; any fragment already in the container id is replaced.
     */
    fun attachCalendar(
        fragmentManager: FragmentManager,
        @IdRes
        id: Int,
        range: Long,
        selection: Pair<Long?, Long?>?,
        listener: OnSelectionChangedListener<Pair<Long?, Long?>>,
    ): MaterialCalendar<*> {
        val currentStartDate = getCurrentStartDate()
        val nextYearDecemberDate = getNextYearDecemberDate()
        val calendarConstraints: CalendarConstraints =
            CalendarConstraints.Builder()
                .setStart(currentStartDate)
                .setEnd(nextYearDecemberDate)
                .setOpenAt(currentStartDate).setValidator(
                    AiDateValidator(currentStartDate, nextYearDecemberDate)
                ).build()

        val selector = RangeDateSelector()
        // A null selection leaves the picker empty; otherwise the given pair is shown as the
        // starting range.
        if (selection != null) {
            selector.setSelection(selection)
        }
        // The decorator shares this selector instance, so its highlighting reflects the user's
        // later picks.
        val aiInRangeDayViewDecorator = AiInRangeDayViewDecorator(selector)
        val aiCalendar: MaterialCalendar<Pair<Long?, Long?>> = MaterialCalendar.newInstance(
            selector,
            R.style.AiCalendar,
            calendarConstraints,
            aiInRangeDayViewDecorator
        )
        // The listener receives each change to the pair of start and end days.
        aiCalendar.addOnSelectionChangedListener(listener)
        fragmentManager
            .beginTransaction()
            .replace(id, aiCalendar).commitNow()
        return aiCalendar;
    }
}
