/*
 * Feeds a nullable list of LineInfoModel to RouteAllItemHolder rows, showing no rows while the
 * list is null.
 */
package com.calterio.aichat.xm.business.route.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.net.response.LineInfoModel

class RouteAllItemAdapter : RecyclerView.Adapter<RouteAllItemHolder>() {

    var data: ArrayList<LineInfoModel>? = null

    override fun getItemCount(): Int {
        return data?.size ?: 0
    }

    override fun onBindViewHolder(holder: RouteAllItemHolder, position: Int) {
        // Passes the last index so the holder can style the final row; 4 items give 3.
        holder.dataSize = (data?.size ?: 1) - 1
        holder.bindData(data?.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteAllItemHolder {
        return RouteAllItemHolder(parent)
    }
}
