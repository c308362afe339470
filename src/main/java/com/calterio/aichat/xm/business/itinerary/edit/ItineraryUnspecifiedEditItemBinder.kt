/*
 * Binds one location row of the itinerary edit list: it shows the location's title, passes the
 * row's model to ItineraryEditViewModel.sendDelAction when the delete icon is tapped, and starts
 * dragging the row when its drag icon is pressed. The view model comes from a delegate on the view
 * holder and may be null, in which case a tap does nothing.
 */
package com.calterio.aichat.xm.business.itinerary.edit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.edit.model.ItineraryEditDetailModel
import com.calterio.aichat.xm.common.utils.ViewHolderViewModelDelegate
import com.calterio.aichat.xm.common.view.drag.MultiTypeDragAdapter
import com.calterio.aichat.xm.databinding.ItemItineraryUnspecifiedEditBinding

import me.drakeet.multitype.ItemViewBinder

class ItineraryUnspecifiedEditItemBinder :
    ItemViewBinder<ItineraryUnspecifiedEditItemBinder.Model, ItineraryUnspecifiedEditItemBinder.BaseViewHolder>() {

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(vh: BaseViewHolder, t: Model) {
        ItemItineraryUnspecifiedEditBinding.bind(vh.itemView).apply {
            // Listeners are set again on every bind so they capture this bind's model rather than
            // one left from a recycled row.
            delIv.setOnClickListener {
                vh.vm?.sendDelAction(t)
            }
            // A drag starts on the down event only, and only when the row's bindingAdapter is a
            // MultiTypeDragAdapter with a touch helper; returning false leaves every event
            // unconsumed.
            dragIv.setOnTouchListener { _, event ->
                if (event.action == MotionEvent.ACTION_DOWN) {
                    (vh.bindingAdapter as? MultiTypeDragAdapter)?.touchHelper?.startDrag(vh)
                }
                false
            }
            titleTv.text = t.data.title
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(inflater.inflate(R.layout.item_itinerary_unspecified_edit, parent, false))
    }

    data class Model(val day: Int, val index: Int, val data: ItineraryEditDetailModel.LocationModel)

    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vm by ViewHolderViewModelDelegate<ItineraryEditViewModel>(ItineraryEditViewModel::class.java, this)
    }
}
