/*
 * Adapter for a flat list that mixes LinkDays headers and LinkPoint rows. The element type picks
 * the view type and therefore the holder. setData replaces the whole list and redraws every row.
 * clickCallBack is read only when an item holder is created, so it must be set before rows are
 * first laid out; a later change does not reach holders that already exist.
 */
package com.calterio.aichat.xm.business.recognition.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.databinding.PlaceItemGroupViewBinding
import com.calterio.aichat.xm.databinding.PlaceItemViewBinding
import com.calterio.aichat.xm.net.request.LinkDays
import com.calterio.aichat.xm.net.request.LinkPoint

class LinkItineraryListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * LinkDays elements become group rows and every other element is cast to LinkPoint, so the
     * list must hold only these two types.
     */
    private val placeList = ArrayList<Any>()
    var clickCallBack: ((LinkPoint) -> Unit)? = null

    companion object {
        private const val VIEW_TYPE_GROUP = 0
        private const val VIEW_TYPE_ITEM = 1
    }

    override fun getItemCount(): Int = placeList.size

    override fun getItemViewType(position: Int): Int {
        // For example, [day1, pointA, pointB] yields the view types 0, 1, 1.
        return if (placeList[position] is LinkDays) {
            VIEW_TYPE_GROUP
        } else {
            VIEW_TYPE_ITEM
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItineraryItemViewHolder) {
            holder.bindData(placeList[position] as LinkPoint)
        } else if (holder is ItineraryGroupViewHolder) {
            holder.bindData(placeList[position] as LinkDays)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_GROUP) {
            ItineraryGroupViewHolder(PlaceItemGroupViewBinding.inflate(inflater, parent, false))

        } else {
            ItineraryItemViewHolder(
                PlaceItemViewBinding.inflate(inflater, parent, false),
                clickCallBack
            )
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(msgList: List<Any>) {
        // An empty list is ignored and the previous rows stay on screen, so this method cannot
        // clear the list.
        if (msgList.isNotEmpty()) {
            placeList.clear()
            placeList.addAll(msgList)
            notifyDataSetChanged()
        }
    }
}
