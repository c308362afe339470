/*
 * Lets users reorder a MultiTypeAdapter's items by dragging: the ItemTouchHelper is built on first
 * use and attached when the adapter joins a RecyclerView, and its callback gets this adapter as
 * the drag listener, whose onDrag moves the item in the list and notifies the view.
 */
package com.calterio.aichat.xm.common.view.drag

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import me.drakeet.multitype.MultiTypeAdapter

/**
 * 支持拖拽的多类型adapter
 */

open class MultiTypeDragAdapter : MultiTypeAdapter(),
    DefaultItemTouchHelperCallback.OnDragChangeListener {
    val touchHelper: ItemTouchHelper by lazy {
        ItemTouchHelper(DefaultItemTouchHelperCallback(this))
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        touchHelper.attachToRecyclerView(recyclerView)
        super.onAttachedToRecyclerView(recyclerView)
    }

    override fun onDrag(
        viewHolder: RecyclerView.ViewHolder,
        startPosition: Int,
        targetPosition: Int
    ) {
        var items = getItems()
        // Remove first, then insert at targetPosition: moving 0 to 2 in [a,b,c] gives [b,c,a].
        val remove = items.removeAt(startPosition)
        if (remove != null) {
            (items as MutableList<Any>).add(targetPosition, remove)
            notifyItemMoved(startPosition, targetPosition)
        }
    }

}
