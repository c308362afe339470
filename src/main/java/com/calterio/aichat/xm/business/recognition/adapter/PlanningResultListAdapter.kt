/*
 * Adapter that shows a planning result as a flat list. LinkDays entries become title rows through
 * PlanningTitleViewHolder, and every other entry is cast to ScheduleDay and shown by
 * PlanningItemViewHolder. setData swaps in a new list and redraws everything, and an empty list is
 * ignored.
 */
package com.calterio.aichat.xm.business.recognition.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.databinding.LinePlanningItemContentViewBinding
import com.calterio.aichat.xm.databinding.LinePlanningItemTitleViewBinding
import com.calterio.aichat.xm.net.request.LinkDays
import com.calterio.aichat.xm.net.request.ScheduleDay

class PlanningResultListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_GROUP = 0
        private const val VIEW_TYPE_ITEM = 1
    }

    /**
     * Holds only LinkDays and ScheduleDay; any other element type would fail its cast in
     * onBindViewHolder.
     */
    private val placeList = ArrayList<Any>()

    override fun getItemCount(): Int = placeList.size

    override fun getItemViewType(position: Int): Int {
        return if (placeList[position] is LinkDays) {
            VIEW_TYPE_GROUP
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is PlanningItemViewHolder) {
            holder.bindData(placeList[position] as ScheduleDay)
        } else if (holder is PlanningTitleViewHolder) {
            // The flag is true only for the row at position 0; for example, [day1, s1, day2]
            // passes true for day1 and false for day2.
            holder.bindData(placeList[position] as LinkDays, position == 0)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_GROUP) {
            PlanningTitleViewHolder(LinePlanningItemTitleViewBinding.inflate(inflater, parent, false))
        } else {
            PlanningItemViewHolder(LinePlanningItemContentViewBinding.inflate(inflater, parent, false))
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(msgList: List<Any>) {
        // Skipping empty input keeps the previous result visible rather than clearing the list.
        if (msgList.isNotEmpty()) {
            placeList.clear()
            placeList.addAll(msgList)
            notifyDataSetChanged()
        }
    }

}
