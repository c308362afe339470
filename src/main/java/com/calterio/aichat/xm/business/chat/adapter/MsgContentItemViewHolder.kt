/*
 * Row holder for a helper message: it shows the title and passes the bound message to the click
 * callback.
 */
package com.calterio.aichat.xm.business.chat.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.databinding.ItemChatHelperMsgContentLayoutBinding
import com.calterio.aichat.xm.net.response.HelperMessageModel

class MsgContentItemViewHolder(val binding: ItemChatHelperMsgContentLayoutBinding, clickCallBack: ((HelperMessageModel) -> Unit)?) : RecyclerView.ViewHolder(binding.root) {

    private var msg: HelperMessageModel? = null
    init {
      // The handler is set once and uses msg!!, so a click before bindData has run would throw.
      itemView.fastClick {
        clickCallBack?.invoke(msg!!)
      }
    }
    fun bindData(contentModel: HelperMessageModel) {
      this.msg = contentModel
      binding.helperMsgTitle.text = contentModel.title
      // Resets the divider on every bind; the adapter may hide it again right afterwards.
      binding.helperMsgLine.visibility = View.VISIBLE
    }

}
