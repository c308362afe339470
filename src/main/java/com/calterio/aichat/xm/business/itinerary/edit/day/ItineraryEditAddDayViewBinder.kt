/*
 * Binds the "add a day" row of the day list, reusing the add-location layout with its own title,
 * and calls ItineraryEditDayViewModel.addDay when the row is tapped; if the view holder's delegate
 * yields no view model, the tap does nothing.
 */
package com.calterio.aichat.xm.business.itinerary.edit.day

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.ViewHolderFragmentViewModelDelegate
import com.calterio.aichat.xm.databinding.ItemItineraryAddLocationBinding

import me.drakeet.multitype.ItemViewBinder

class ItineraryEditAddDayViewBinder : ItemViewBinder<ItineraryEditAddDayViewBinder.Model, ItineraryEditAddDayViewBinder.BaseViewHolder>() {

    override fun onBindViewHolder(vh: BaseViewHolder, t: Model) {
        ItemItineraryAddLocationBinding.bind(vh.itemView).apply {
            // The text reads "Add a day".
            titleTv.text = "添加一天"
            vh.itemView.setOnClickListener {
                vh.vm?.addDay()
            }
        }
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        return BaseViewHolder(inflater.inflate(R.layout.item_itinerary_add_location, parent, false))
    }

    /**
     * Has no fields; one row is shown for each Model placed in the list.
     */
    class Model

    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vm by ViewHolderFragmentViewModelDelegate<ItineraryEditDayViewModel>(
            ItineraryEditDayViewModel::class.java,
            this
        )
    }
}
