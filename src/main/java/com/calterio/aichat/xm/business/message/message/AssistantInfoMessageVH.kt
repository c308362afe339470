/*
 * Shows the assistant's welcome text in a centred chat cell: initView finds the description
 * TextView in the welcome layout once, and bindData copies welcomeContent into it on every bind,
 * replacing what a recycled holder showed before.
 */
package com.calterio.aichat.xm.business.message.message

import android.view.View
import android.widget.TextView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.model.message.WelcomeMessage
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH
import com.calterio.aichat.xm.common.view.cell.CenterMessageVH

class AssistantInfoMessageVH : BaseMessageVH<WelcomeMessage, CenterMessageVH<WelcomeMessage>>() {

    private var assistantContentTv: TextView? = null
    override fun getLayoutResId() = R.layout.item_vw_chat_welcome

    override fun initView(view: View) {
        super.initView(view)
        assistantContentTv = view.findViewById(R.id.welcomeDesc)
    }

    override fun bindData(message: WelcomeMessage, configModel: IMessage?) {
        super.bindData(message, configModel)
        assistantContentTv?.text = message.welcomeContent
    }

}
