/*
 * Shows each BaseMddModel as a row with its name and forwards row clicks to clickCallBack with the
 * position and item. Binding attaches a listener to the row's item view that calls
 * itemChildClickListener, which reacts only to views whose id is rootLayout.
 */
package com.calterio.aichat.xm.business.search

import android.content.Context
import android.view.View
import android.widget.TextView
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.view.adapter.MfwRecyclerAdapter
import com.calterio.aichat.xm.common.view.adapter.RecyclerItemHelper
import com.calterio.aichat.xm.net.response.BaseMddModel
import com.calterio.chihiro.MfwBaseViewHolder

class SearchRelatedWordsAdapter(
    context: Context,
    triggerModel: ClickTriggerModel
) : MfwRecyclerAdapter<BaseMddModel>(context, triggerModel) {

    /**
     * Receives the clicked position and the item read from the adapter at that position.
     */
    var clickCallBack: ((Int, BaseMddModel) -> Unit)? = null

    init {
        itemChildClickListener = { _, view, position ->
            when (view.id) {
                R.id.rootLayout -> {
                    val relatedData = getItem(position)
                    clickCallBack?.invoke(position, relatedData)
                }
            }

        }
        // Registers a single layout under view type 0.
        addItemTypeBase(0, R.layout.vw_search_related_word)
    }

    override fun onBindViewHolder(holder: MfwBaseViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        val itemHelper = RecyclerItemHelper(holder)
        val relatedData = getItem(position)

        itemHelper.getView<TextView>(R.id.searchWordTv)?.let {
            it.text = relatedData.name
        }

        // The lambda keeps the position from this bind, so it reports the row as it was when
        // bound.
        itemHelper.addOnClickListener(holder.itemView) {
            itemChildClickListener?.invoke(holder, it, position)
        }
    }
}
