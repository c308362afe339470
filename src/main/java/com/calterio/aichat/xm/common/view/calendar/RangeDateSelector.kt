package com.calterio.aichat.xm.common.view.calendar

import com.google.android.material.datepicker.RangeDateSelector as MaterialRangeDateSelector

/**
 * The inquiry calendar's date range (Material's range selector), made with the longest stay in
 * days that the page allows; the page itself tells the user when a picked range is longer.
 */
class RangeDateSelector(val range: Long) : MaterialRangeDateSelector()
