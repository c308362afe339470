/*
 * Holds the editable list of itinerary days as LiveData. setDayList and deleteDay publish a
 * rebuilt list in which each day is named "DAY n" by position and, when the earliest day has a
 * date, dated consecutively from it. addDay appends one day after the last without rebuilding. New
 * days take tab indices from the maxIndex counter, which setDayList seeds from the last day's tab
 * index.
 */
package com.calterio.aichat.xm.business.itinerary.edit.day

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryEditDetailModel

import java.text.SimpleDateFormat
import java.util.Date

class ItineraryEditDayViewModel : ViewModel() {
    private val _dayList = MutableLiveData<ArrayList<ItineraryEditDayItemBinder.Model>>()
    val dayList: LiveData<ArrayList<ItineraryEditDayItemBinder.Model>> = _dayList

    /**
     * Last tab index handed out; after seeding with a last index of 5, the next two added days get
     * 6 and 7.
     */
    private var maxIndex = 0

    private val sdf: SimpleDateFormat by lazy {
        SimpleDateFormat("yyyy-MM-dd")
    }

    private fun genNewDayList(list: List<ItineraryEditDayItemBinder.Model>): ArrayList<ItineraryEditDayItemBinder.Model> {
        // Earliest date in the list; days without a date count as 0
        val minDate = list.minByOrNull {
            // An undated day gets key 0 and sorts first, so takeIf yields a null minDate and no
            // date is rewritten unless every day is dated.
            if (it.tab.date.isNullOrEmpty())
                0L
            else
                sdf.parse(it.tab.date!!)?.time ?: 0L
        }?.tab?.date?.takeIf { it.isNotEmpty() }?.let {
            sdf.parse(it)
        }

        return ArrayList<ItineraryEditDayItemBinder.Model>().apply {
            list.forEachIndexed { index, model ->
                val day = index + 1
                // A copy is renamed and redated, so the tabs of the activity's itinerary stay as
                // they are until the order is saved.
                val tab = model.tab.copy()

                minDate?.let {
                    // Each day works on its own copy of minDate, and the day of month rolls over,
                    // so day 3 counted from the 30th of a 30-day month lands on the 2nd of the
                    // next month.
                    Date(it.time).let {
                        it.date += (day - 1)

                        tab.date = sdf.format(it)
                    }
                }

                tab.name = "DAY $day"

                add(ItineraryEditDayItemBinder.Model(index, tab, model.startLocation))
            }
        }
    }

    fun addDay() {
        val lastDay = _dayList.value?.lastOrNull()
        if (lastDay == null) {
            _dayList.value = arrayListOf(
                ItineraryEditDayItemBinder.Model(
                    index = 0,
                    tab = ItineraryEditDetailModel.TabModel(
                        name = "DAY 1",
                        index = ++maxIndex,
                        date = ""
                    ),
                    startLocation = ""
                )
            )
        } else {
            // Index is zero-based, so after a last day at index 2 the new day is index 3 named
            // "DAY 4"; its date is one day after the last day's, or else the last day's empty or
            // null date.
            val newDay = ItineraryEditDayItemBinder.Model(
                index = lastDay.index + 1,
                tab = ItineraryEditDetailModel.TabModel(
                    name = "DAY ${lastDay.index + 2}",
                    index = ++maxIndex,
                    date = if (lastDay.tab.date.isNullOrEmpty())
                        lastDay.tab.date
                    else
                        sdf.format(sdf.parse(lastDay.tab.date!!)?.apply {
                            date += 1
                        })
                ),
                startLocation = ""
            )
            // The same list is changed and set again so observers are notified.
            _dayList.value = _dayList.value?.apply {
                add(newDay)
            } ?: arrayListOf(newDay)
        }
    }

    fun deleteDay(day: ItineraryEditDayItemBinder.Model) {
        val list = _dayList.value?.apply {
            remove(day)
        } ?: return

        _dayList.value = genNewDayList(list)
    }

    fun setDayList(list: List<ItineraryEditDayItemBinder.Model>) {
        // The counter is seeded once, from the first list whose last day has a positive tab index,
        // so later calls don't rewind it.
        if (maxIndex <= 0) {
            maxIndex = list.lastOrNull()?.tab?.index ?: 0
        }

        _dayList.value = genNewDayList(list)
    }
}
