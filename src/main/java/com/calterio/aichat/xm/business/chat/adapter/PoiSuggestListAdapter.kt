/*
 * Shows PoiInfo suggestions as PlaceItemViewHolder rows and passes each row the current keyword
 * for highlighting. setData replaces the list and the keyword together, then redraws every row.
 */
package com.calterio.aichat.xm.business.chat.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.databinding.PoiSuggestItemViewBinding
import com.calterio.aichat.xm.net.request.PoiInfo

class PoiSuggestListAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val placeList = mutableListOf<PoiInfo>()

    var clickCallBack: ((poiInfo: PoiInfo) -> Unit)? = null

    var keyword:String? = null

    override fun getItemCount(): Int = placeList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val placeHolder = holder as PlaceItemViewHolder
        val place = placeList[position]
        placeHolder.bindData(place,keyword)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val bind = PoiSuggestItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // The holder keeps the callback value from this moment. clickCallBack must therefore be
        // assigned before the RecyclerView first creates holders, because later assignments do not
        // reach existing holders.
        return PlaceItemViewHolder(bind, clickCallBack)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(msgList: MutableList<PoiInfo>,keyword:String) {
        // An empty list is ignored, which leaves the previous items and keyword on screen.
        if (msgList.isNotEmpty()){
            this.keyword = keyword
            this.placeList.clear()
            this.placeList.addAll(msgList)
            notifyDataSetChanged()
        }
    }
}
