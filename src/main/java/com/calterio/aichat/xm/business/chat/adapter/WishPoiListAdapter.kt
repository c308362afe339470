/*
 * Shows WishPoiInfo items as WishPoiItemViewHolder rows. Selection state lives on the items, which
 * the holders toggle, so the list holds the same objects the caller passed to setData.
 */
package com.calterio.aichat.xm.business.chat.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.databinding.PlaceItemViewBinding
import com.calterio.aichat.xm.net.request.WishPoiInfo

class WishPoiListAdapter() :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val placeList = mutableListOf<WishPoiInfo>()
    var clickCallBack: ((poiInfo: WishPoiInfo) -> Unit)? = null

    override fun getItemCount(): Int = placeList.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val placeHolder = holder as WishPoiItemViewHolder
        val place = placeList[position]
        placeHolder.bindData(place)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val bind = PlaceItemViewBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        // Holders capture clickCallBack here, so it has to be set before the first rows are
        // created.
        return WishPoiItemViewHolder(bind,clickCallBack)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun setData(msgList: MutableList<WishPoiInfo>) {
        // An empty list leaves the previous contents unchanged rather than clearing them.
        if (msgList.isNotEmpty()){
            this.placeList.clear()
            this.placeList.addAll(msgList)
            notifyDataSetChanged()
        }
    }
}
