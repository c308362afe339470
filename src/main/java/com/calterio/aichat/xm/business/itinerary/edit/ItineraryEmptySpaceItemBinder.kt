/*
 * Shows a fixed blank row from its own layout in the itinerary editor list; it has no data and
 * binds nothing.
 */
package com.calterio.aichat.xm.business.itinerary.edit

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.calterio.aichat.xm.R

import me.drakeet.multitype.ItemViewBinder

class ItineraryEmptySpaceItemBinder :
    ItemViewBinder<ItineraryEmptySpaceItemBinder.Model, ItineraryEmptySpaceItemBinder.BaseViewHolder>() {

    /**
     * Has no fields and no equals override, so each instance equals only itself under diffing.
     */
    class Model

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(vh: BaseViewHolder, t: Model) {

    }

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): BaseViewHolder {
        val v = inflater.inflate(R.layout.item_itinerary_empty_space, parent, false)
        return BaseViewHolder(v)
    }

    class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
