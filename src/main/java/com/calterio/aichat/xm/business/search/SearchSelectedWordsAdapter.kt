/*
 * Shows the destinations the user has chosen as a list of words, each row with a cancel icon.
 * Binding fills in the name and sends icon clicks to the shared child-click listener. The init
 * block passes those clicks to delClickCallBack with the row's position and model. The adapter
 * never removes an item itself, so the host must set the callback and change the data.
 */
package com.calterio.aichat.xm.business.search

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.view.adapter.MfwRecyclerAdapter
import com.calterio.aichat.xm.common.view.adapter.RecyclerItemHelper
import com.calterio.aichat.xm.net.response.BaseMddModel
import com.calterio.chihiro.MfwBaseViewHolder

//用户选择的目的地 adapter
class SearchSelectedWordsAdapter(context: Context, triggerModel: ClickTriggerModel) :
    MfwRecyclerAdapter<BaseMddModel>(context, triggerModel) {

    var delClickCallBack: ((position: Int, selectedWordEntity: BaseMddModel) -> Unit)? = null

    init {
        // Cancel-icon clicks reach this listener from onBindViewHolder; the list stays unchanged
        // unless delClickCallBack removes the item.
        itemChildClickListener = { _, view, position ->
            when (view.id) {
                R.id.cancelWordIcon -> {
                    val model = getItem(position)
                    delClickCallBack?.invoke(position, model)
                }
            }
        }
        addItemTypeBase(0, R.layout.vw_search_selected_word)
    }

    override fun onBindViewHolder(holder: MfwBaseViewHolder<*>, position: Int) {
        super.onBindViewHolder(holder, position)
        val helper = RecyclerItemHelper(holder)
        val entity = getItem(position)
        helper.getView<TextView>(R.id.selectedWordTv)?.text = entity.name
        helper.addOnClickListener(helper.getView<ImageView>(R.id.cancelWordIcon)) {
            // The position is captured when the row is bound, so the index reported is the one the
            // row had at its last bind.
            itemChildClickListener?.invoke(holder, it, position)
        }
    }
}
