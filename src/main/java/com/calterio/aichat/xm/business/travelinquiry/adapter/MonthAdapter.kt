/*
 * Shows the months of an AiTravelInquiryData as a list where only one month can be chosen. Binding
 * draws each row from the month's isSelected flag. A tap flips that flag, clears it on every month
 * with a different id, and redraws all rows through notifyDataSetChanged. getCurrentItem then
 * reads the choice back from the same month list, which the adapter changes in place.
 */
package com.calterio.aichat.xm.business.travelinquiry.adapter

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.travelinquiry.callback.MonthClickCallback
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.aichat.xm.net.response.MonthData

class MonthAdapter(val data: AiTravelInquiryData?, callback: MonthClickCallback) : RecyclerView.Adapter<MonthAdapter.MonthViewHolder>() {
    /**
     * A null data or months list shows an empty list.
     */
    override fun getItemCount(): Int = data?.months?.size ?: 0
    /**
     * Highlights a row by setting the selected state on the container and title, and tints the
     * icon blue when selected or grey otherwise.
     */
    private fun setItemSelectState(holder: MonthViewHolder, isSelectedParams: Boolean){
        holder.itemContainer?.isSelected= isSelectedParams
        holder.title?.isSelected = isSelectedParams
        val unwrappedDrawable: Drawable? = holder.icon?.drawable
        // mutate gives this icon its own drawable state, so the tint does not spread to other
        // views that use the same drawable resource.
        val wrappedDrawable:Drawable? = unwrappedDrawable?.mutate()
        val color = if(isSelectedParams) ContextCompat.getColor(
            holder.itemView.context,
            R.color.c_237BFB
        ) else ContextCompat.getColor(holder.itemView.context, R.color.c_ff6E727A)
        val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
        wrappedDrawable?.colorFilter = filter
        holder.icon?.setImageDrawable(wrappedDrawable)
    }
    override fun onBindViewHolder(holder: MonthViewHolder, position: Int) {
        val itemData: MonthData? = data?.months?.get(position)
        holder.title?.text = itemData?.optionName ?: ""
        // The current-month label is hidden on every bind.
        holder.currentIcon.visibility = View.GONE
        val isSelected=itemData?.isSelected?:false
        setItemSelectState(holder,isSelected)


        holder.itemContainer?.setOnClickListener{
            // A null isSelected counts as unselected, so the first tap on such an item selects
            // it.
            itemData?.isSelected = !(itemData?.isSelected?:false)


            val currentSelectItemSelectState=itemData?.isSelected?:false
            setItemSelectState(holder,currentSelectItemSelectState)
            // only one month can be selected at a time
            data?.months?.forEach {
                // Months that share the tapped month's id are left as they are. For example, with
                // A selected and B tapped, B becomes true and A false.
                it.takeIf { it.id!=itemData?.id }?.isSelected=false
            }
            // Rebinding every row repaints the cleared months, because their highlight is only
            // redrawn in onBindViewHolder.
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MonthViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_days_month,parent,false)
        return MonthViewHolder(view)
    }
    /**
     * Returns the first month whose isSelected is true, or null when none is, for example after
     * tapping the selected month again clears it.
     */
    fun getCurrentItem(): MonthData? {
        return data?.months?.find {
            it.isSelected == true
        }
    }

    class MonthViewHolder(private val rootContainer: View) : RecyclerView.ViewHolder(rootContainer) {
        var icon: ImageView? = rootContainer.findViewById<ImageView>(R.id.icon)
        var title: TextView? = rootContainer.findViewById<TextView>(R.id.text)
        var itemContainer: ConstraintLayout? =rootContainer.findViewById<ConstraintLayout>(R.id.item_container)
        var currentIcon: TextView = rootContainer.findViewById<TextView>(R.id.text_current_month)

    }
}
