/*
 * Content row holder in PlanningResultListAdapter: bindData keeps the ScheduleDay and shows its
 * name in the content view.
 */
package com.calterio.aichat.xm.business.recognition.adapter

import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.databinding.LinePlanningItemContentViewBinding
import com.calterio.aichat.xm.net.request.ScheduleDay

class PlanningItemViewHolder(
    val binding: LinePlanningItemContentViewBinding
): RecyclerView.ViewHolder(binding.root) {

    private var msg: ScheduleDay? = null

    fun bindData(contentModel: ScheduleDay) {
        msg = contentModel
        binding.apply {
            content.text = contentModel.name
        }
    }
}
