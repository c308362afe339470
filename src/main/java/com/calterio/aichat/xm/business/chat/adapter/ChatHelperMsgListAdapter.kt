/*
 * Lists helper messages in a RecyclerView, one MsgContentItemViewHolder per row, with every row
 * showing a divider except the last. setData replaces the whole list, and addMoreList appends to
 * the end with a range-insert notification.
 */
package com.calterio.aichat.xm.business.chat.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.databinding.ItemChatHelperMsgContentLayoutBinding
import com.calterio.aichat.xm.net.response.HelperMessageModel

class ChatHelperMsgListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  private val msgShowList = ArrayList<HelperMessageModel>()

  var clickCallBack: ((HelperMessageModel) -> Unit)? = null

  override fun getItemCount(): Int {
    return msgShowList.size
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    (holder as MsgContentItemViewHolder).bindData(msgShowList[position])
    // bindData first makes the divider visible, and this step then hides it on the last row.
    if (position == msgShowList.size - 1) {
      holder.binding.helperMsgLine.visibility = View.GONE
    } else {
      holder.binding.helperMsgLine.visibility = View.VISIBLE
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = ItemChatHelperMsgContentLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    // The callback is captured when the holder is created, so later changes to clickCallBack do
    // not reach holders that already exist.
    return MsgContentItemViewHolder(binding, clickCallBack)
  }

  fun addMoreList(msgList: List<HelperMessageModel>) {
    if (msgList.isNotEmpty()) {
      val oldSize = msgShowList.size
      msgShowList.addAll(msgList)
      // For example, with 10 messages shown and 5 appended, positions 10 to 14 are reported as
      // inserted.
      notifyItemRangeInserted(oldSize, msgList.size)
    }
  }

  @SuppressLint("NotifyDataSetChanged")
  fun setData(msgList: List<HelperMessageModel>) {
    // An empty list is ignored, so the rows already shown stay in place.
    if (msgList.isNotEmpty()) {
      msgShowList.clear()
      msgShowList.addAll(msgList)
      notifyDataSetChanged()
    }
  }
}
