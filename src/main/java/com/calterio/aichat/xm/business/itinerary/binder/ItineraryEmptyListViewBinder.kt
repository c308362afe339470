/*
 * Shows an empty-list placeholder row with a title and, only for day 0, an arrange button. A tap
 * on that button picks between the holder's two view models, which ViewHolderViewModelDelegate
 * resolves and which may each be null. If there is no usable itineraryId on the edit view model,
 * the detail view model's arrangeAll runs; otherwise the edit view model's arrangeAll runs.
 */
package com.calterio.aichat.xm.business.itinerary.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel
import com.calterio.aichat.xm.business.itinerary.edit.ItineraryEditViewModel
import com.calterio.aichat.xm.common.utils.ViewHolderViewModelDelegate
import com.calterio.aichat.xm.databinding.ItemItineraryEmptyBinding

import me.drakeet.multitype.ItemViewBinder

class ItineraryEmptyListViewBinder: ItemViewBinder<ItineraryEmptyListViewBinder.Model, ItineraryEmptyListViewBinder.BaseViewHolder>() {

    override fun onBindViewHolder(vh: BaseViewHolder, t: Model) {
        val binding = ItemItineraryEmptyBinding.bind(vh.itemView)
        binding.titleTv.text = t.title
        // A Model with day 0 shows the button and one with day 2 hides it, but the listener below
        // is attached in both cases.
        binding.arrangeTv.isVisible = t.day == 0

        binding.arrangeTv.setOnClickListener {
            // The check is also true when editViewModel itself is null, because the safe call
            // yields null, so the detail path acts as the fallback.
            if (vh.editViewModel?.itineraryId.isNullOrEmpty()) {
                vh.detailViewModel?.arrangeAll()
            } else {
                vh.editViewModel?.arrangeAll()
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(inflater.inflate(R.layout.item_itinerary_empty, parent, false))
    }

    data class Model(val day: Int, val title: String)

    class BaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val editViewModel by ViewHolderViewModelDelegate(ItineraryEditViewModel::class.java,this)
        val detailViewModel by ViewHolderViewModelDelegate(ItineraryDetailViewModel::class.java,this)
    }
}
