/*
 * Shows a PopupWindow whose content is a vertical list over its own copy of the destinations. init
 * replaces that copy and refreshes the rows. A tap on a row first dismisses the popup and then
 * calls the listener with the row's position and name. The popup takes focus and accepts outside
 * touches, so a tap outside the list or the back key can close it.
 */
package com.calterio.aichat.xm.business.chat.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.business.itinerary.model.ItineraryDetailModel
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.MddChooseItemViewBinding
import com.calterio.aichat.xm.databinding.MddChoosePopupLayoutBinding

/**
 * Drop-down list of a trip's destinations under the add-place sheet's title; picking one closes
 * it and reports its position and name.
 */
class MddChoosePopupWin(context: Context) : PopupWindow(context) {
    private val binding = MddChoosePopupLayoutBinding.inflate(LayoutInflater.from(context))
    private val mddList = ArrayList<ItineraryDetailModel.MddModel>()
    /**
     * Stays null until setOnItemChooseListener is called. Until then, a tap only closes the popup.
     */
    private var onItemChoose: ((position: Int, name: String) -> Unit)? = null

    init {
        contentView = binding.root
        width = ViewGroup.LayoutParams.WRAP_CONTENT
        height = ViewGroup.LayoutParams.WRAP_CONTENT
        isFocusable = true
        isOutsideTouchable = true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.mddList.layoutManager = LinearLayoutManager(context)
        binding.mddList.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun getItemCount() = mddList.size

            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
                val item = MddChooseItemViewBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return object : RecyclerView.ViewHolder(item.root) {}
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                // The holder keeps no binding, so the row's views are looked up again from the
                // item view on each bind.
                val item = MddChooseItemViewBinding.bind(holder.itemView)
                item.mddName.text = mddList[position].name
                // The arrow marks the list's first row, right under the title it drops from.
                item.arrowIcon.visibility = if (position == 0) android.view.View.VISIBLE else android.view.View.GONE
                holder.itemView.fastClick {
                    dismiss()
                    // The position is read at tap time rather than taken from the bind, so it
                    // matches the row's current place in the list. The same value picks the name.
                    onItemChoose?.invoke(holder.bindingAdapterPosition, mddList[holder.bindingAdapterPosition].name)
                }
            }
        }
    }

    fun init(list: List<ItineraryDetailModel.MddModel>) {
        mddList.clear()
        mddList.addAll(list)
        // The adapter reads mddList directly, so it has to be told after each replacement. Calling
        // this again swaps every row.
        binding.mddList.adapter?.notifyDataSetChanged()
    }

    fun setOnItemChooseListener(listener: (position: Int, name: String) -> Unit) {
        onItemChoose = listener
    }
}
