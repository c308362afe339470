/*
 * Renders an add-location row in a multitype RecyclerView list and forwards taps on the whole row
 * to ItineraryDetailViewModel.onAddClick with the Model's day. onCreateViewHolder inflates the
 * layout once per holder, while onBindViewHolder sets the listener again on every bind, so a
 * recycled holder reports the day of the Model it currently shows.
 */
package com.calterio.aichat.xm.business.itinerary.binder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel
import com.calterio.aichat.xm.common.utils.ViewHolderViewModelDelegate
import com.calterio.aichat.xm.databinding.ItemItineraryAddLocationBinding

import me.drakeet.multitype.ItemViewBinder

class ItineraryAddLocationViewBinder: ItemViewBinder<ItineraryAddLocationViewBinder.Model, ItineraryAddLocationViewBinder.BaseViewHolder>() {

    override fun onBindViewHolder(vh: BaseViewHolder, t: Model) {
        ItemItineraryAddLocationBinding.bind(vh.itemView)
        vh.itemView.setOnClickListener {
            // vm is nullable, so a tap does nothing when the delegate yields no detail view model.
            vh.vm?.onAddClick(t.day)
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(inflater.inflate(R.layout.item_itinerary_add_location, parent, false))
    }

    data class Model(val day: Int)

    class BaseViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val vm by ViewHolderViewModelDelegate(ItineraryDetailViewModel::class.java,this)
    }
}
