/*
 * Binds one ToolModel to a white card with rounded corners for the top tools list. Unlike the
 * other big card, it registers no exposure tracking and keeps its height from the layout. Clicks
 * send the model bound most recently to the listener.
 */
package com.calterio.aichat.xm.japan.tools

import android.view.View
import android.widget.TextView
import tint.ImageTint
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.japan.ToolModel
import com.calterio.web.image.WebImageView
import color.ColorUtils
import v7.ViewStyleBuilder

class TopBigToolsViewHolder(view: View, listener: ToolItemListener) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

    private val bigToolsName = itemView.findViewById<TextView>(R.id.bigToolsName)
    private val bigToolsIcon = itemView.findViewById<WebImageView>(R.id.bigToolsIcon)

    private var toolModel : ToolModel ?= null

    init {
        itemView.fastClick {
            toolModel?.let { listener.onClick(it) }
        }
        ViewStyleBuilder(itemView).roundCorners(12f).backgroundColor(ColorUtils.parse("#FFFFFF")).apply()
    }

    fun setData(toolModel: ToolModel){
        this.toolModel = toolModel
        bigToolsIcon.setImageUrl(toolModel.icon)
        bigToolsName.text = toolModel.name
        // When the highlight color is null or empty, no tint is applied and the icon keeps
        // whatever tint it already had.
        if (!toolModel.highlightColor.isNullOrEmpty()) {
            ImageTint.applyTint(bigToolsIcon, ColorUtils.parse(toolModel.highlightColor))
        }
    }

}
