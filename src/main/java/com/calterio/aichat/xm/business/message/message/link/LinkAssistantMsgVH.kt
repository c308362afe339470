/*
 * Renders an assistant reply that lists extracted locations: a title plus a nested vertical list
 * fed by LinkAssistantAdapter. A tap on the bubble, its marker, the next button or any list row
 * calls mCallback.onClick with the message currently bound. initView must run before bindData,
 * because bindData uses the lateinit binding and initView installs the adapter's click forwarding.
 */
package com.calterio.aichat.xm.business.message.message.link

import android.annotation.SuppressLint
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.model.message.AiLinkAssistantMessage
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.utils.fastClick
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH
import com.calterio.aichat.xm.common.view.cell.LeftRightMessageVH
import com.calterio.aichat.xm.databinding.ItemChatMsgLinkAssistantBinding

class LinkAssistantMsgVH :
    BaseMessageVH<AiLinkAssistantMessage, LeftRightMessageVH<AiLinkAssistantMessage>>() {

    /**
     * Each view holder owns its own adapter, so list contents are never shared between bubbles.
     */
    private var adapter = LinkAssistantAdapter()
    private lateinit var binding: ItemChatMsgLinkAssistantBinding
    private var currentClick: ((View) -> Unit)? = null


    override fun getLayoutResId(): Int {
        return R.layout.item_chat_msg_link_assistant
    }

    override fun getMessageWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initView(itemView: View) {
        super.initView(itemView)
        binding = ItemChatMsgLinkAssistantBinding.bind(itemView)
        binding.content.layoutManager = LinearLayoutManager(itemView.context)
        // Until the first bindData, currentClick is null and row taps do nothing.
        adapter.clickAction = { v: View -> currentClick?.invoke(v) }
        binding.content.adapter = adapter
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bindData(message: AiLinkAssistantMessage, configModel: IMessage?) {
        super.bindData(message, configModel)
        val onclick: (v: View) -> Unit = {
            mCallback?.onClick(message)
        }
        // List rows forward to this through the handler set once in initView, so rows
        // created for an earlier message also report this message.
        currentClick = onclick
        binding.root.fastClick(clickAction = onclick)
        binding.contentMarker.fastClick(clickAction = onclick)
        binding.nextButton.fastClick(clickAction = onclick)
        binding.title.text = message.locationData?.tips
        // If locations is null, the list is cleared.
        adapter.setDataNotify(message.locationData?.locations)
    }
}
