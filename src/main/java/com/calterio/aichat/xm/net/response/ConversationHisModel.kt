/*
 * Mutable holder for one page of conversation history, with flags saying whether more pages exist,
 * whether the network failed, and whether this page refreshes rather than appends.
 */
package com.calterio.aichat.xm.net.response

class ConversationHisModel {
    var hasMore: Boolean = false
    var mData: ChatHelperListResponse? = null
    var isNetError: Boolean = false
    var isRefresh: Boolean = true

    var isMddChangeAssistant: Boolean = false
}
