/*
 * Shows one big content card: an image with rounded top corners on a white rounded card, a title
 * and an optional top-left label. The click listener and exposure tracking are set up once in
 * init. bindData stores the current model, so a later click reports the most recently bound item
 * and its position to the executor.
 */
package com.calterio.aichat.xm.japan.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.japan.BigCardStyleModel
import com.calterio.chihiro.DataAction
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.component.common.view.RCWebImage
import com.calterio.core.exposure.bindExposure
import com.calterio.core.exposure.setExposureData
import color.parseColor
import v7.ViewStyleBuilder

class ContentBigCardHolder(parent: ViewGroup) :
    MfwBaseViewHolder<BigCardStyleModel>(parent, R.layout.item_main_home_content_big_card) {

    /**
     * Stays null until the first bindData, so a click before binding sends a null payload.
     */
    private var data:BigCardStyleModel? = null

    private val bigCardIV: RCWebImage = itemView.findViewById(R.id.bigCardIV)
    private val bigCardTitle: TextView = itemView.findViewById(R.id.bigCardTitle)
    private val bigCardLeftText: TextView = itemView.findViewById(R.id.bigCardLeftText)

    init {
        // Rounds only the image's top corners to match the card's 12 radius, leaving the bottom
        // flush with the text area.
        bigCardIV.setTopRound(12)
        ViewStyleBuilder(itemView)
            .setRadius(12f)
            .setBackgroundColor("#FFFFFF".parseColor())
            .apply()

        itemView.fastClick {
            executor.doAction(DataAction(data,dataPosition))
        }
        itemView.bindExposure()
    }

    override fun bindData(data: BigCardStyleModel) {
        this.data = data
        itemView.setExposureData(data)

        bigCardIV.setImageUrl(data.image)

        bigCardTitle.text = data.title
        // A missing label is hidden with GONE, so it takes no space.
        if(data.leftTopIconText.isNullOrEmpty()) {
            bigCardLeftText.visibility = View.GONE
        } else {
            bigCardLeftText.visibility = View.VISIBLE
            bigCardLeftText.text = data.leftTopIconText
        }
    }
}
