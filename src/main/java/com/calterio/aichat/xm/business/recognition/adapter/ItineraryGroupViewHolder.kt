/*
 * Row holder for a day header in LinkItineraryListAdapter: bindData keeps the LinkDays and shows
 * its dayDesc as the group name.
 */
package com.calterio.aichat.xm.business.recognition.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.databinding.PlaceItemGroupViewBinding
import com.calterio.aichat.xm.net.request.LinkDays

class ItineraryGroupViewHolder(
    val binding: PlaceItemGroupViewBinding
) : RecyclerView.ViewHolder(binding.root) {

    private var msg: LinkDays? = null

    fun bindData(contentModel: LinkDays) {
        msg = contentModel
        binding.apply {
            groupName.text = contentModel.dayDesc
        }
    }

}
