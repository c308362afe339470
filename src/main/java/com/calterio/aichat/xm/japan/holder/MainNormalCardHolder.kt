/*
 * Renders a large card from a NormalCardModel. The view lookups run once when the holder is
 * created, and bindData fills those views again for each model the holder is reused for. The init
 * block registers the click and exposure hooks once. bindData stores the current model so the
 * click lambda reports whichever model was bound last, then sets the texts, colors, disabled mask,
 * optional icons and rounded background.
 */
package com.calterio.aichat.xm.japan.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.japan.NormalCardModel
import com.calterio.chihiro.CardClickData
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.component.common.view.RCWebImage
import com.calterio.core.exposure.ExposureHelper
import com.calterio.web.image.WebImageView

import color.ColorUtils
import v7.ViewStyleBuilder

class MainNormalCardHolder(parent: ViewGroup) :
    MfwBaseViewHolder<NormalCardModel>(parent, R.layout.item_main_japan_normal_card_layout) {

    /**
     * Null until the first bindData; the click lambda reads it when clicked, not when the lambda
     * is created.
     */
    private var data: NormalCardModel? = null
    private val cardTitle = itemView.findViewById<TextView>(R.id.cardTitle)
    private val cardSubTitle = itemView.findViewById<TextView>(R.id.cardSubTitle)
    private val leftIcon = itemView.findViewById<WebImageView>(R.id.leftIcon)
    private val rightIcon = itemView.findViewById<WebImageView>(R.id.rightIcon)
    private val cardTitleIcon = itemView.findViewById<WebImageView>(R.id.cardTitleIcon)
    private val cardImage = itemView.findViewById<RCWebImage>(R.id.cardImage)
    private val maskView = itemView.findViewById<View>(R.id.maskView)


    init {
        cardImage.initCorner()
        cardImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
        // The action carries the stored model together with the holder's current dataPosition.
        itemView.fastClick { executor.doAction(CardClickData(data, dataPosition)) }
        ExposureHelper.bindExposure(itemView)
    }

    override fun bindData(data: NormalCardModel) {
        this.data = data
        // The view was registered once in init; each bind passes the newly bound model to
        // ExposureHelper for that same view.
        ExposureHelper.updateExposure(itemView, data)
        cardTitle.text = data.title
        cardSubTitle.text = data.subTitle
        cardImage.setImageUrl(data.image)
        cardTitle.setTextColor(ColorUtils.parseColor(data.titleColor, Color.parseColor("#484B51")))
        cardSubTitle.text = data.subTitle
        cardSubTitle.setTextColor(ColorUtils.parseColor(data.subTitleColor, Color.parseColor("#818181")))
        // Only the exact string "0" shows the mask; null or any other value hides it. Both
        // branches set visibility so a recycled view never keeps the previous model's state.
        if (data.status == "0") maskView.visibility = View.VISIBLE else maskView.visibility = View.GONE
        // Each optional icon is hidden when its URL is null or empty, which also hides an icon
        // left visible by an earlier model.
        if (data.titleIcon.isNullOrEmpty()) {
            cardTitleIcon.visibility = View.GONE
        } else {
            cardTitleIcon.visibility = View.VISIBLE
            cardTitleIcon.setImageUrl(data.titleIcon)
        }
        if (data.leftIcon.isNullOrEmpty()) {
            leftIcon.visibility = View.GONE
        } else {
            leftIcon.visibility = View.VISIBLE
            leftIcon.setImageUrl(data.leftIcon)
        }
        if (data.rightIcon.isNullOrEmpty()) {
            rightIcon.visibility = View.GONE
        } else {
            rightIcon.visibility = View.VISIBLE
            rightIcon.setImageUrl(data.rightIcon)
        }

        // A null or empty color becomes white, but a non-empty string that Color.parseColor cannot
        // read makes it throw IllegalArgumentException.
        val backgroundColor = if (data.backgroundColor.isNullOrEmpty()) "#FFFFFF" else data.backgroundColor
        ViewStyleBuilder(itemView)
            .setCornerRadius(15f)
            .setBackgroundColor(Color.parseColor(backgroundColor))
            .build()

    }
}
