/*
 * Binds one day row of the edit-days list to a Model holding the day's position, its tab and its
 * start place. Each bind builds a fresh binding over the already-inflated view, so the row's
 * listeners are replaced rather than stacked. Deletes go to the ItineraryEditDayViewModel that the
 * holder's delegate resolves. Drags go to the touch helper of the MultiTypeDragAdapter the holder
 * is bound in.
 */
package com.calterio.aichat.xm.business.itinerary.edit.day

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryEditDetailModel
import com.calterio.aichat.xm.common.utils.ViewHolderFragmentViewModelDelegate
import com.calterio.aichat.xm.common.view.drag.MultiTypeDragAdapter
import com.calterio.aichat.xm.databinding.ItemItineraryEditDayBinding
import me.drakeet.multitype.ItemViewBinder

/**
 * A day of the edit-days list: its name (DAY n) and date, and the place it starts from; the bin
 * deletes it (ItineraryEditDayViewModel.deleteDay), the handle drags it to another position.
 */
class ItineraryEditDayItemBinder :
    ItemViewBinder<ItineraryEditDayItemBinder.Model, ItineraryEditDayItemBinder.BaseViewHolder>() {

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(vh: BaseViewHolder, t: Model) {
        ItemItineraryEditDayBinding.bind(vh.itemView).apply {
            // With a null or empty date the title is the bare name, e.g. "DAY 2"; otherwise the
            // date follows after one space.
            titleTv.text = if (t.tab.date.isNullOrEmpty()) t.tab.name else "${t.tab.name} ${t.tab.date}"
            locationTv.text = t.startLocation
            delIv.setOnClickListener {
                // While vm is null the safe call turns the tap into a no-op.
                vh.vm?.deleteDay(t)
            }
            // The drag starts on the finger's down press, with no long press needed. It starts
            // only when the holder sits in a MultiTypeDragAdapter that has a touch helper.
            dragIv.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    (vh.bindingAdapter as? MultiTypeDragAdapter)?.touchHelper?.startDrag(vh)
                }
                // Returning false leaves the event unconsumed, so the view's own touch handling
                // still runs.
                false
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(inflater.inflate(R.layout.item_itinerary_edit_day, parent, false))
    }

    /**
     * As a data class, two Models are equal when index, tab and startLocation all match.
     */
    data class Model(val index: Int, val tab: ItineraryEditDetailModel.TabModel, val startLocation: String)

    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vm by ViewHolderFragmentViewModelDelegate(ItineraryEditDayViewModel::class.java, this)
    }
}
