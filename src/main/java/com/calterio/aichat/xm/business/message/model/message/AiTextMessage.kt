/*
 * Chat model for an AI text reply, holding content, highlight keywords and per-action flags, with
 * isSend false.
 */
package com.calterio.aichat.xm.business.message.model.message

import com.calterio.aichat.xm.common.base.uimodel.ChatModel

class AiTextMessage(requestId: String? =  null) : ChatModel(requestId) {

   var isCleared: Int = 0

   var requestId: String? = requestId

   var contentString: String = ""

   var highLightList: ArrayList<HighLightConfig> = arrayListOf()

   var canCopy: Boolean = true

   var canZan: Boolean = true

   var canCai: Boolean = true

   var canReport: Boolean = true

   override fun getIsShowHistoryText(): Boolean {
       // History text shows only when isCleared is exactly 1; the default 0 or any other value
       // hides it.
       return isCleared == 1
   }

   var copyString: String = ""

   var canAutoScrollEnd: Boolean = true

   /**
    * Joins keywords with a trailing separator, so keywords a and b give "a::b::".
    */
   val highListString: String
       get()  {
           var sb = StringBuilder()
           this.highLightList.forEach{
               sb.append(it.keyword)
               sb.append("::")
           }
           return sb.toString()
       }


   override fun isSend(): Boolean {
       return false
   }

}
