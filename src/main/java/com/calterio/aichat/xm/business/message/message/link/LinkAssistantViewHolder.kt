/*
 * Binds one Location into a row of the link-assistant list, with the name as title, the brief as
 * subtitle, and a cover image with a placeholder.
 */
package com.calterio.aichat.xm.business.message.message.link

import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.model.message.Location
import com.calterio.aichat.xm.databinding.ItemLinkAssistantExtractBinding

import com.facebook.drawee.drawable.ScalingUtils

class LinkAssistantViewHolder(val binding: ItemLinkAssistantExtractBinding) :
    RecyclerView.ViewHolder(binding.root) {

    fun refreshData(location: Location) {
        binding.itemTitle.text = location.name
        // The placeholder is set on the inner webImageView with centre-crop scaling. Every field
        // is rewritten on each call, so a reused row never keeps an earlier location.
        binding.itemCover.webImageView.setPlaceHolderImage(
            R.drawable.ai_link_assistant_cover_placeholder,
            ScalingUtils.ScaleType.CENTER_CROP
        )
        binding.itemCover.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.itemCover.setImageUrl(location.coverImage)
        binding.itemSubTitle.text = location.brief
    }
}
