/*
 * Binds one SmallCardStyleModel to a white, rounded card with an image, a title and three optional
 * parts: a left label, a tip row with its own optional icon, and a right icon. bindData refreshes
 * the exposure payload, stores the model, then sets each optional part's visibility on every call.
 * The click listener and the exposure binding are attached once in init and read the stored model
 * when they fire.
 */
package com.calterio.aichat.xm.japan.holder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.japan.SmallCardStyleModel
import com.calterio.chihiro.DataAction
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.component.common.view.RCWebImage
import com.calterio.core.exposure.bindExposure
import com.calterio.core.exposure.updateExposureData
import com.calterio.web.image.WebImageView
import color.ColorUtils
import v7.ViewStyleBuilder

class ContentNormalCardHolder(parent: ViewGroup) :
    MfwBaseViewHolder<SmallCardStyleModel>(
        parent,
        R.layout.item_main_home_content_normal_card
    ) {

    /**
     * Last bound model, read by the click listener; it stays null until the first bindData, so a
     * click before that sends a DataAction carrying null.
     */
    private var data: SmallCardStyleModel? = null

    // ---- Views -----------------------------------------------------------
    private val normalCardIV:RCWebImage = itemView.findViewById(R.id.normalCardIV)
    private val normalCardTitle:TextView = itemView.findViewById(R.id.normalCardTitle)
    private val normalCardLeftText:TextView = itemView.findViewById(R.id.normalCardLeftText)
    private val normalCardMiddleText:TextView = itemView.findViewById(R.id.normalCardMiddleText)
    private val normalCardMiddleIcon:WebImageView = itemView.findViewById(R.id.normalCardMiddleIcon)
    private val normalCardMiddleLayout:LinearLayout = itemView.findViewById(R.id.normalCardMiddleLayout)
    private val normalRightIcon:WebImageView = itemView.findViewById(R.id.normalRightIcon)

    override fun bindData(data: SmallCardStyleModel) {
        itemView.updateExposureData(data)
        this.data = data
        normalCardIV.setImageUrl(data.image)
        normalCardTitle.setText(data.title)
        // Each optional view is set to GONE or VISIBLE on both branches because the holder is
        // reused, and a label shown for an earlier item would otherwise stay visible; a null or
        // empty leftTopIconText hides it.
        if(data.leftTopIconText.isNullOrEmpty()){
            normalCardLeftText.visibility = View.GONE
        }else{
            normalCardLeftText.visibility = View.VISIBLE
            normalCardLeftText.setText(data.leftTopIconText)
        }
        // The whole tip row depends on tip.content: a tip with an icon but empty content hides the
        // row, icon included, while content with a null icon shows the text alone.
        if(data.tip == null || data.tip.content.isNullOrEmpty()){
            normalCardMiddleLayout.visibility = View.GONE
        }else{
            normalCardMiddleLayout.visibility = View.VISIBLE
            normalCardMiddleText.setText(data.tip.content)
            if(data.tip.icon.isNullOrEmpty()){
                normalCardMiddleIcon.visibility = View.GONE
            }else{
                normalCardMiddleIcon.visibility = View.VISIBLE
                normalCardMiddleIcon.setImageUrl(data.tip.icon)
            }
        }

        if(data.rightTopIcon.isNullOrEmpty()){
            normalRightIcon.visibility = View.GONE
        }else{
            normalRightIcon.visibility = View.VISIBLE
            normalRightIcon.setImageUrl(data.rightTopIcon)
        }
    }

    init {
        normalCardIV.setTopRound(12)
        ViewStyleBuilder(itemView)
            .cornerRadius(12f)
            .backgroundColor(ColorUtils.parseColor("#FFFFFF"))
            .applyToView()
        // The action takes the data field and dataPosition at click time, so it follows whichever
        // item was bound last.
        itemView.fastClick {
            executor.doAction(DataAction(data, dataPosition))
        }
        itemView.bindExposure()
    }
}
