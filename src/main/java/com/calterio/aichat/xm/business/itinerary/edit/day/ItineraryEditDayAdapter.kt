/*
 * Drag-reorder adapter for the day list that blocks drops onto its last position and calls onMove
 * after each finished drag.
 */
package com.calterio.aichat.xm.business.itinerary.edit.day

import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.common.view.drag.MultiTypeDragAdapter

class ItineraryEditDayAdapter(
    private val onMove: () -> Unit
): MultiTypeDragAdapter() {

    @Suppress("UNCHECKED_CAST")
    fun getList(): MutableList<Any> {
        return items as MutableList<Any>
    }

    // Nothing may be dropped onto the last item.
    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // With four items lastIndex is 3, so a target at position 3 refuses the drop; on an empty
        // list lastIndex is -1 and no target is refused.
        return target.layoutPosition != getList().lastIndex
    }

    override fun onDragFinish(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ) {
        // The base end-of-drag handling runs before onMove is told.
        super.onDragFinish(recyclerView, viewHolder)
        onMove()
    }
}
