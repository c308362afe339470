/*
 * Shows two stacked small cards, top and bottom, from one SmallDoubleCardStyleModel, and fills
 * each half by the same label, tip and right-icon rules as the single card. Both halves use the
 * same child view ids, so every view is looked up inside its own container. bindData updates the
 * exposure payload for the pair, stores the model, shows or hides each half by whether its model
 * is null, then fills each non-null half. Each half has its own click listener that sends that
 * half's model with the shared adapter position.
 */
package com.calterio.aichat.xm.japan.holder

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.japan.SmallDoubleCardStyleModel
import com.calterio.chihiro.DataAction
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.component.common.view.RCWebImage
import com.calterio.core.exposure.bindExposure
import com.calterio.core.exposure.updateExposureData
import com.calterio.web.image.WebImageView
import color.ColorUtils
import v7.ViewStyleBuilder

class ContentNormalDoubleCardHolder(parent: ViewGroup) :
    MfwBaseViewHolder<SmallDoubleCardStyleModel>(
        parent,
        R.layout.item_main_home_content_normal_double_card
    ) {

    private var doubleData: SmallDoubleCardStyleModel? = null

    /**
     * Containers for the two halves. Child lookups start from these rather than itemView, because
     * the ids are shared and a search from itemView could return only one of the two matching
     * views.
     */
    private val topCard:View = itemView.findViewById(R.id.topCard)
    private val bottomCard:View = itemView.findViewById(R.id.bottomCard)

    // ---- Views -----------------------------------------------------------

    private val normalCardIV:RCWebImage = topCard.findViewById(R.id.normalCardIV)
    private val normalCardTitle:TextView = topCard.findViewById(R.id.normalCardTitle)
    private val normalCardLeftText:TextView = topCard.findViewById(R.id.normalCardLeftText)
    private val normalCardMiddleText:TextView = topCard.findViewById(R.id.normalCardMiddleText)
    private val normalCardMiddleIcon:WebImageView = topCard.findViewById(R.id.normalCardMiddleIcon)
    private val normalCardMiddleLayout:LinearLayout = topCard.findViewById(R.id.normalCardMiddleLayout)
    private val normalRightIcon:WebImageView = topCard.findViewById(R.id.normalRightIcon)

    /**
     * Bottom-half views, found by the same ids as the top-half fields above but searched under
     * bottomCard.
     */
    private val normalBottomCardIV:RCWebImage = bottomCard.findViewById(R.id.normalCardIV)
    private val normalBottomCardTitle:TextView = bottomCard.findViewById(R.id.normalCardTitle)
    private val normalBottomCardLeftText:TextView = bottomCard.findViewById(R.id.normalCardLeftText)
    private val normalBottomCardMiddleText:TextView = bottomCard.findViewById(R.id.normalCardMiddleText)
    private val normalBottomCardMiddleIcon:WebImageView = bottomCard.findViewById(R.id.normalCardMiddleIcon)
    private val normalBottomCardMiddleLayout:LinearLayout = bottomCard.findViewById(R.id.normalCardMiddleLayout)
    private val normalBottomRightIcon:WebImageView = bottomCard.findViewById(R.id.normalRightIcon)

    /**
     * The parameter shadows the property of the same name, so the assignment has to go through
     * this; that stored value is what the click listeners in init read.
     */
    override fun bindData(doubleData: SmallDoubleCardStyleModel) {
        itemView.updateExposureData(doubleData)
        this.doubleData = doubleData
        // A card is hidden when its model is null. Its child views keep whatever the previous
        // bind set.
        if(doubleData.bottomModel == null){
            bottomCard.visibility = View.GONE
        }else{
            bottomCard.visibility = View.VISIBLE
        }
        // With a null topModel, the top card is hidden like the bottom card.
        topCard.visibility = if(doubleData.topModel == null) View.GONE else View.VISIBLE
        // Runs only for a non-null topModel. A tip with empty content hides the whole tip row even
        // when it has an icon, and every optional view is set on both branches so a reused view
        // drops an earlier item's state.
        doubleData.topModel?.let { data ->
            normalCardIV.setImageUrl(data.image)
            normalCardTitle.setText(data.title)
            if(data.leftTopIconText.isNullOrEmpty()){
                normalCardLeftText.visibility = View.GONE
            }else{
                normalCardLeftText.visibility = View.VISIBLE
                normalCardLeftText.setText(data.leftTopIconText)
            }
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
        // Same steps as the top block, written to the bottom-half fields; the two blocks differ
        // only in their target views, so a change to the display rules has to be made in both.
        doubleData.bottomModel?.let { data ->
            normalBottomCardIV.setImageUrl(data.image)
            normalBottomCardTitle.setText(data.title)
            if(data.leftTopIconText.isNullOrEmpty()){
                normalBottomCardLeftText.visibility = View.GONE
            }else{
                normalBottomCardLeftText.visibility = View.VISIBLE
                normalBottomCardLeftText.setText(data.leftTopIconText)
            }
            if(data.tip == null || data.tip.content.isNullOrEmpty()){
                normalBottomCardMiddleLayout.visibility = View.GONE
            }else{
                normalBottomCardMiddleLayout.visibility = View.VISIBLE
                normalBottomCardMiddleText.setText(data.tip.content)
                if(data.tip.icon.isNullOrEmpty()){
                    normalBottomCardMiddleIcon.visibility = View.GONE
                }else{
                    normalBottomCardMiddleIcon.visibility = View.VISIBLE
                    normalBottomCardMiddleIcon.setImageUrl(data.tip.icon)
                }
            }

            if(data.rightTopIcon.isNullOrEmpty()){
                normalBottomRightIcon.visibility = View.GONE
            }else{
                normalBottomRightIcon.visibility = View.VISIBLE
                normalBottomRightIcon.setImageUrl(data.rightTopIcon)
            }
        }
    }

    init {
        // Both images get top corners rounded by 12, matching the 12f corner radius given to each
        // card container below.
        normalCardIV.setTopRound(12)
        normalBottomCardIV.setTopRound(12)
        // The style goes on topCard and bottomCard separately, not on itemView, so each half draws
        // as its own white rounded card.
        ViewStyleBuilder(topCard)
            .cornerRadius(12f)
            .backgroundColor(ColorUtils.parseColor("#FFFFFF"))
            .applyToView()
        ViewStyleBuilder(bottomCard)
            .cornerRadius(12f)
            .backgroundColor(ColorUtils.parseColor("#FFFFFF"))
            .applyToView()
        // Each listener reads doubleData at click time, so it follows the latest bind; before the
        // first bind it sends a DataAction with null.
        topCard.fastClick {
            executor.doAction(DataAction(doubleData?.topModel, dataPosition))
        }
        bottomCard.fastClick {
            executor.doAction(DataAction(doubleData?.bottomModel, dataPosition))
        }
        // Exposure is bound once on the whole item, so the pair reports as one unit carrying the
        // SmallDoubleCardStyleModel set in bindData, not one record per half.
        itemView.bindExposure()
    }
}
