/*
 * Shows the companion options of an AiTravelInquiryData as tappable cards with an image and a
 * name. A tap stores the tapped option's id and name in selectId and selectName and passes them to
 * partnerSelectListener, but the adapter does not redraw on a tap. Highlighting comes from binding
 * instead. Binding resets selectId to chatNeedsDTO.companionType and marks the row whose id equals
 * it, so the stored choice, not the last tap, decides which card is drawn as selected.
 */
package com.calterio.aichat.xm.business.travelinquiry.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.OptionModel
import com.calterio.web.image.WebImageView

import color.ColorUtils

class PartnerReEditAdapter(
    var data: AiTravelInquiryData?,
    var partnerSelectListener: (id: Int, name: String) -> Unit = { _, _ ->
    }
) : RecyclerView.Adapter<PartnerReEditAdapter.ReEditPartnerViewHolder>() {
    inner class ReEditPartnerViewHolder(root: View) : RecyclerView.ViewHolder(root) {
        var partnerIc: WebImageView?
        var partnerIv: TextView?
        init {
            partnerIc = itemView.findViewById(R.id.partnerIc)
            partnerIv = itemView.findViewById(R.id.partnerIv)
            itemView.setOnClickListener {
                // position is the holder's adapter position. A missing model is reported as id 0
                // and an empty name.
                val model = data?.companion?.get(position)
                selectId = model?.id ?: 0
                selectName = model?.optionName ?: ""
                partnerSelectListener.invoke(selectId, selectName)
            }
        }
        /**
         * Selected cards get a blue icon tint, blue text and a blue-bordered background. Other
         * cards get grey tint and text on a white rounded background.
         */
        fun setStatus(isSelect: Boolean) {
            val context = itemView.context
            if (isSelect) {
                partnerIc?.setColorFilter(ColorUtils.parseColorOrDefaultRes("#237BFB", R.color.c_237BFB), PorterDuff.Mode.SRC_IN)
                partnerIv?.setTextColor(
                    ResourcesCompat.getColor(
                        context.resources,
                        R.color.c_237BFB,
                        null
                    )
                )

                itemView.background= ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.bg_radius10_border1_237bfb,
                    null
                )

            } else {
                partnerIc?.setColorFilter(ColorUtils.parseColorOrDefaultRes("#6E727A", R.color.c_ff6E727A), PorterDuff.Mode.SRC_IN)
                partnerIv?.setTextColor(context.resources.getColor(R.color.c_ff6E727A))
                itemView.background= ResourcesCompat.getDrawable(
                    context.resources,
                    R.drawable.bg_radius10_fff,
                    null
                )

            }
        }
    }
    // These are shared by all rows and are overwritten both by a tap and by every bind.
    var selectId: Int = 0
    var selectName: String = ""
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReEditPartnerViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.activity_inquiry_reedit_partner_item, parent, false)
        return ReEditPartnerViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data?.companion?.size ?: 0
    }

    override fun onBindViewHolder(holder: ReEditPartnerViewHolder, position: Int) {
        // With no companionType stored, selectId becomes 0, so only an option with id 0 would be
        // highlighted.
        selectId = data?.chatNeedsDTO?.companionType ?: 0
        val model: OptionModel? = data?.companion?.get(position)
        holder.partnerIc?.setImageUrl(model?.imgUrl)
        holder.partnerIv?.text = model?.optionName

        // A null model gives a null id, which never equals selectId, so that row is drawn as
        // unselected.
        val currentSelect = model?.id == selectId
        holder.setStatus(currentSelect)
    }
}
