/*
 * Chat history message record with role, feedback, highlights and raw payload.
 */
package com.calterio.aichat.xm.net.response

import com.google.gson.JsonElement
import com.calterio.aichat.xm.business.message.model.message.HighLightConfig

class ChatHistoryMsg {
     var id: String = ""
     var conversationId: String = ""
     var role: String = ""//消息表示，用户user 机器人robot
     var verificationId: String = ""//消息id，一条对话消息一个id
     var highlightList: ArrayList<HighLightConfig> = ArrayList()//高亮关键词列表
     var ctime: Long = 0//时间
     var voteType: Int = 0//反馈--1喜欢，0默认，-1不喜欢
     var mtime: String = ""
     var type: String = ""
     /**
      * Left as raw JSON, so callers parse it themselves.
      */
     var payload: JsonElement? = null
     var isCleared: Int = 0


     /**
      * Message type codes held as strings, matching the String type of type.
      */
     companion object {
          const val TYPE_TEXT = "1"
          const val TYPE_IMAGE_CARD = "2"
          const val TYPE_LINK = "3"
          const val TYPE_ROUTE = "4"
     }
}
