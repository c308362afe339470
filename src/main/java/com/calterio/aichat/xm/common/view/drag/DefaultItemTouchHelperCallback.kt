package com.calterio.aichat.xm.common.view.drag

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag-to-reorder for a list: rows move up and down (no swipe), a drag starts from the row's
 * handle (startDrag), and the listener moves the data, may refuse a drop target, and hears when
 * the drag ends.
 */
class DefaultItemTouchHelperCallback(private val listener: OnDragChangeListener) : ItemTouchHelper.Callback() {

    interface OnDragChangeListener {
        fun onDrag(viewHolder: RecyclerView.ViewHolder, startPosition: Int, targetPosition: Int)

        fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
            return true
        }

        fun onDragFinish(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        }
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        listener.onDrag(viewHolder, viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun canDropOver(recyclerView: RecyclerView, current: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return listener.canDropOver(recyclerView, current, target)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        listener.onDragFinish(recyclerView, viewHolder)
    }
}
