/*
 * Shows a CheckListModel as a checklist card. The constructor sets up a click handler, a fixed
 * rounded yellow background and exposure tracking once per holder. Each bindData call stores the
 * model, updates the exposure data and fills in the title, subtitle, optional icon and progress
 * texts.
 */
package com.calterio.aichat.xm.japan.holder

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.japan.CheckListModel
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.chihiro.DataAction
import com.calterio.core.exposure.ExposureHelper
import com.calterio.web.image.WebImageView

class MainCheckListHolder(parent: ViewGroup) : MfwBaseViewHolder<CheckListModel>(
    parent,
    R.layout.item_main_japan_checklist_layout
) {
    /**
     * Holds the most recently bound model, which the click handler reads. It is null until the
     * first bindData call.
     */
    private var data: CheckListModel? = null
    private val cardTitle: TextView = itemView.findViewById(R.id.cardTitle)
    private val cardSubTitle: TextView = itemView.findViewById(R.id.cardSubTitle)
    private val currentProcess: TextView = itemView.findViewById(R.id.currentProcess)
    private val totalProcess: TextView = itemView.findViewById(R.id.TotalProcess)
    private val cardTitleIcon: WebImageView = itemView.findViewById(R.id.cardTitleIcon)

    init {
        itemView.fastClick {
            executor.doAction(
                DataAction(data, getDataPosition())
            )
        }
        // The background does not depend on the model, so it is set once per holder and not on
        // each bind.
        v7.ViewStyleBuilder(itemView).setCornerRadius(15f).setBackgroundColor(Color.parseColor("#FFFD92")).build()
        ExposureHelper.bindExposure(itemView)
    }

    override fun bindData(data: CheckListModel) {
        this.data = data
        ExposureHelper.updateExposure(itemView, data)
        cardTitle.text = data.title
        cardSubTitle.text = data.subTitle
        // A null or empty icon is hidden. Otherwise the view is made visible again, because a
        // recycled row may have hidden it.
        if (data.titleIcon.isNullOrEmpty()) {
            cardTitleIcon.visibility = View.GONE
        } else {
            cardTitleIcon.visibility = View.VISIBLE
            cardTitleIcon.setImageUrl(data.titleIcon)
        }
        currentProcess.text = data.complete
        // Progress is split across two views, so complete 3 and total 10 show as "3" and "/10".
        totalProcess.text = "/${data.total}"
    }

}
