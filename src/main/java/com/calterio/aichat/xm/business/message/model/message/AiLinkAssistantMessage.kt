/*
 * Chat model for an assistant's smart recommendation; it carries optional location data and
 * reports isSend as false.
 */
package com.calterio.aichat.xm.business.message.model.message

import com.calterio.aichat.xm.common.base.uimodel.ChatModel

/*
*  智能推荐(助手消息)
* */
class AiLinkAssistantMessage : ChatModel() {

    var locationData: LocationData? = null

    override fun isSend(): Boolean {
        return false
    }
}
