/*
 * Feeds a list of image URLs to a RecyclerView and picks one thumbnail layout when there is a
 * single picture and another when there are several. setPicList replaces the whole list and
 * redraws every row. A null list shows no items.
 */
package com.calterio.aichat.xm.business.route.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R

class PictureListAdapter(var context: Context) : RecyclerView.Adapter<PictureItemHolder>() {

    var data: List<String>? = null

    fun setPicList(picList: List<String>?) {
        data = picList
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends on the size of the whole list, not on the position. With 3 URLs every
        // item is type 1, and with 1 URL the only item is type 0.
        return if (itemCount > 1) 1 else 0
    }

    override fun onBindViewHolder(holder: PictureItemHolder, position: Int) {
        // An empty string is passed only when the list is null.
        holder.setImage(data?.get(position) ?: "")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PictureItemHolder {
        var view: View
        // The layout depends on the view type, which follows the item count: one picture gets the
        // single layout, several get the multi layout.
        if (viewType == 1) {
            view = LayoutInflater.from(context)
                .inflate(R.layout.activity_route_info_multi_thumbnail_item, parent, false)
        } else {
            view = LayoutInflater.from(context)
                .inflate(R.layout.activity_route_info_single_thumbnail_item, parent, false)
        }

        return PictureItemHolder(view)
    }
}
