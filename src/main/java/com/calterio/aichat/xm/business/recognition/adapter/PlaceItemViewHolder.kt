/*
 * Row holder used by PlaceListAdapter for one LinkPoint. bindData shows the name, the brief and
 * the cover image, and draws the selected or add icon from hasSelected. A click toggles
 * hasSelected on that same object, redraws the icon to match, and then passes the point to
 * clickCallBack, which may be null.
 */
package com.calterio.aichat.xm.business.recognition.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.glide.loadImage
import com.calterio.aichat.xm.common.utils.dp2px
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.PlaceItemViewBinding
import com.calterio.aichat.xm.net.request.LinkPoint

class PlaceItemViewHolder(
    val binding: PlaceItemViewBinding,
    val clickCallBack: ((LinkPoint) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    private var msg: LinkPoint? = null

    fun bindData(contentModel: LinkPoint) {
        msg = contentModel
        binding.apply {
            placeTitle.text = contentModel.name
            placeDesc.text = contentModel.brief
            // Loads coverImage with 12dp converted to pixels and passed to loadImage.
            placeIcon.loadImage(contentModel.coverImage, 12.dp2px().toInt())
            if (contentModel.hasSelected) {
                statusIcon.setImageResource(R.drawable.place_add_selected)
            } else {
                statusIcon.setImageResource(R.drawable.place_add_icon)
            }
            // Set again on each bind, so only the latest listener is active for a recycled row.
            root.fastClick {
                msg?.let {
                    // Because the toggle writes to the shared LinkPoint, the adapter's list keeps
                    // the new state; for example, true becomes false and the add icon comes back.
                    it.hasSelected = !it.hasSelected
                    if (contentModel.hasSelected) {
                        statusIcon.setImageResource(R.drawable.place_add_selected)
                    } else {
                        statusIcon.setImageResource(R.drawable.place_add_icon)
                    }
                    clickCallBack?.invoke(it)
                }
            }
        }
    }

}
