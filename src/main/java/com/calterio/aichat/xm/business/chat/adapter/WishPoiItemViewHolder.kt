/*
 * Binds one wish-list place row with a title, an optional address line, a rounded cover image with
 * placeholder, and a toggle icon. The title uses the destination name when the type is "mdd" and
 * the POI name otherwise. Tapping the icon flips the item's hasSelected flag in place, updates the
 * icon, then reports the item to the callback.
 */
package com.calterio.aichat.xm.business.chat.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.glide.loadImage
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.databinding.PlaceItemViewBinding
import com.calterio.aichat.xm.net.request.WishPoiInfo

class WishPoiItemViewHolder(
    val binding: PlaceItemViewBinding,
    val clickCallBack: ((poiInfo: WishPoiInfo) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

    private var msg: WishPoiInfo? = null

    fun bindData(contentModel: WishPoiInfo) {
        msg = contentModel

        // Passing true ignores case, so "MDD" or "Mdd" also takes the destination branch.
        if (contentModel.type.equals("mdd", true)) {
            binding.placeTitle.setText(contentModel.mdd.name)
        } else {
            binding.placeTitle.setText(contentModel.poiName)
        }

        if (!contentModel.address.isNullOrEmpty() && contentModel.address!!.isNotEmpty()) {
            binding.placeDesc.setText(contentModel.address)
            binding.placeDesc.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so rows without an address give up the space the line
            // would take.
            binding.placeDesc.visibility = View.GONE
        }

        binding.placeIcon.loadImage(
            url = contentModel.cover.image,
            corner = getDp(12),
            localPlaceRes = R.drawable.ai_link_assistant_cover_placeholder,
            localErrorRes = R.drawable.ai_link_assistant_cover_placeholder
        )

        // The icon is set on every bind because a recycled holder still shows the previous row's
        // image.
        if (contentModel.hasSelected) {
            binding.statusIcon.setImageResource(R.drawable.place_add_selected)
        } else {
            binding.statusIcon.setImageResource(R.drawable.place_add_icon)
        }

        binding.statusIcon.fastClick {
            msg?.let {
                // This changes the WishPoiInfo object itself, so the adapter's list holds the new
                // state and a later rebind shows the same icon.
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
