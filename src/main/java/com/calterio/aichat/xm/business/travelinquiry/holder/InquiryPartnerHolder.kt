/*
 * Each bindData splits the option groups. The TYPE_PARTNER group feeds a four-column grid. The
 * other groups feed a vertical question list, but only while the first selected partner is named
 * 家人 or 朋友. Neither list changes a selection itself: a tap is only reported through
 * selectListener, so a row shows a new choice only after bindData runs again with updated
 * isSelected flags.
 */
package com.calterio.aichat.xm.business.travelinquiry.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.travelinquiry.fragment.InquiryPartnerFragment
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ActivityInquiryPartnerItemBinding
import com.calterio.aichat.xm.databinding.AiInquiryPartnerItemBinding
import com.calterio.aichat.xm.net.response.BaseOptionModel
import com.calterio.aichat.xm.net.response.OptionModel
import com.calterio.chihiro.HolderFullSpan
import com.calterio.chihiro.MfwBaseViewHolder

/**
 * 同行人Holder: the companions to choose from (the group styled type_partner), and, once 家人 or 朋友 is
 * chosen, the questions of the other groups (elderly people, children) as InquiryPartnerQuestionHolder
 * rows. Every choice goes to selectListener with its id, name and group style.
 */
@HolderFullSpan(true)
class InquiryPartnerHolder(
    parent: ViewGroup,
    private val trigger: ClickTriggerModel?,
    val selectListener: (id: Int?, name: String?, type: String?) -> Unit
) : MfwBaseViewHolder<List<BaseOptionModel>>(parent, R.layout.ai_inquiry_partner_item) {

    private val binding = AiInquiryPartnerItemBinding.bind(itemView)
    private var partners: List<OptionModel> = emptyList()
    private var questions: List<BaseOptionModel> = emptyList()

    init {
        binding.partnerRv.layoutManager = GridLayoutManager(itemView.context, 4)
        binding.partnerRv.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = partners.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = ActivityInquiryPartnerItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = ActivityInquiryPartnerItemBinding.bind(holder.itemView)
                val partner = partners[position]
                item.partnerIv.text = partner.optionName
                item.partnerIc.setImageUrl(partner.imgUrl)
                // isSelected may be null; only true marks the cell.
                holder.itemView.isSelected = partner.isSelected == true
                holder.itemView.fastClick {
                    selectListener(partner.id, partner.optionName, InquiryPartnerFragment.TYPE_PARTNER)
                }
            }
        }
        binding.questionRv.layoutManager = LinearLayoutManager(itemView.context)
        binding.questionRv.adapter = object : RecyclerView.Adapter<InquiryPartnerQuestionHolder>() {
            override fun getItemCount() = questions.size

            // Every position is its own view type, so onCreateViewHolder can use viewType as an
            // index into questions and take that question's style and title. A holder is only ever
            // bound at its own position.
            override fun getItemViewType(position: Int) = position

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InquiryPartnerQuestionHolder {
                // The style is captured once, so the holder reports that group's style with each
                // answer id, and the name slot is left null.
                val style = questions[viewType].style
                // TYPE_QUESTION_HAS_OLD gets the elderly question and every other style gets the
                // children one. The last flag is true for every row but the last: with two
                // questions, row 0 gets true and row 1 gets false.
                return InquiryPartnerQuestionHolder(
                    parent, trigger, { id -> selectListener(id, null, style) },
                    if (style == InquiryPartnerFragment.TYPE_QUESTION_HAS_OLD) "是否有老人同行" else "是否有儿童同行",
                    viewType < questions.size - 1
                )
            }

            override fun onBindViewHolder(holder: InquiryPartnerQuestionHolder, position: Int) {
                holder.bindData(questions[position])
            }
        }
    }

    override fun bindData(item: List<BaseOptionModel>?) {
        // A null item, or a list without a TYPE_PARTNER group, leaves both lists empty.
        partners = item?.firstOrNull { it.style == InquiryPartnerFragment.TYPE_PARTNER }?.data ?: emptyList()
        val chosen = partners.firstOrNull { it.isSelected == true }?.optionName
        // Only the first selected partner counts, matched by name. With no partner selected, or
        // any other name, the questions are hidden.
        questions = if (chosen == "家人" || chosen == "朋友") {
            item?.filter { it.style != InquiryPartnerFragment.TYPE_PARTNER } ?: emptyList()
        } else {
            emptyList()
        }
        binding.partnerRv.adapter?.notifyDataSetChanged()
        binding.questionRv.adapter?.notifyDataSetChanged()
    }
}
