/*
 * Loads the chat helper's user info and a paged conversation list through request objects, and
 * publishes each reply on a MutableLiveData that observers read through the two getters.
 * currentPage holds the last page requested. A fresh load resets it to 1, a load-more moves it
 * forward before the request, and a failed load-more moves it back. Each successful result carries
 * isLoadMore and shouldPostEvent so observers can tell an appended page from a refresh.
 */
package com.calterio.aichat.xm.business.chat.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calterio.aichat.xm.net.request.AiUserInfoRequest
import com.calterio.aichat.xm.net.request.ChatHelperConversationListRequest
import com.calterio.aichat.xm.net.response.AiHelperUserInfo
import com.calterio.aichat.xm.net.response.ChatHelperConversation
import com.calterio.muskmelon.aichatbiz.net.SimpleCallBack
import com.calterio.muskmelon.exception.ApiException

class ChatHelperListViewModel : ViewModel() {
    private val conversationListLiveData = MutableLiveData<ChatHelperConversation>()
    private val userInfo = MutableLiveData<AiHelperUserInfo>()
    private var currentPage = 1

    // 获取用户信息
    fun getAiHelperUserInfo() {
        AiUserInfoRequest().executeRequest(object : SimpleCallBack<AiHelperUserInfo>() {
            // A failed request leaves the previous userInfo value in place.
            override fun onError(e: ApiException?) {

            }

            override fun onSuccess(t: AiHelperUserInfo?) {
                userInfo.value = t
            }

        })
    }

    // 获取会话列表
    fun getConversationList(
        assistantId: String,
        pageSize: String = "30",
        isLoadMore: Boolean = false,
        shouldPostEvent: Boolean = true,
    ) {
        if (isLoadMore) {
            currentPage += 1
        } else {
            currentPage = 1
        }
        // Keeps the page for this call so the error callback can tell whether a later call changed
        // currentPage.
        val requestedPage = currentPage
        val result =
            ChatHelperConversationListRequest(assistantId, currentPage.toString(), pageSize)
        result.executeRequest(object : SimpleCallBack<ChatHelperConversation>() {
            override fun onError(e: ApiException?) {
                // For example, at page 2 a load-more asks for page 3 and fails, so currentPage
                // goes back to 2, but a refresh made in between leaves it at 1.
                if (isLoadMore && currentPage == requestedPage) {
                    currentPage = requestedPage - 1
                }
                // Observers receive null when a request fails and must handle it.
                conversationListLiveData.value = null
            }

            override fun onSuccess(t: ChatHelperConversation?) {
                t?.isLoadMore = isLoadMore
                t?.shouldPostEvent = shouldPostEvent
                conversationListLiveData.value = t
            }

        })

    }

    /**
     * Returns the mutable instance, so callers can also set values on it.
     */
    fun getConversationListLiveData(): MutableLiveData<ChatHelperConversation> {
        return conversationListLiveData
    }

    fun getUserInfo(): MutableLiveData<AiHelperUserInfo> {
        return userInfo
    }
}
