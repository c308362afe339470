/*
 * Supplies the horizontal card list. It picks a holder by each item's style key and binds the
 * item's inner data, not the wrapper.
 */
package com.calterio.aichat.xm.japan.holder

import com.calterio.aichat.xm.japan.ContentCardStyleModel
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.chihiro.MfwMultiTypeAdapter

class ContentModuleAdapter : MfwMultiTypeAdapter<ContentCardStyleModel>() {

    init {
       registerHolder("bigCard",ContentBigCardHolder::class.java)

        registerHolder("normalCard",ContentNormalCardHolder::class.java)

        registerHolder("normalDoubleCard",ContentNormalDoubleCardHolder::class.java)

        setDEBUG(true)
    }

    override fun bindHolder(holder: MfwBaseViewHolder<*>, position: Int) {
        // The holder type depends on the style key, so the cast trusts that each key's holder
        // accepts that item's data.
        val model = getItem(position)
        (holder as MfwBaseViewHolder<Any?>)
            .bindData(model?.data)
    }

    /**
     * A missing style becomes an empty string, which matches none of the three registered keys.
     */
    override fun getStyle(dataPosition: Int): Any {
        return getItem(dataPosition)?.style ?: ""
    }

    override fun getItemId(position: Int): Long {
        return getItem(position).id
    }
}
