package com.calterio.aichat.xm

import com.calterio.aichat.eventsdk.core.annotation.PageParams
import com.calterio.aichat.xm.business.chat.view.ChatViewCallback
import com.calterio.aichat.xm.business.chat.viewmodel.ChatDetailViewModel
import com.calterio.aichat.xm.business.message.model.message.HistoryTextMessage
import com.calterio.aichat.xm.business.message.model.message.NewGuideMessage
import com.calterio.aichat.xm.business.message.model.messagebuilder.MessageBuilder
import com.calterio.aichat.xm.common.base.AIChatXMBaseActivity
import com.calterio.aichat.xm.common.base.login.LoginInterceptor
import com.calterio.aichat.xm.common.base.uimodel.AiImageMessage
import com.calterio.aichat.xm.databinding.ActivityAichatRoomBinding
import com.calterio.aichat.xm.helper.JumpHelper
import com.calterio.aichat.xm.net.response.AiTravelInquiryData
import com.calterio.router.interfaces.annotation.RouterUri

/**
 * The login interceptor runs before the page opens. The "data" and "isNeed" query params are
 * optional.
 */
@RouterUri(
    path = ["/aichatxm/chat/index"],
    name = ["AI小蚂首页"],
    type = [100],
    optional = ["data", "isNeed"],
    interceptors = [LoginInterceptor::class])
class AiChatRoomActivity : AIChatXMBaseActivity<ActivityAichatRoomBinding>(), ChatViewCallback {

    lateinit var mainViewModel: ChatDetailViewModel

    var mConversationId = "" // 会话ID
    private var mAssistantId: String = ""
    private var isRefresh: Boolean = false
    private var assistantShortName = ""
    private var assistantMddId = ""
    private var historyListIsNull: Boolean? = null

    /**
     * This lateinit throws if it is read before injection, so the observers below assume "data"
     * was supplied.
     */
    @PageParams("data")
    private lateinit var inquiryData: AiTravelInquiryData

    @PageParams("mdd_id")
	private lateinit var mddId: String

    @PageParams("mdd_name")
	private lateinit var mddName: String

