package com.calterio.aichat.xm.business.travelinquiry.fragment

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.business.travelinquiry.TravelNeedsActivity
import com.calterio.aichat.xm.common.base.AIChatXMBaseFragment
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ActivityInquiryTravelTypeBinding
import com.calterio.aichat.xm.databinding.ActivityInquiryTravelTypeItemBinding
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.LineTag

/**
 * 旅行需求-出行类型: the travel tags to tick (any number), then the purpose: destinations (2) or a
 * route (1), which ends the wizard with the ticked tags in the needs.
 */
class InquiryTravelTypeFragment : AIChatXMBaseFragment<ActivityInquiryTravelTypeBinding>() {
    private var instance: InquiryTravelTypeFragment? = null
    private var tags: List<LineTag> = emptyList()

    override fun getPageName(): String = "询问目的地页-出行类型"

    fun getInstance(): InquiryTravelTypeFragment {
        if (instance == null) instance = InquiryTravelTypeFragment()
        return instance!!
    }

    override fun init() {
        val parentActivity = activity as? TravelNeedsActivity ?: return
        tags = arguments?.getParcelable<AiTravelInquiryData>("data")?.lineTags ?: emptyList()
        val chosen = parentActivity.getSelectNeedsViewModel()?.chatNeedsDTO?.travelTagIds ?: emptyList()
        tags.forEach { it.isSelected = chosen.contains(it.id) }
        _AIChatXMFBinding.travelStyle.layoutManager = GridLayoutManager(context, 3)
        _AIChatXMFBinding.travelStyle.adapter = TagAdapter()
        _AIChatXMFBinding.back.fastClick { onBackPress() }
        _AIChatXMFBinding.getMdd.fastClick { commit(parentActivity, 2) }
        _AIChatXMFBinding.getRoute.fastClick { commit(parentActivity, 1) }
    }

    private fun commit(parentActivity: TravelNeedsActivity, purposeType: Int) {
        val picked = tags.filter { it.isSelected }
        parentActivity.getSelectNeedsViewModel()?.chatNeedsDTO?.run {
            travelTagIds = picked.map { it.id }
            travelTagNames = picked.map { it.optionName }
        }
        parentActivity.onClickNextOrCommit(purposeType)
    }

    override fun onBackPress(): Boolean {
        activity?.onBackPressed()
        return super.onBackPress()
    }

    inner class TagAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = tags.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = ActivityInquiryTravelTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return object : RecyclerView.ViewHolder(binding.root) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val binding = ActivityInquiryTravelTypeItemBinding.bind(holder.itemView)
            val tag = tags[position]
            binding.type.text = tag.optionName
            binding.thumbnail.setImageUrl(tag.imgUrl)
            binding.select.visibility = if (tag.isSelected) View.VISIBLE else View.GONE
            holder.itemView.fastClick {
                tag.isSelected = !tag.isSelected
                notifyItemChanged(position)
            }
        }
    }
}
