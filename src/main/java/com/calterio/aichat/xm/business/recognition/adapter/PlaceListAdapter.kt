/*
 * Single-type adapter that shows LinkPoint rows through PlaceItemViewHolder. setData replaces the
 * list and redraws every row. clickCallBack is captured as each holder is created.
 */
package com.calterio.aichat.xm.business.recognition.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.databinding.PlaceItemViewBinding
import com.calterio.aichat.xm.net.request.LinkPoint

class PlaceListAdapter: RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val placeList = ArrayList<LinkPoint>()

    var clickCallBack: ((LinkPoint) -> Unit)? = null

    override fun getItemCount(): Int = placeList.size

    /**
     * The cast holds because onCreateViewHolder always builds a PlaceItemViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PlaceItemViewHolder).bindData(placeList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return PlaceItemViewHolder(
            PlaceItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            clickCallBack
        )
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(msgList: List<LinkPoint>) {
        // An empty input leaves the old rows in place instead of clearing them.
        if (msgList.isNotEmpty()) {
            placeList.clear()
            placeList.addAll(msgList)
            notifyDataSetChanged()
        }
    }
}
