/*
 * Renders a small card from a SmallCardModel using the same pattern as the large card holder:
 * click and exposure hooks are set in init, and bindData records the current model for the click
 * lambda. bindData then fills the texts and colors, the optional image and title icon, and the
 * rounded background. Its disabled state differs from the large card because it swaps the subtitle
 * for a separate disable title alongside the mask.
 */
package com.calterio.aichat.xm.japan.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.japan.SmallCardModel
import com.calterio.chihiro.DataAction
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.core.exposure.ExposureHelper
import com.calterio.web.image.WebImageView

import color.ColorUtils
import v7.ViewStyleBuilder

class MainSmallCardHolder(parent: ViewGroup) :
    MfwBaseViewHolder<SmallCardModel>(parent, R.layout.item_main_japan_small_card_layout) {

    private var data: SmallCardModel? = null
    private val cardTitle = itemView.findViewById<TextView>(R.id.cardTitle)
    private val cardSubTitle = itemView.findViewById<TextView>(R.id.cardSubTitle)
    private val cardSubDisableTitle = itemView.findViewById<TextView>(R.id.cardSubDisableTitle)
    private val cardTitleIcon = itemView.findViewById<WebImageView>(R.id.cardTitleIcon)
    private val cardImage = itemView.findViewById<WebImageView>(R.id.cardImage)
    private val maskView = itemView.findViewById<View>(R.id.maskView)


    init {
        // The lambda reads data when clicked, so it sends the model from the latest bindData, or
        // null if no model has been bound yet.
        itemView.fastClick { executor.doAction(DataAction(data, dataPosition)) }
        ExposureHelper.bindExposure(itemView)

    }

    override fun bindData(data: SmallCardModel) {
        this.data = data
        ExposureHelper.updateExposure(itemView, data)
        cardTitle.text = data.title
        cardTitle.setTextColor(ColorUtils.parseColor(data.titleColor, Color.parseColor("#484B51")))
        cardSubTitle.text = data.subTitle
        cardSubTitle.setTextColor(ColorUtils.parseColor(data.subTitleColor, Color.parseColor("#818181")))
        // With no URL the image is set to GONE rather than left blank, so it takes no space in the
        // layout.
        if (data.image.isNullOrEmpty()) {
            cardImage.visibility = View.GONE
        } else {
            cardImage.visibility = View.VISIBLE
            cardImage.setImageUrl(data.image)
        }
        if (data.titleIcon.isNullOrEmpty()) {
            cardTitleIcon.visibility = View.GONE
        } else {
            cardTitleIcon.visibility = View.VISIBLE
            cardTitleIcon.setImageUrl(data.titleIcon)
        }
        // Status "0" shows the mask and shows the disable title in place of cardSubTitle; any
        // other value, null included, restores the normal subtitle. All three views are set in
        // each branch because recycled views keep their earlier visibility.
        if (data.status == "0") {
            maskView.visibility = View.VISIBLE
            cardSubDisableTitle.visibility = View.VISIBLE
            cardSubTitle.visibility = View.GONE
        } else {
            maskView.visibility = View.GONE
            cardSubDisableTitle.visibility = View.GONE
            cardSubTitle.visibility = View.VISIBLE
        }

        // A null or empty value falls back to white; a non-empty string Color.parseColor cannot
        // read throws.
        val backgroundColor = if (data.backgroundColor.isNullOrEmpty()) "#FFFFFF" else data.backgroundColor
        ViewStyleBuilder(itemView)
            .setCornerRadius(15f)
            .setBackgroundColor(Color.parseColor(backgroundColor))
            .build()
    }
}
