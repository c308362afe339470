/*
 * Multi-type list adapter: each item's style string picks the registered holder, and the item's
 * data field is bound to that holder; only contentModuleCard is registered here.
 */
package com.calterio.aichat.xm.japan

import android.view.ViewGroup

import com.calterio.aichat.xm.japan.holder.ContentModuleHolder
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.chihiro.MfwMultiTypeAdapter

class MainJapanAdapter(viewGroup: ViewGroup) : MfwMultiTypeAdapter<JapanCardStyleModel>() {


    /**
     * Returns each item's own id so the id stays the same when its position changes.
     */
    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }

    override fun bindHolder(holder: MfwBaseViewHolder<*>, position: Int) {
        val item = getItem(position)
        val data = item?.data
        // The holder's type argument is unknown here, so it is cast to accept any data value.
        @Suppress("UNCHECKED_CAST")
        (holder as MfwBaseViewHolder<Any?>).bindData(data)
    }

    init {
        registerHolder("contentModuleCard", ContentModuleHolder::class.java)
        setDEBUG(true)
    }

    override fun getStyle(dataPosition: Int): Any {
        val item = getItem(dataPosition)
        // A missing item or style gives an empty style.
        return item?.style ?: ""
    }
}
