/*
 * Binds a day header row by showing the day's description and hiding the divider only for the
 * first header.
 */
package com.calterio.aichat.xm.business.recognition.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.databinding.LinePlanningItemTitleViewBinding
import com.calterio.aichat.xm.net.request.LinkDays

class PlanningTitleViewHolder(val binding: LinePlanningItemTitleViewBinding) : RecyclerView.ViewHolder(binding.root) {
    private var msg: LinkDays? = null
    fun bindData(contentModel: LinkDays, isFirst: Boolean) {
        this.msg = contentModel
        binding.groupName.text = contentModel.dayDesc
        // Both branches set the visibility, because a recycled holder may still carry the previous
        // row's state.
        if (isFirst) {
            binding.divider.visibility = View.GONE
        } else {
            binding.divider.visibility = View.VISIBLE
        }
    }
}
