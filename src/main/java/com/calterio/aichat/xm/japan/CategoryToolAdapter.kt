/*
 * Adapter that shows one CategoryToolViewHolder row per category and keeps its own list of
 * categories. It hands the shared ToolItemListener to every holder it creates, so tool taps and
 * exposures from all rows reach one listener.
 */
package com.calterio.aichat.xm.japan

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.japan.tools.ToolItemListener

class CategoryToolAdapter(val listener: ToolItemListener):
    RecyclerView.Adapter<CategoryToolViewHolder>() {
    private val allToolList = ArrayList<CategoryToolModel>()

    override fun getItemCount() = allToolList.size

    @SuppressLint("NotifyDataSetChanged")
    fun setData(allToolList: List<CategoryToolModel>) {
        // The caller's items are copied into this adapter's list, so later changes to the caller's
        // list appear only after setData is called again; the whole list is then redrawn.
        this.allToolList.clear()
        this.allToolList.addAll(allToolList)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: CategoryToolViewHolder, position: Int) {
        // getOrNull leaves the holder unbound for an out-of-range position instead of throwing.
        allToolList.getOrNull(position)?.let {
            holder.setData(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryToolViewHolder {
        return CategoryToolViewHolder(LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_category_tool_layout, parent, false), listener)
    }
}