    private fun registerViewModel() {
        mainViewModel.setMainListener(this)
        // observeForever is not tied to the activity lifecycle, so these observers stay active
        // while the activity is stopped until they are removed.
        mainViewModel.globalAssistantLiveData.observeForever(globalAssistantObserver)
        helperViewModel.userInfo.observe(this) { userInfo ->
            if (userInfo?.uid != null && userInfo.isFirstVisitApp == true) {
                inquiryData.firstVisitAPP = true
                // Both the destination id and name are needed to build needs directly. If either
                // is empty, the inquiry setup page opens instead.
                if (mddId.isNotEmpty() && mddName.isNotEmpty()) {
                    inquiryViewModel.createInitConversationNeedsByIdName(mAssistantId, mddId, mddName)
                } else {
                    JumpHelper.openInquiryInit(this, inquiryData, trigger)
                }
            } else if (inquiryData.isFormDrawerSliderBar == true) {
                mainViewModel.getRequirementColumn(mAssistantId, mConversationId)
            }
        }
        inquiryViewModel.conversationNeedsLiveData.observe(this) { }
        mainViewModel.chatStreamResponseModel.observeForever(mObserver)
        mainViewModel.linkExtractStreamLiveData.observeForever(mObserver)
        mainViewModel.chatHistoryLiveData.observe(this) { data ->
            historyListIsNull = data.list.isNullOrEmpty()
            // The conversation counts as existing if messages are already shown or the server
            // reports any history.
            newConversationState(mMessageListManager.messageList.isNotEmpty() || data.totalNum > 0)
            // An empty id from the server keeps the current conversation id.
            if (data.conversationId.isNotEmpty()) {
                mConversationId = data.conversationId
            }
            // On error or with nothing to show, the new-user guide replaces history. Refresh still
            // follows hasMore.
            if (data.hasError || (mMessageListManager.messageList.isEmpty() &&
                    historyListIsNull == true)
            ) {
                mMessageListManager.stopRefresh()
                mMessageListManager.setRefreshEnable(data.hasMore)
                setNewGuideWhenNoHistory()
                dismissLoadingAnimation()
            } else {
                // The guide only replaces the first load. Forcing hasMore lets a pull reach the
                // real history afterwards.
                if (data.needShowHistoryGuide && !isRefresh) {
                    data.hasMore = true
                    mainViewModel.setHasMoreHist(true)
                    setNewGuideWhenNoHistory()
                } else {
                    val type =
                        if (data.withRefresh) 2 else 0
                    mMessageListManager.addMessageList(data.list, type)
                }
                // Cleared after each successful batch, so only the next load counts as a refresh.
                isRefresh = false
                mMessageListManager.setRefreshEnable(data.hasMore)
                dismissLoadingAnimation()
            }
        }
        mainViewModel.wishLiveData.observeForever(wishChangeObserver)
        inquiryViewModel.inquiryLiveData.observe(this) {
            inquiryData = it
            // Needs already loaded for the conversation override the ones carried by the inquiry.
            if (mainViewModel.requirementLiveData.value?.needs != null) {
                inquiryData.chatNeedsDTO = mainViewModel.requirementLiveData.value?.needs
            }
            inquiryData.chatNeedsDTO?.let { needs ->
                needs.parentMdd = assistantShortName
            }
            if (mAssistantId.isNotEmpty()) {
                inquiryData.chatNeedsDTO?.let { needs ->
                    needs.assistantId = mAssistantId
                }
            }
        }
        mainViewModel.inspirationLiveData.observe(this) { data ->
            if (data != null) {
                // Drops earlier guide and history-hint messages so repeated emissions don't stack
                // them. Messages without an id stay.
                val list = mMessageListManager.messageList.filter { message ->
                    message is NewGuideMessage || message is HistoryTextMessage
                }.map {
                    if (it.msgId != null && !(it.msgId).isNullOrEmpty()) {
                        mMessageListManager.removeMessageById(it.msgId!!)
                    }
                    it.msgId
                }
                // Null means history hasn't loaded yet. The hint is shown only for loaded,
                // non-empty history.
                if (historyListIsNull != null && historyListIsNull == false) {
                    val historyGuideMessage = MessageBuilder().buildHistoryTextMessage()
                    mMessageListManager.addMessage(historyGuideMessage)
                }
                val newGuide = MessageBuilder().buildNewGuideMessage(data)
                mMessageListManager.addMessage(newGuide)
                mMessageListManager.scrollToPosition(mMessageListManager.messageList.lastIndex - 1)
                dismissLoadingAnimation()
            }
        }
        mainViewModel.requirementLiveData.observe(this) { data ->
            aiChatXMBinding.topCenterTitle.text = data.conversation?.title
            if ((data.needs?.mddNames.isNullOrEmpty() || data.needs?.mddIds.isNullOrEmpty())) {
                (data.needs?.mddNames ?: mutableListOf()).add(assistantShortName)
                (data.needs?.mddIds ?: mutableListOf()).add(assistantMddId)
            }
            // A null needs keeps the previous chatNeedsDTO but is still passed on.
            if (data.needs != null) {
                inquiryData.chatNeedsDTO = data.needs
            }
            modifyRequirementByNeeds(data.needs)
        }
        mainViewModel.replaceTripLiveData.observeForever(tripReplaceObserver)
        mainViewModel.routeImageLiveData.observe(this) { routeImage ->
            routeImage?.let { route ->
                route.messageId?.let { messageId ->
                    val message = mMessageListManager.getMessageByMessageId(messageId)
                    val messageType = message.first
                    when (val finalMessage = message.second) {
                        is AiImageMessage -> {
                            if (route.line != null) {
                                // Both branches end cover generation. Only a returned line is put
                                // first in imageList.
                                finalMessage.generatingCoverMessage = Pair("", true)
                                finalMessage.imageList.add(0, route.line!!)
                                mMessageListManager.notifySpecificItemChanged(messageType)
                            } else {
                                finalMessage.generatingCoverMessage = Pair("", true)
                                mMessageListManager.notifySpecificItemChanged(messageType)
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
        mainViewModel.modifyConversationLiveData.observe(this) { title ->
            aiChatXMBinding.topCenterTitle.text = title
        }
    }

}
