package com.calterio.aichat.xm.common.view.adapter

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * Finds the views of one item and sets their click listeners.
 */
class RecyclerItemHelper(private val holder: RecyclerView.ViewHolder) {

    /**
     * Null when the item layout has no view with this id.
     */
    fun <T : View> getView(@IdRes id: Int): T? = holder.itemView.findViewById(id)

    /**
     * A null view is ignored.
     */
    fun addOnClickListener(view: View?, listener: (View) -> Unit): RecyclerItemHelper {
        view?.setOnClickListener { listener(it) }
        return this
    }
}
