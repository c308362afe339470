/*
 * Adapter for a list with exactly one row, a RouteSingleDayHolder. It keeps the first bound holder
 * so that new day data and streamed markdown can be pushed into it directly. The model and mdd are
 * also stored, so a later bind applies them.
 */
package com.calterio.aichat.xm.business.route.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.net.response.LineDayDetailResponse

class RouteSingleDayAdapter(
    var context: Context,
    private val mainViewModel: ChatDetailViewModel,
    val conversationId: String?
) : RecyclerView.Adapter<RouteSingleDayHolder>() {

    /**
     * Set on the first bind only; later binds do not replace it.
     */
    private var holder: RouteSingleDayHolder? = null
    override fun getItemCount(): Int = 1

    private var model: LineDayDetailResponse? = null

    private var mdd: String? = null

    @SuppressLint("NotifyDataSetChanged")
    fun refreshMarkDownContent(sb: StringBuilder) {
        // Streamed text goes straight to the holder, then a full rebind follows; before any bind,
        // only the notify runs.
        holder?.refreshMarkDownByStream(sb)
        notifyDataSetChanged()
    }

    /**
     * Before the first bind there is no holder, so only the model is stored. onBindViewHolder
     * applies it when the holder is bound.
     */
    fun swapData(model: LineDayDetailResponse, mdd: String) {
        this.model = model
        this.mdd = mdd
        holder?.mdd = mdd
        holder?.bindData(model)

    }

    override fun onBindViewHolder(holder: RouteSingleDayHolder, position: Int) {
        if (this.holder == null) {
            this.holder = holder
        }
        // Nothing is bound until a model exists; mdd is set before bindData so the bind sees it.
        model?.let {
            mdd?.let { m -> holder.mdd = m }
            holder.bindData(it)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteSingleDayHolder {
        return RouteSingleDayHolder(parent, context, mainViewModel, conversationId)
    }


}
