/*
 * Paged assistant and conversation lists; page counters are read-only outside.
 */
package com.calterio.aichat.xm.net.response

class ChatHelperListResponse {
     var pageNum = 0
          private set
     var totalPageNum = 0
          private set
     val assistantList: ArrayList<HelperItemModel> = ArrayList()
     val conversationList: ArrayList<HelperMessageModel> = ArrayList()
}
