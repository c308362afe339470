/*
 * Shows a list of places in a RecyclerView using NeedPlanPoiItemViewHolder. setData replaces the
 * contents, and taps pass the toggled place to clickCallBack.
 */
package com.calterio.aichat.xm.business.chat.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.databinding.PlaceItemViewBinding

/**
 * Short name for the nested location model, used by this adapter and by NeedPlanPoiItemViewHolder.
 */
typealias LocationModel = ItineraryDetailModel.LocationModel

class NeedPlanPoiListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val placeList = ArrayList<LocationModel>()

    var clickCallBack: ((LocationModel) -> Unit)? = null

    override fun getItemCount(): Int {
        return placeList.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as NeedPlanPoiItemViewHolder).bindData(placeList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = PlaceItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // The callback is captured when the holder is created, so set clickCallBack before rows
        // are built.
        return NeedPlanPoiItemViewHolder(binding, clickCallBack)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(msgList: List<LocationModel>) {
        // An empty list is ignored and the current places stay displayed.
        if (msgList.isNotEmpty()) {
            placeList.clear()
            placeList.addAll(msgList)
            notifyDataSetChanged()
        }
    }

}
