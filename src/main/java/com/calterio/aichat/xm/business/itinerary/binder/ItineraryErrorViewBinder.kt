/*
 * Shows an error row for one day and retries on tap by calling
 * ItineraryDetailViewModel.fetchDetailByTabId with the Model's day. Only errorLayout takes the
 * click, not the whole item view. The listener is replaced on every bind, so a recycled holder
 * retries the day it now displays.
 */
package com.calterio.aichat.xm.business.itinerary.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel
import com.calterio.aichat.xm.common.utils.ViewHolderViewModelDelegate
import com.calterio.aichat.xm.databinding.ItemItineraryErrorBinding

import me.drakeet.multitype.ItemViewBinder

class ItineraryErrorViewBinder: ItemViewBinder<ItineraryErrorViewBinder.Model, ItineraryErrorViewBinder.BaseViewHolder>() {

    override fun onBindViewHolder(vh: BaseViewHolder, t: Model) {
        val binding = ItemItineraryErrorBinding.bind(vh.itemView)
        binding.errorLayout.setOnClickListener {
            // The day is passed as the tab id, and nothing happens if the delegate yields no view
            // model.
            vh.vm?.fetchDetailByTabId(t.day)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(inflater.inflate(R.layout.item_itinerary_error, parent, false))
    }

    data class Model(val day: Int)

    class BaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val vm by ViewHolderViewModelDelegate(ItineraryDetailViewModel::class.java,this)
    }
}
