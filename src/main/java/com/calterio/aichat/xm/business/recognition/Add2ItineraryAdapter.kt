/*
 * Lists itinerary items in a RecyclerView and keeps one single selection, stored as an adapter
 * position in lastPosition. The adapter and its inner view holders share that field. setData
 * replaces or appends the list. Each bind fills a title and a subtitle, which is either a date
 * range or a month/days summary, and styles the row as selected when its position equals
 * lastPosition. A tap passes the whole list, the tapped position and whether the row is becoming
 * selected to the callback. It then toggles lastPosition and redraws every row.
 */
package com.calterio.aichat.xm.business.recognition

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.itinerary.my.net.ItineraryItem
import com.calterio.aichat.xm.common.utils.Spanny
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.core.exposure.ExposureHelper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Add2ItineraryAdapter(val callBack: (ArrayList<ItineraryItem>, Int, Boolean) -> Unit) :
    RecyclerView.Adapter<Add2ItineraryAdapter.ItineraryItemHodler>() {
    /**
     * Holds -1 when nothing is selected; the inner holders both read and write this value.
     */
    var lastPosition: Int = -1
    val data: ArrayList<ItineraryItem> = arrayListOf()

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * A refresh clears the list and the selection; an append keeps the selection index valid
     * because existing positions do not shift.
     */
    fun setData(data: List<ItineraryItem>, isRefresh: Boolean) {
        if (isRefresh) {
            this.data.clear()
            lastPosition = -1
        }
        this.data.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ItineraryItemHodler, position: Int) {
        // getOrNull skips binding instead of throwing if the position is outside the list.
        data.getOrNull(position)?.let { holder.setData(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItineraryItemHodler {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_add2itinerary_list_layout, parent, false)
        return ItineraryItemHodler(callBack, view)
    }


    /**
     * Declared inner so clicks and binds can reach the adapter's data, lastPosition and
     * notifyDataSetChanged.
     */
    inner class ItineraryItemHodler(
        val callBack: (ArrayList<ItineraryItem>, Int, Boolean) -> Unit,
        view: View
    ) : RecyclerView.ViewHolder(view) {
        private val title = itemView.findViewById<TextView>(R.id.title)
        private val subTitle = itemView.findViewById<TextView>(R.id.subTitle)
        private val checkBtn = itemView.findViewById<ImageView>(R.id.checkBtn)
        /**
         * Colors and drawables are resolved once per holder and reused on every rebind.
         */
        private val selectedBtn =
            ContextCompat.getDrawable(itemView.context, R.drawable.ai_prefer_item_selected_ic)
        private val selectColor = ContextCompat.getColor(itemView.context, R.color.c_237BFB)
        private val selectBackGround =
            ContextCompat.getDrawable(itemView.context, R.drawable.ai_corner20_237bfb)
        private val unSelectBtn =
            ContextCompat.getDrawable(itemView.context, R.drawable.ai_prefer_unselected_ic)
        private val unSelectColor = ContextCompat.getColor(itemView.context, R.color.c_ff6E727A)
        private val unSelectBackGround =
            ContextCompat.getDrawable(itemView.context, R.drawable.ai_border1_e8ecf2)

        var item: ItineraryItem? = null

        init {
            itemView.fastClick {
                if (item != null) {
                    // The third argument is computed before lastPosition changes, so it is true
                    // only when the tapped row was not already selected. For example, with
                    // lastPosition 2, tapping row 2 passes false and tapping row 4 passes true.
                    callBack.invoke(data, absoluteAdapterPosition, lastPosition != absoluteAdapterPosition)
                    // Tapping the selected item again clears the selection
                    if (lastPosition == absoluteAdapterPosition) {
                        lastPosition = -1
                    } else {
                        lastPosition = absoluteAdapterPosition
                    }
                    // A full redraw is needed so the previously selected row also switches back to
                    // the unselected style.
                    notifyDataSetChanged()
                }
            }
        }

        private fun formatTime(time: Long): String {
            val date = Date(time)
            // A new formatter is built on each call using the device's default locale, so the
            // output takes the shape month/day.
            return SimpleDateFormat("MM/dd", Locale.getDefault()).format(date)
        }

        private fun formatYear(time: Long): String {
            val date = Date(time)
            return SimpleDateFormat("yyyy", Locale.getDefault()).format(date)
        }

        fun setData(item: ItineraryItem) {
            this.item = item
            ExposureHelper.updateExposure(itemView, item)
            title.text = item.itineraryName
            val spanny = Spanny()
            // Calendar ranges show only month/day when both ends fall in the same year. A trip
            // that crosses years shows year/month/day on both ends.
            if (item.timeRangeType == ChatDetailViewModel.TIME_RANGE_CALENDER) {
                val startYear = formatYear(item.departureDate)
                val endYear = formatYear(item.returnDate)
                val isSameYear = startYear == endYear
                val startText = formatTime(item.departureDate)
                val endText = formatTime(item.returnDate)
                if (isSameYear) {
                    spanny.append("$startText-$endText")
                } else {
                    spanny.append("$startYear/$startText-$endYear/$endText")
                }
                subTitle.text = spanny
            } else {
                // An empty value or "0" counts as unset. A month of "5" with days "3" gives "5月
                // 3天". When neither value is set, a fixed placeholder is shown.
                if (!item.departureMonth.isNullOrEmpty() && item.departureMonth != "0") {
                    if (item.playDays.isNotEmpty() && item.playDays != "0") {
                        spanny.append("${item.departureMonth}月 ${item.playDays}天")
                    } else {
                        spanny.append("${item.departureMonth}月")
                    }
                } else {
                    if (item.playDays.isNotEmpty() && item.playDays != "0") {
                        spanny.append("${item.playDays}天")
                    } else {
                        spanny.append("待设置天数")
                    }
                }
            }
            // This assignment also covers the calendar branch, which already set the same text.
            subTitle.text = spanny
            // The selection is matched against the binding position, so a row styles as selected
            // only when lastPosition equals its current index.
            if (lastPosition == bindingAdapterPosition) {
                setStyle(true)
            }else{
                setStyle(false)
            }
        }

        /**
         * Both null and false produce the unselected look.
         */
        fun setStyle(isSelected: Boolean? = false) {
            if (isSelected == true) {
                itemView.background = selectBackGround
                title.setTextColor(selectColor)
                subTitle.setTextColor(selectColor)
                checkBtn.setImageDrawable(selectedBtn)
            } else {
                itemView.background = unSelectBackGround
                title.setTextColor(unSelectColor)
                subTitle.setTextColor(unSelectColor)
                checkBtn.setImageDrawable(unSelectBtn)
            }
        }
    }

}
