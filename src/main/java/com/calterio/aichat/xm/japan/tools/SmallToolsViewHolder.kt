/*
 * Shows one ToolModel's icon and name in a small tool row and registers the row for exposure
 * tracking. Clicks report the model bound most recently to the listener.
 */
package com.calterio.aichat.xm.japan.tools

import android.view.View
import android.widget.TextView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.japan.ToolModel
import com.calterio.core.exposure.ExposureHelper
import com.calterio.web.image.WebImageView

class SmallToolsViewHolder(view: View, listener: ToolItemListener) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {

    private val smallToolsName = itemView.findViewById<TextView>(R.id.smallToolsName)
    private val smallToolsIcon = itemView.findViewById<WebImageView>(R.id.smallToolsIcon)

    private var toolModel : ToolModel ?= null

    init {
        // Reading the field when the click happens keeps a recycled holder in step with its item;
        // a click before any bind is ignored.
        itemView.fastClick {
            toolModel?.let { listener.onClick(it) }
        }
        ExposureHelper.bindExposure(itemView)
    }

    fun setData(toolModel: ToolModel){
        this.toolModel = toolModel
        ExposureHelper.bindExposureData(itemView, toolModel)
        smallToolsIcon.setImageUrl(toolModel.icon)
        smallToolsName.text = toolModel.name
    }

}
