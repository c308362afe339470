/*
 * Displays a centered history-text chat cell: initView finds the TextView in the layout from
 * getLayoutResId, and bindData, after the base binding, copies the message text into it.
 */
package com.calterio.aichat.xm.business.message.message.init

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.calterio.aichat.xm.R
import com.calterio.aichat.xm.business.message.model.message.HistoryTextMessage
import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.common.view.cell.BaseMessageVH
import com.calterio.aichat.xm.common.view.cell.CenterMessageVH

class HistoryTextVH : BaseMessageVH<HistoryTextMessage,CenterMessageVH<HistoryTextMessage>>() {
    var historyText:TextView?=null

    @SuppressLint("NotifyDataSetChanged")
    override fun bindData(message: HistoryTextMessage, configModel: IMessage?) {
        super.bindData(message, configModel)
        // If initView found no historyText view, the field stays null and the text is not set.
        historyText?.text=message.text
    }

    override fun getLayoutResId(): Int {
        return R.layout.item_vw_chat_history_message
    }

    override fun initView(view: View) {
        super.initView(view)
        historyText=view.findViewById(R.id.historyText)
    }
}
