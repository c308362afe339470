/*
 * Renders a section title row with an optional right-hand button whose tap goes to one of two view
 * models. The Model defaults give a blank title, a hidden button and day 0. For day 0 the tap
 * arranges everything: the detail view model gets arrangeAll(true) when the edit view model or its
 * itineraryId is missing, and the edit view model gets arrangeAll() otherwise. Any other day asks
 * the edit view model to rearrange just that day.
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
import com.calterio.aichat.xm.databinding.ItemItineraryTitleBinding

import me.drakeet.multitype.ItemViewBinder

class ItineraryTitleViewBinder: ItemViewBinder<ItineraryTitleViewBinder.Model, ItineraryTitleViewBinder.BaseViewHolder>() {

    override fun onBindViewHolder(vh: BaseViewHolder, t: Model) {
        val binding = ItemItineraryTitleBinding.bind(vh.itemView)
        binding.titleTv.text = t.title
        binding.rightTv.isVisible = t.isRightBtnVisible
        // The text and listener are set only while the button is shown, so a recycled holder bound
        // to a hidden-button Model keeps its old listener on a view that is gone and cannot be
        // tapped.
        if (t.isRightBtnVisible) {
            binding.rightTv.text = t.rightBtnText
            binding.rightTv.setOnClickListener {
                if (t.day == 0) {
                    // A null editVm also makes this true, because the safe call yields null.
                    if (vh.editVm?.itineraryId.isNullOrEmpty()) {
                        vh.detailVm?.arrangeAll(true)
                    } else {
                        vh.editVm?.arrangeAll()
                    }
                } else {
                    // Non-zero days always go to editVm, so with editVm null a tap for day 3 does
                    // nothing.
                    vh.editVm?.rearrangeItineraryByDay(t.day)
                }
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(inflater.inflate(R.layout.item_itinerary_title, parent, false))
    }

    data class Model(
        val title: String = "",
        val isRightBtnVisible: Boolean = false,
        val rightBtnText: String = "",
        val day: Int = 0
    )

    class BaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val editVm by ViewHolderViewModelDelegate(ItineraryEditViewModel::class.java,this)
        val detailVm by ViewHolderViewModelDelegate(ItineraryDetailViewModel::class.java,this)
    }
}
