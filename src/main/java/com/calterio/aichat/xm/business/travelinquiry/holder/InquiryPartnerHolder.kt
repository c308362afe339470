package com.calterio.aichat.xm.business.travelinquiry.holder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.eventsdk.core.model.ClickTriggerModel
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.travelinquiry.fragment.InquiryPartnerFragment
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.net.response.BaseOptionModel
import com.calterio.aichat.xm.net.response.OptionModel
import com.calterio.chihiro.MfwBaseViewHolder
import com.calterio.web.image.WebImageView

/**
 * 同行人Holder: the partner options (a tap picks one), then, while the picked partner is family or
 * friends, the questions whether old people and children come along. Each pick goes to
 * selectListener as (id, name, the group's style).
 */
class InquiryPartnerHolder(
    parent: ViewGroup,
    private val trigger: ClickTriggerModel?,
    private val selectListener: (id: Int?, name: String?, type: String?) -> Unit
) : MfwBaseViewHolder<List<BaseOptionModel>>(parent, R.layout.ai_inquiry_partner_item) {
    private val partnerRv: RecyclerView = itemView.findViewById(R.id.partnerRv)
    private val questionRv: RecyclerView = itemView.findViewById(R.id.questionRv)
    private var partners: List<OptionModel> = emptyList()
    private var questions: List<BaseOptionModel> = emptyList()

    init {
        partnerRv.layoutManager = GridLayoutManager(itemView.context, 3)
        partnerRv.adapter = PartnerAdapter()
        questionRv.layoutManager = LinearLayoutManager(itemView.context)
        questionRv.adapter = QuestionAdapter()
    }

    override fun bindData(item: List<BaseOptionModel>?) {
        partners = item?.firstOrNull { it.style == InquiryPartnerFragment.TYPE_PARTNER }?.data ?: emptyList()
        val picked = partners.firstOrNull { it.isSelected == true }?.optionName
        questions = if (picked == "家人" || picked == "朋友") {
            item?.filter { it.style != InquiryPartnerFragment.TYPE_PARTNER } ?: emptyList()
        } else {
            emptyList()
        }
        partnerRv.adapter?.notifyDataSetChanged()
        questionRv.adapter?.notifyDataSetChanged()
    }

    inner class PartnerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = partners.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.activity_inquiry_partner_item, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = partners[position]
            val selected = model.isSelected == true
            holder.itemView.findViewById<WebImageView>(R.id.partnerIc).setImageUrl(model.imgUrl)
            holder.itemView.findViewById<TextView>(R.id.partnerIv).run {
                text = model.optionName
                setTextColor(ResourcesCompat.getColor(resources, if (selected) R.color.c_237BFB else R.color.c_ff6E727A, null))
            }
            holder.itemView.setBackgroundResource(if (selected) R.drawable.bg_radius10_border1_237bfb else R.drawable.bg_radius10_fff)
            holder.itemView.fastClick {
                selectListener(model.id, model.optionName, InquiryPartnerFragment.TYPE_PARTNER)
            }
        }
    }

    inner class QuestionAdapter : RecyclerView.Adapter<InquiryPartnerQuestionHolder>() {
        override fun getItemCount() = questions.size

        override fun getItemViewType(position: Int) = position

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InquiryPartnerQuestionHolder {
            val style = questions[viewType].style
            val text = if (style == InquiryPartnerFragment.TYPE_QUESTION_HAS_OLD) "是否有老人同行" else "是否有小孩同行"
            return InquiryPartnerQuestionHolder(parent, trigger, { id ->
                // The picked answer shows as selected at once.
                questions.firstOrNull { it.style == style }?.data?.forEach { it.isSelected = it.id == id }
                notifyDataSetChanged()
                selectListener(id, null, style)
            }, text, viewType > 0)
        }

        override fun onBindViewHolder(holder: InquiryPartnerQuestionHolder, position: Int) {
            holder.bindData(questions[position])
        }
    }
}
