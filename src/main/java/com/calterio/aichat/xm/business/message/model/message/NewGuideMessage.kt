/*
 * A received guide message built from a recommend-question response. It always reports
 * NEW_GUIDE_ID, so every instance shares one ID.
 */
package com.calterio.aichat.xm.business.message.model.message

import com.calterio.aichat.xm.common.base.model.IMessage
import com.calterio.aichat.xm.net.response.AssistantRecommendQuestionResponse

class NewGuideMessage(val model: AssistantRecommendQuestionResponse, val needAddExtraMargin: Boolean) : IMessage {
    
    companion object {
        
        const val NEW_GUIDE_ID = "new_guide_id"
    }
    var needBottomSpace = false
    
    override fun getMsgId() = NEW_GUIDE_ID
    
    override fun isSend() = false
}
