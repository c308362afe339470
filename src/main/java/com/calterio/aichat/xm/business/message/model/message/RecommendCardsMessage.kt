/*
 * Wraps guiding questions as a received message with the fixed ID RECOMMEND_CARDS_ID.
 */
package com.calterio.aichat.xm.business.message.model.message

import com.calterio.aichat.xm.business.message.model.AssistantInfoMessage
import com.calterio.aichat.xm.common.base.model.IMessage

/**
 * 推荐卡片消息。
 */
class RecommendCardsMessage(val datas: List<AssistantInfoMessage.GuidingQuestion>, var isCleared: Int = NOT_CLEAR) :
        IMessage {
    
    companion object {
        
        private const val NOT_CLEAR = 0//默认非清空状态

        const val RECOMMEND_CARDS_ID = "recommend_cards_id"
    }
    
    override fun getMsgId(): String {
        return RECOMMEND_CARDS_ID
    }
    
    override fun isSend() = false
    
    /**
     * History text shows only when isCleared is exactly 1. The default NOT_CLEAR (0), or any other
     * value, hides it.
     */
    override fun getIsShowHistoryText() = (isCleared == 1)
}
