/*
 * Binds one ToolModel to a white card with rounded corners. The background is styled once when the
 * holder is created. Clicks go to the listener with the model bound most recently. setData also
 * attaches the model for exposure tracking and tints the icon when a highlight color is given. It
 * makes the card taller and its text larger when the item is marked first.
 */
package com.calterio.aichat.xm.japan.tools

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import tint.ImageTint
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.utils.getDp
import com.calterio.aichat.xm.japan.ToolModel
import com.calterio.core.exposure.ExposureHelper
import com.calterio.web.image.WebImageView
import color.ColorUtils
import v7.ViewStyleBuilder

class BigToolsViewHolder(view: View, listener: ToolItemListener) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

    private val bigToolsName = itemView.findViewById<TextView>(R.id.bigToolsName)
    private val bigToolsIcon = itemView.findViewById<WebImageView>(R.id.bigToolsIcon)

    private var toolModel : ToolModel ?= null

    init {
        // The field is read at click time, so a recycled holder reports its current item; before
        // the first bind a click does nothing.
        itemView.fastClick {
            toolModel?.let { listener.onClick(it) }
        }
        ViewStyleBuilder(itemView).roundCorners(12f).backgroundColor(ColorUtils.parse("#FFFFFF")).apply()
        ExposureHelper.bindExposure(itemView)
    }

    fun setData(toolModel: ToolModel){
        this.toolModel = toolModel
        ExposureHelper.bindExposureData(itemView, toolModel)
        bigToolsIcon.setImageUrl(toolModel.icon)
        bigToolsName.text = toolModel.name
        // A null or empty color leaves the icon's tint as it is.
        if (!toolModel.highlightColor.isNullOrEmpty()) {
            ImageTint.applyTint(bigToolsIcon, ColorUtils.parse(toolModel.highlightColor))
        }
        val lp = itemView.layoutParams as RecyclerView.LayoutParams
        // First item: 99 dp tall with 16sp text; any other item: 89 dp with 13sp.
        if (toolModel.isFirst) {
            bigToolsName.textSize = 16f
            lp.height = getDp(99)
        }else{
            bigToolsName.textSize = 13f
            lp.height = getDp(89)
        }
        // Setting the params again asks for a new layout, so the changed height takes effect.
        itemView.layoutParams = lp
    }

}
