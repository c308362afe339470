/*
 * Shows a list of itineraries and passes the tapped or long-pressed item back through one
 * callback. The adapter owns the list, which setData either replaces or extends before redrawing
 * every row. Each holder sets its listeners once and keeps the item it last bound, so a recycled
 * row always reports its current item. Binding chooses one of three date layouts and moves the
 * spacer view's bottom margin to match: a calendar range with years, a month plus a day count, or
 * a day count alone.
 */
package com.calterio.aichat.xm.business.itinerary.my

import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.itinerary.my.net.ItineraryItem
import com.calterio.aichat.xm.common.utils.Spanny
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.core.exposure.ExposureHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The same lambda goes to every holder; its flag is true only for a long press.
 */
class MyItineraryAdapter(val callBack: (item: ItineraryItem, isLongPress: Boolean) -> Unit) :
    RecyclerView.Adapter<MyItineraryAdapter.ItineraryItemHodler>() {

    private val data = arrayListOf<ItineraryItem>()

    /**
     * With isRefresh the new items replace the list; otherwise they are appended, so 20 new items
     * after 40 give 60. Every row is redrawn either way.
     */
    fun setData(data: List<ItineraryItem>, isRefresh: Boolean) {
        if (isRefresh) {
            this.data.clear()
        }
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItineraryItemHodler, position: Int) {
        // getOrNull skips binding instead of throwing when the position is out of range.
        this.data.getOrNull(position)?.let { holder.setData(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItineraryItemHodler {
        val root = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_my_itinerary_list_layout,parent,false)
        return ItineraryItemHodler(callBack,root)
    }

    override fun getItemCount() = data.size

    class ItineraryItemHodler(
        val callBack: (item: ItineraryItem, isLongPress: Boolean) -> Unit,
        view: View
    ): RecyclerView.ViewHolder(view) {

        private val title: TextView = itemView.findViewById(R.id.itineraryTitle)
        private val poiNum: TextView = itemView.findViewById(R.id.poiNum)
        private val topDate: TextView = itemView.findViewById(R.id.topDate)
        private val centerY: View = itemView.findViewById(R.id.centerY)
        private val bottomDate: TextView = itemView.findViewById(R.id.bottomDate)

        /**
         * Stays null until the first setData; the listeners read it at click time.
         */
        private var item: ItineraryItem? = null

        init {
            itemView.fastClick {
                item?.let { callBack.invoke(it, false) }
            }
            // Returning true consumes the long press, so no click follows it.
            itemView.setOnLongClickListener {
                item?.let { callBack.invoke(it, true) }
                true
            }
        }

        /**
         * Formats epoch milliseconds as month/day in the default time zone and locale, e.g. the
         * fifth of March gives "03/05".
         */
        private fun formatTime(time: Long): String {
            val date = Date(time)
            val format = SimpleDateFormat("MM/dd", Locale.getDefault())
            return format.format(date)
        }

        /**
         * Gives only the four-digit year; it is used to check whether a range crosses into another
         * year.
         */
        private fun formatYear(time: Long): String {
            val date = Date(time)
            val format = SimpleDateFormat("yyyy", Locale.getDefault())
            return format.format(date)
        }

        /**
         * Each branch sets visibility, text size and the spacer margin itself, because a recycled
         * view keeps whatever the previous item set.
         */
        fun setData(data: ItineraryItem) {
            item = data
            ExposureHelper.bindExposureData(itemView, data)
            title.text = data.itineraryName
            // Calendar mode puts the start year, in small type, above the start day; the bottom
            // view shows the end.
            if (data.timeRangeType == ChatDetailViewModel.TIME_RANGE_CALENDER) {
                topDate.visibility = View.VISIBLE
                centerY.visibility = View.VISIBLE
                bottomDate.textSize = 14f
                val startYear = formatYear(data.departureDate)
                val endYear = formatYear(data.returnDate)
                // Compared as formatted strings; a trip from late December into January gives
                // different years.
                val sameYear = startYear == endYear
                val startTime = formatTime(data.departureDate)
                val endTime = formatTime(data.returnDate)
                val top = Spanny()
                    .append(startYear, AbsoluteSizeSpan(8,true))
                    .append("\n")
                    .append(startTime)
                topDate.text = top
                val bottom = Spanny()
                // Same year keeps the bottom to one line with a 17dp margin. A different year adds
                // a year line, so the margin grows to 30dp.
                if (sameYear) {
                    bottom.append(endTime)
                    (centerY.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = 17.getDp()
                        centerY.layoutParams = this
                    }
                } else {
                    bottom
                        .append(endYear, AbsoluteSizeSpan(8,true))
                        .append("\n")
                        .append(endTime)
                    (centerY.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = 30.getDp()
                        centerY.layoutParams = this
                    }
                }
                bottomDate.text = bottom
            } else {
                // A null, empty or "0" month means no month is known, so only the day count is
                // shown, at 30sp, with topDate and the spacer hidden.
                if (data.departureMonth.isNullOrEmpty() || data.departureMonth == "0") {
                    topDate.visibility = View.GONE
                    centerY.visibility = View.GONE
                    bottomDate.textSize = 30f
                    val top = Spanny()
                        .append(data.playDays)
                        .append("天", AbsoluteSizeSpan(10,true))
                    bottomDate.text = top
                    (centerY.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = 30.getDp()
                        centerY.layoutParams = this
                    }
                } else {
                    // With a month known, the month goes on top and the day count below at 14sp,
                    // with the same 17dp margin as a same-year range.
                    topDate.text = "${data.departureMonth}月"
                    topDate.visibility = View.VISIBLE
                    centerY.visibility = View.VISIBLE
                    (centerY.layoutParams as ConstraintLayout.LayoutParams).apply {
                        bottomMargin = 17.getDp()
                        centerY.layoutParams = this
                    }
                    bottomDate.textSize = 14f
                    bottomDate.text = "${data.playDays}天"
                }
            }

            // The point count is followed by a unit suffix set to 10dp.
            val num = Spanny()
                .append(data.itineraryPointNum)
                .append("个",AbsoluteSizeSpan(10,true))
            poiNum.text = num
        }
    }
}
