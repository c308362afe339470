/*
 * Reads the line tags from the "data" argument and draws them in a two-column grid. A tap flips
 * the tag's own isSelected flag. Either button copies the flagged tags into the activity's needs,
 * then asks the activity to finish with a purpose type. The selection lives only on the LineTag
 * objects, so the pick is whatever flags are set when a button is pressed.
 */
package com.calterio.aichat.xm.business.travelinquiry.fragment

import android.view.LayoutInflater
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
 * The wizard's last step, the travel style: the line tags of the inquiry data to tick (as many as
 * wanted); 要路线 or 要目的地 stores the ticked tags in the needs and ends the wizard with purpose
 * type 1 (a route) or 2 (destinations).
 */
class InquiryTravelTypeFragment : AIChatXMBaseFragment<ActivityInquiryTravelTypeBinding>() {

    private var instance: InquiryTravelTypeFragment? = null
    private var tags: List<LineTag> = emptyList()

    fun getInstance(): InquiryTravelTypeFragment {
        if (instance == null) instance = InquiryTravelTypeFragment()
        return instance!!
    }

    override fun getPageName(): String {
        return "询问目的地页-出行方式"
    }

    override fun init() {
        // Outside TravelNeedsActivity nothing is wired, not even the back button.
        val parentActivity = activity as? TravelNeedsActivity ?: return
        // Missing arguments or data give an empty grid; the buttons still commit an empty choice.
        tags = arguments?.getParcelable<AiTravelInquiryData>("data")?.lineTags ?: emptyList()
        _AIChatXMFBinding.currentSteps.text = "3"
        _AIChatXMFBinding.allSteps.text = "/3"
        _AIChatXMFBinding.back.fastClick { parentActivity.onBackPressed() }
        _AIChatXMFBinding.travelStyle.layoutManager = GridLayoutManager(context, 2)
        _AIChatXMFBinding.travelStyle.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = tags.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = ActivityInquiryTravelTypeItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val item = ActivityInquiryTravelTypeItemBinding.bind(holder.itemView)
                val tag = tags[position]
                item.type.text = tag.optionName
                item.thumbnail.setImageUrl(tag.imgUrl)
                item.select.isSelected = tag.isSelected
                holder.itemView.fastClick {
                    // Flips the tag object itself and redraws only that cell. The cell is found
                    // through bindingAdapterPosition at click time, so a moved row still updates
                    // the right cell.
                    tag.isSelected = !tag.isSelected
                    notifyItemChanged(holder.bindingAdapterPosition)
                }
            }
        }
        _AIChatXMFBinding.getRoute.fastClick { commit(parentActivity, 1) }
        _AIChatXMFBinding.getMdd.fastClick { commit(parentActivity, 2) }
    }

    private fun commit(parentActivity: TravelNeedsActivity, purposeType: Int) {
        // Keeps the grid's order; with nothing ticked, both lists are stored empty.
        val picked = tags.filter { it.isSelected }
        // When the view model or its DTO is null, nothing is stored, but the wizard still moves on
        // below.
        parentActivity.getSelectNeedsViewModel()?.chatNeedsDTO?.apply {
            travelTagIds = picked.map { it.id }
            travelTagNames = picked.map { it.optionName }
        }
        parentActivity.onClickNextOrCommit(purposeType)
    }
}
