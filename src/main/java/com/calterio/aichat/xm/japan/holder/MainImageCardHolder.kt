/*
 * Shows an ImageCardModel as a single clickable image card. The constructor fixes the scale type,
 * click handling and exposure tracking. bindData stores the model, updates the exposure data,
 * loads the image URL and reapplies the rounded, slightly transparent white background.
 */
package com.calterio.aichat.xm.japan.holder

import android.graphics.Color
import android.view.ViewGroup
import android.widget.ImageView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.japan.ImageCardModel
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.chihiro.DataAction
import com.calterio.core.exposure.ExposureHelper
import com.calterio.web.image.WebImageView

class MainImageCardHolder(parent: ViewGroup) : MfwBaseViewHolder<ImageCardModel>(
    parent,
    R.layout.item_main_japan_image_card_layout
) {
    private var data: ImageCardModel? = null
    private val cardImage: WebImageView = itemView.findViewById(R.id.cardImage)

    init {
        // CENTER_CROP fills the card, cropping the image's edges when its aspect ratio differs
        // from the view's.
        cardImage.scaleType = ImageView.ScaleType.CENTER_CROP
        itemView.fastClick {
            executor.doAction(
                DataAction(data, getDataPosition())
            )
        }
        ExposureHelper.bindExposure(itemView)
    }

    override fun bindData(data: ImageCardModel) {
        this.data = data
        ExposureHelper.updateExposure(itemView, data)
        cardImage.setImageUrl(data.image)
        // The style is rebuilt on every bind, just as in MainExchangeRateHolder.
        v7.ViewStyleBuilder(itemView).setCornerRadius(15f).setBackgroundColor(Color.parseColor("#E5FFFFFF")).build()
    }

}
