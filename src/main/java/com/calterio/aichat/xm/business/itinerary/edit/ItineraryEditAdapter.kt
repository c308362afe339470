/*
 * Drives the drag-to-reorder list of the itinerary editor on top of MultiTypeDragAdapter. It
 * limits where a dragged row may land and calls onMove once a drag finishes, so the owner can
 * react to the new order.
 */
package com.calterio.aichat.xm.business.itinerary.edit

import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.business.itinerary.binder.ItineraryAddLocationViewBinder
import com.calterio.aichat.xm.business.itinerary.binder.ItineraryTitleViewBinder
import com.calterio.aichat.xm.common.view.drag.MultiTypeDragAdapter

class ItineraryEditAdapter(
    private val onMove: () -> Unit
) : MultiTypeDragAdapter() {
    /**
     * Casts the backing items, so writes through this list change the adapter's data directly.
     */
    val list: MutableList<Any>
        get() = items as MutableList<Any>

    /**
     * Moving down, a row cannot land on an add-location row; moving up, it cannot land on a title
     * row. In both directions the first and last positions are never targets.
     */
    override fun canDropOver(
        recyclerView: RecyclerView,
        current: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        return (if (current.layoutPosition < target.layoutPosition) {
            target !is ItineraryAddLocationViewBinder.BaseViewHolder
        } else {
            target !is ItineraryTitleViewBinder.BaseViewHolder
        }) && target.layoutPosition != 0 && target.layoutPosition != list.lastIndex
    }

    /**
     * onMove runs after the base class has finished the drag.
     */
    override fun onDragFinish(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.onDragFinish(recyclerView, viewHolder)
        onMove()
    }
}
