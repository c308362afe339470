/*
 * Feeds ToolModel items to SmallToolsViewHolder rows inflated from the small tool layout and gives
 * every holder the same click listener. setData swaps in the new list and redraws all rows.
 */
package com.calterio.aichat.xm.japan.tools

import android.view.LayoutInflater
import android.view.ViewGroup
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.japan.ToolModel

class SmallToolsAdapter(val listener: ToolItemListener) : androidx.recyclerview.widget.RecyclerView.Adapter<SmallToolsViewHolder>(){

    private val list = mutableListOf<ToolModel>()
    override fun getItemCount(): Int = list.size

    fun setData(data: List<ToolModel>){
        list.clear()
        list.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: SmallToolsViewHolder, position: Int) {
        // An out-of-range position gives null, and the holder is then left as it was.
        val item = list.getOrNull(position)
        item?.let { holder.setData(it) }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SmallToolsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_main_home_small_tool_layout, parent, false)
        return SmallToolsViewHolder(view, listener)
    }
}
