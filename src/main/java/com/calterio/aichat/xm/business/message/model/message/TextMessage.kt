/*
 * A text message whose textType holds one of the TYPE_MESSAGE_* actions. It shows history text
 * only when isCleared is 1.
 */
package com.calterio.aichat.xm.business.message.model.message

import com.calterio.aichat.xm.common.base.uimodel.ChatModel

//文字消息
class TextMessage(var textId: String? = null) : ChatModel(textId) {
    companion object {
        //移除消息
        const val TYPE_MESSAGE_REMOVE = "remove"
        //新增消息
        const val TYPE_MESSAGE_ADD = "add"
        //更新消息
        const val TYPE_MESSAGE_UPDATE = "update"
    }
    //消息操作类型，见TYPE_MESSAGE_*
    var textType = ""
    //消息文本内容
    var contentString = ""
    //清空状态，1表示已清空
    var isCleared: Int = 0
    /**
     * Always true, so every text message counts as sent, whatever its textType.
     */
    override fun isSend(): Boolean {
        return true
    }
    //是否需要显示历史文本消息
    override fun getIsShowHistoryText() = isCleared == 1
}
