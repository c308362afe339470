/*
 * Row holder for one LinkPoint in the itinerary list. bindData fills the title and description,
 * loads the cover image with 12dp passed to loadImage, picks the status icon from hasSelected, and
 * installs a click handler. The handler flips hasSelected on the bound point, redraws the icon and
 * hands the point to clickCallBack.
 */
package com.calterio.aichat.xm.business.recognition.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.glide.loadImage
import com.calterio.aichat.xm.common.utils.dp2px
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.PlaceItemViewBinding
import com.calterio.aichat.xm.net.request.LinkPoint

class ItineraryItemViewHolder(
    val binding: PlaceItemViewBinding,
    val clickCallBack: ((LinkPoint) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    private var msg: LinkPoint? = null

    fun bindData(contentModel: LinkPoint) {
        msg = contentModel
        binding.apply {
            placeTitle.text = contentModel.name
            placeDesc.text = contentModel.brief
            placeIcon.loadImage(contentModel.coverImage, 12.dp2px().toInt())
            if (contentModel.hasSelected) {
                statusIcon.setImageResource(R.drawable.place_add_selected)
            } else {
                statusIcon.setImageResource(R.drawable.place_add_icon)
            }
            // The listener is replaced on every bind, so a recycled holder only reacts for the
            // point it currently shows.
            root.fastClick {
                msg?.let {
                    // Changes the LinkPoint object in place, so the state survives a rebind; for
                    // example, false becomes true and the selected icon is drawn.
                    it.hasSelected = !it.hasSelected
                    if (contentModel.hasSelected) {
                        binding.statusIcon.setImageResource(R.drawable.place_add_selected)
                    } else {
                        binding.statusIcon.setImageResource(R.drawable.place_add_icon)
                    }
                    clickCallBack?.invoke(it)
                }
            }
        }
    }

}
