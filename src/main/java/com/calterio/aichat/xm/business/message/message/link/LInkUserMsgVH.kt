/*
 * Displays a link-preview bubble: a full-width card whose background depends on whether the
 * message was sent or received. bindData fills it with a centre-cropped cover image and the title,
 * extract and source text from the message's linkRes.
 */
package com.calterio.aichat.xm.business.message.message.link

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.model.message.AiLinkUserMessage
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH
import com.calterio.aichat.xm.common.view.cell.LeftRightMessageVH
import com.calterio.aichat.xm.databinding.ItemChatMsgLinkUserBinding

import com.facebook.drawee.drawable.ScalingUtils

class LInkUserMsgVH : BaseMessageVH<AiLinkUserMessage, LeftRightMessageVH<AiLinkUserMessage>>() {

    private lateinit var binding: ItemChatMsgLinkUserBinding

    override fun getLayoutResId(): Int {
        return R.layout.item_chat_msg_link_user
    }

    override fun getMessageWidth() = ViewGroup.LayoutParams.MATCH_PARENT

    override fun initView(itemView: View) {
        super.initView(itemView)
        // The background is read from isSend when the view is initialised and is not re-evaluated
        // in bindData.
        itemView.setBackgroundResource(if (isSend) R.drawable.bg_im_message_send else R.drawable.bg_im_message_receive)

        binding = ItemChatMsgLinkUserBinding.bind(itemView)
    }

    override fun bindData(message: AiLinkUserMessage, configModel: IMessage?) {
        super.bindData(message, configModel)

        binding.linkCover.scaleType = ImageView.ScaleType.CENTER_CROP
        binding.linkCover.setPlaceHolderImage(
            R.drawable.ai_link_user_cover_placeholder,
            ScalingUtils.ScaleType.CENTER_CROP
        )
        // When linkRes is null, every text below is set to null and the cover is given a null URL.
        // The source line still shows its label with an empty value.
        binding.linkCover.setImageUrl(message.linkRes?.coverImage)
        binding.linkTitle.text = message.linkRes?.tips
        binding.linkExtractTitle.text = message.linkRes?.title
        binding.linkExtractContent.text = message.linkRes?.brief
        binding.linkSource.text = "来源：${message.linkRes?.source ?: ""}"
    }
}
