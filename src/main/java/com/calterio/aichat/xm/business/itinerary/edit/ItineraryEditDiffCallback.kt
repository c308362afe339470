/*
 * Compares the editor adapter's current items with a new list for DiffUtil. While matching items
 * it also copies or clears route data on the new daily-stop models. The new list must therefore be
 * applied after this diff runs, or the carried-over distances are lost.
 */
package com.calterio.aichat.xm.business.itinerary.edit

import androidx.recyclerview.widget.DiffUtil

class ItineraryEditDiffCallback(
    private val adapter: ItineraryEditAdapter,
    private val newList: List<Any>
) : DiffUtil.Callback() {
    /**
     * The old list is read live from the adapter, so the adapter must not change while the diff
     * runs.
     */
    override fun getOldListSize(): Int {
        return adapter.itemCount
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    /**
     * This method writes to newList as a side effect, not only compares.
     */
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = adapter.list[oldItemPosition]
        val newItem = newList[newItemPosition]
        val isSameItem = oldItem == newItem
        if (isSameItem) {
            if (oldItem is ItineraryDailyEditItemBinder.Model && newItem is ItineraryDailyEditItemBinder.Model) {
                // Equal stops with the same destination keep the known route data. If the
                // destination differs, the new item's route data is cleared and the pair counts as
                // different items, so the row is rebound.
                val sameDestination = oldItem.data.destination == newItem.data.destination
                // 旧项的路线数据同步到新项
                if (sameDestination) {
                    newItem.data.vehicleType = oldItem.data.vehicleType
                    newItem.data.time = oldItem.data.time
                    newItem.data.distance = oldItem.data.distance
                } else {
                    newItem.data.clear()
                }
                return sameDestination
            }
        }

        return isSameItem
    }

    /**
     * Uses plain equality, which for each model type depends on how that type defines equals.
     */
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = adapter.list[oldItemPosition]
        val newItem = newList[newItemPosition]

        return adapter.list[oldItemPosition] == newList[newItemPosition]
    }
}
