/*
 * Row holder for a place: it shows the title, address and image, and toggles the place's
 * hasSelected flag when tapped.
 */
package com.calterio.aichat.xm.business.chat.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.glide.loadImage
import com.calterio.aichat.xm.common.utils.dp2px
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.PlaceItemViewBinding

class NeedPlanPoiItemViewHolder(
  val binding: PlaceItemViewBinding, val clickCallBack: ((LocationModel) -> Unit)?
) : RecyclerView.ViewHolder(binding.root) {

  private var msg: LocationModel? = null

  fun bindData(contentModel: LocationModel) {
    this.msg = contentModel
    binding.placeTitle.text = contentModel.title
    binding.placeDesc.text = contentModel.address
    binding.placeIcon.loadImage(
      contentModel.imageUrl, 12.dp2px().toInt()
    )
    // The status icon reflects hasSelected whenever the row is bound.
    if (contentModel.hasSelected) {
      binding.statusIcon.setImageResource(R.drawable.place_add_selected)
    } else {
      binding.statusIcon.setImageResource(R.drawable.place_add_icon)
    }
    // The listener is replaced on every bind, so it always acts on the model bound last.
    binding.root.fastClick {
      msg?.run {
        // Changes the shared model itself, so the new selection persists when the row is recycled
        // and bound again.
        this.hasSelected = !this.hasSelected
        // contentModel is the same object as msg here, so this reads the value just toggled.
        when (contentModel.hasSelected) {
          true -> binding.statusIcon.setImageResource(R.drawable.place_add_selected)
          false -> binding.statusIcon.setImageResource(R.drawable.place_add_icon)
        }
        clickCallBack?.invoke(this)
      }
    }
  }

}
