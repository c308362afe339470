/*
 * Draws one row of the full-routine list: a zero-padded number, the location title, a detail
 * button and a divider. The ViewHolder obtains the shared ItineraryDetailViewModel through a
 * delegate. Tapping the detail button asks that view model to switch to the tab matching the row's
 * number.
 */
package com.calterio.aichat.xm.business.itinerary.full

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.itinerary.detail.ItineraryDetailViewModel
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.common.utils.ViewHolderViewModelDelegate
import com.calterio.aichat.xm.databinding.ItemItineraryFullRoutineBinding
import me.drakeet.multitype.ItemViewBinder

class ItineraryFullRoutineViewBinder :
    ItemViewBinder<ItineraryFullRoutineViewBinder.Model,
            ItineraryFullRoutineViewBinder.BaseViewHolder>() {

    /**
     * dayIndex holds the 1-based position that the fragment assigns; isDividerVisible is false
     * only for the last row.
     */
    data class Model(
        val data: ItineraryDetailModel.LocationModel,
        val dayIndex: Int,
        val isDividerVisible: Boolean
    )

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): BaseViewHolder {
        return BaseViewHolder(
            inflater.inflate(
                R.layout.item_itinerary_full_routine,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(vh: BaseViewHolder, t: Model) {
        // A binding is created from the recycled itemView on every bind, and the click listener is
        // set again each time.
        val binding = ItemItineraryFullRoutineBinding.bind(vh.itemView)
        binding.apply {
            // Single digits get a leading zero: 7 becomes "07", and 12 stays "12".
            dayTv.text = if (t.dayIndex < 10) "0${t.dayIndex}" else "${t.dayIndex}"
            // An empty title is replaced by a placeholder string.
            routineTv.text = t.data.title.ifEmpty { "待添加地点" }
            detailTv.setOnClickListener {
                // The row number is passed as the tab to open; if vm is null, the tap does
                // nothing.
                vh.vm?.switchTab(t.dayIndex)
            }
            // INVISIBLE rather than GONE keeps the divider's space, so the last row has the same
            // height as the others.
            divider.visibility = if (t.isDividerVisible) View.VISIBLE else View.INVISIBLE
        }
    }

    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val vm by ViewHolderViewModelDelegate(ItineraryDetailViewModel::class.java, this)
    }
}
