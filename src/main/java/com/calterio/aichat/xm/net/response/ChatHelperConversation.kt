/*
 * Paged conversation batch, with flags for load-more and event posting.
 */
package com.calterio.aichat.xm.net.response

data class ChatHelperConversation(var isLoadMore: Boolean, var shouldPostEvent: Boolean, val conversationList: List<HelperMessageModel>, val totalPageNum: Int, val pageNum: Int)
