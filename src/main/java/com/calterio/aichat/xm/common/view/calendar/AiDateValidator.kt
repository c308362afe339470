/*
 * Lets the Material date picker accept a date only inside the inclusive startDate to endDate
 * range, all in epoch milliseconds.
 */
package com.calterio.aichat.xm.common.view.calendar

import com.google.android.material.datepicker.CalendarConstraints
import kotlinx.parcelize.Parcelize

@Parcelize
class AiDateValidator(private val startDate: Long, private val endDate: Long) :
        CalendarConstraints.DateValidator {
    override fun isValid(date: Long): Boolean {
        return date <= endDate && startDate <= date
    }
}
